/*
 * Holds float-array keyframes and turns them into a FloatArrayKeyframeAnimation when
 * createAnimation is called.
 */
package com.rd.lottie.model.animatable;

import com.rd.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.rd.lottie.animation.keyframe.FloatArrayKeyframeAnimation;
import com.rd.lottie.value.Keyframe;

import java.util.List;

public class AnimatableFloatArrayValue
        extends BaseAnimatableValue<float[], float[]> {
    public AnimatableFloatArrayValue(List<Keyframe<float[]>> keyFrames) {
        super(keyFrames);
    }

    @Override
    public BaseKeyframeAnimation<float[], float[]> createAnimation() {
        // Each call builds a new animation over the keyframes list inherited from the base class.
        return new FloatArrayKeyframeAnimation(keyframes);
    }
}
