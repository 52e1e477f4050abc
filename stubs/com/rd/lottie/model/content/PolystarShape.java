/*
 * Holds a parsed star or polygon shape; unlike Lottie's PolystarShape, it has no getters and no
 * toContent, so its values can be neither read nor drawn.
 */
package com.rd.lottie.model.content;

import android.graphics.PointF;

import com.rd.lottie.model.animatable.AnimatableFloatValue;
import com.rd.lottie.model.animatable.AnimatableValue;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): a star or polygon shape as parsed.
 */
public class PolystarShape {

    public enum Type {
        Star(1),
        Polygon(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        /** null for an unknown value */
        public static Type forValue(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    private final String name;
    private final Type type;
    private final AnimatableFloatValue points;
    private final AnimatableValue<PointF, PointF> position;
    private final AnimatableFloatValue rotation;
    private final AnimatableFloatValue innerRadius;
    private final AnimatableFloatValue outerRadius;
    private final AnimatableFloatValue innerRoundedness;
    private final AnimatableFloatValue outerRoundedness;
    private final boolean hidden;

    public PolystarShape(String name, Type type, AnimatableFloatValue points,
                         AnimatableValue<PointF, PointF> position, AnimatableFloatValue rotation,
                         AnimatableFloatValue innerRadius, AnimatableFloatValue outerRadius,
                         AnimatableFloatValue innerRoundedness, AnimatableFloatValue outerRoundedness,
                         boolean hidden) {
        this.name = name;
        this.type = type;
        this.points = points;
        this.position = position;
        this.rotation = rotation;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.innerRoundedness = innerRoundedness;
        this.outerRoundedness = outerRoundedness;
        this.hidden = hidden;
    }
}
