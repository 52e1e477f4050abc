package com.rd.lottie.value;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): a value set from outside an animation;
 * a null answer leaves the animation's own value.
 */
public class LottieValueCallback<T> {
    private T value;

    public LottieValueCallback(T value) {
        this.value = value;
    }

    public final T getValueInternal(float startFrame, Float endFrame, T startValue, T endValue,
                                    float linearKeyframeProgress, float interpolatedKeyframeProgress,
                                    float overallProgress) {
        return value;
    }
}
