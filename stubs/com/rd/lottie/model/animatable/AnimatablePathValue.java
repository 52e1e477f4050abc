package com.rd.lottie.model.animatable;

import android.graphics.PointF;

import com.rd.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.rd.lottie.animation.keyframe.ValueKeyframeAnimations;
import com.rd.lottie.value.Keyframe;

import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): an animated point (position or anchor).
 */
public class AnimatablePathValue implements AnimatableValue<PointF, PointF> {
    private final List<Keyframe<PointF>> keyframes;

    public AnimatablePathValue() {
        keyframes = Collections.singletonList(new Keyframe<>(new PointF(0, 0)));
    }

    public AnimatablePathValue(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    public List<Keyframe<PointF>> getKeyframes() {
        return keyframes;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return ValueKeyframeAnimations.points(keyframes);
    }
}
