/*
 * Holds the seven parsed transform values of a layer; unlike Lottie's AnimatableTransform, it has
 * no createAnimation and is not a content model.
 */
package com.rd.lottie.model.animatable;

import android.graphics.PointF;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): a layer's transform.
 */
public class AnimatableTransform {
    private final AnimatablePathValue anchorPoint;
    private final AnimatableValue<PointF, PointF> position;
    private final AnimatableScaleValue scale;
    private final AnimatableFloatValue rotation;
    private final AnimatableIntegerValue opacity;
    private final AnimatableFloatValue startOpacity;
    private final AnimatableFloatValue endOpacity;

    public AnimatableTransform() {
        this(new AnimatablePathValue(), new AnimatablePathValue(), new AnimatableScaleValue(),
                new AnimatableFloatValue(), new AnimatableIntegerValue(), null, null);
    }

    public AnimatableTransform(AnimatablePathValue anchorPoint, AnimatableValue<PointF, PointF> position,
                               AnimatableScaleValue scale, AnimatableFloatValue rotation,
                               AnimatableIntegerValue opacity, AnimatableFloatValue startOpacity,
                               AnimatableFloatValue endOpacity) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    public AnimatablePathValue getAnchorPoint() {
        return anchorPoint;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    public AnimatableScaleValue getScale() {
        return scale;
    }

    public AnimatableFloatValue getRotation() {
        return rotation;
    }

    public AnimatableIntegerValue getOpacity() {
        return opacity;
    }

    public AnimatableFloatValue getStartOpacity() {
        return startOpacity;
    }

    public AnimatableFloatValue getEndOpacity() {
        return endOpacity;
    }
}
