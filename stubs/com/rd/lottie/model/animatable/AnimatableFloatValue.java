package com.rd.lottie.model.animatable;

import com.rd.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.rd.lottie.animation.keyframe.ValueKeyframeAnimations;
import com.rd.lottie.value.Keyframe;

import java.util.List;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): an animated Float value.
 */
public class AnimatableFloatValue extends BaseAnimatableValue<Float, Float> {

    public AnimatableFloatValue() {
        super(0f);
    }

    public AnimatableFloatValue(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return ValueKeyframeAnimations.floats(keyframes);
    }
}
