package com.rd.lottie.animation.keyframe;

import com.rd.lottie.value.Keyframe;

import java.util.List;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): an animation whose keyframes hold the
 * animated type itself.
 */
public abstract class KeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {

    KeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }
}
