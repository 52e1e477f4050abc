package com.rd.lottie.model.animatable;

import com.rd.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.rd.lottie.animation.keyframe.ValueKeyframeAnimations;
import com.rd.lottie.value.Keyframe;

import java.util.List;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): an animated Integer value.
 */
public class AnimatableIntegerValue extends BaseAnimatableValue<Integer, Integer> {

    public AnimatableIntegerValue() {
        super(100);
    }

    public AnimatableIntegerValue(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return ValueKeyframeAnimations.integers(keyframes);
    }
}
