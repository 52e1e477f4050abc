/*
 * Builds float, integer, point and scale keyframe animations that lerp between a keyframe's start
 * and end values.
 */
package com.rd.lottie.animation.keyframe;

import android.graphics.PointF;

import com.rd.lottie.utils.MiscUtils;
import com.rd.lottie.value.Keyframe;
import com.rd.lottie.value.ScaleXY;

import java.util.List;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): the interpolating animations of the
 * animatable values (float, integer, point, scale).
 */
public final class ValueKeyframeAnimations {

    private ValueKeyframeAnimations() {
    }

    private static <T> T endOrStart(Keyframe<T> keyframe) {
        return keyframe.endValue == null ? keyframe.startValue : keyframe.endValue;
    }

    public static KeyframeAnimation<Float> floats(List<Keyframe<Float>> keyframes) {
        return new KeyframeAnimation<Float>(keyframes) {
            @Override
            Float getValue(Keyframe<Float> k, float p) {
                // A null end value falls back to the start value here instead of throwing as in
                // Lottie, and any value callback is ignored.
                return MiscUtils.lerp(k.startValue, endOrStart(k), p);
            }
        };
    }

    public static KeyframeAnimation<Integer> integers(List<Keyframe<Integer>> keyframes) {
        return new KeyframeAnimation<Integer>(keyframes) {
            @Override
            Integer getValue(Keyframe<Integer> k, float p) {
                return Math.round(MiscUtils.lerp(k.startValue, endOrStart(k), p));
            }
        };
    }

    public static KeyframeAnimation<PointF> points(List<Keyframe<PointF>> keyframes) {
        return new KeyframeAnimation<PointF>(keyframes) {
            private final PointF point = new PointF();

            @Override
            PointF getValue(Keyframe<PointF> k, float p) {
                PointF end = endOrStart(k);
                point.set(MiscUtils.lerp(k.startValue.x, end.x, p), MiscUtils.lerp(k.startValue.y, end.y, p));
                return point;
            }
        };
    }

    public static KeyframeAnimation<ScaleXY> scales(List<Keyframe<ScaleXY>> keyframes) {
        return new KeyframeAnimation<ScaleXY>(keyframes) {
            @Override
            ScaleXY getValue(Keyframe<ScaleXY> k, float p) {
                ScaleXY end = endOrStart(k);
                return new ScaleXY(MiscUtils.lerp(k.startValue.getScaleX(), end.getScaleX(), p),
                        MiscUtils.lerp(k.startValue.getScaleY(), end.getScaleY(), p));
            }
        };
    }
}
