package com.rd.lottie.model.animatable;

import com.rd.lottie.animation.keyframe.BaseKeyframeAnimation;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): a parsed value that makes its animation.
 */
public interface AnimatableValue<K, A> {
    BaseKeyframeAnimation<K, A> createAnimation();
}
