package com.rd.lottie.model.animatable;

import com.rd.lottie.value.Keyframe;

import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): a value given by keyframes.
 */
public abstract class BaseAnimatableValue<V, O> implements AnimatableValue<V, O> {
    final List<Keyframe<V>> keyframes;

    BaseAnimatableValue(V value) {
        this(Collections.singletonList(new Keyframe<>(value)));
    }

    BaseAnimatableValue(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }
}
