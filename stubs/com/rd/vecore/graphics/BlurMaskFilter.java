package com.rd.vecore.graphics;

/**
 * Part of the stand-in for the engine's own drawing layer (com.rd.vecore.graphics, native, can't be
 * had): the engine's blur mask filter, which only keeps its parameters
 * (plain, motion with an angle, or radial around a centre).
 */
public class BlurMaskFilter extends android.graphics.MaskFilter {

    public enum Blur {
        NORMAL, SOLID, OUTER, INNER
    }

    private final float mRadius;
    private final Blur mStyle;
    private final int mAngle;
    private final boolean mRadial;
    private final float mCenterX;
    private final float mCenterY;

    public BlurMaskFilter(float radius, Blur style) {
        this(radius, style, 0, false, 0, 0);
    }

    /** motion blur along the angle (degrees) */
    public BlurMaskFilter(float radius, int angle) {
        this(radius, Blur.NORMAL, angle, false, 0, 0);
    }

    /** radial blur around (centerX, centerY) */
    public BlurMaskFilter(float radius, boolean radial, float centerX, float centerY) {
        this(radius, Blur.NORMAL, 0, radial, centerX, centerY);
    }

    private BlurMaskFilter(float radius, Blur style, int angle, boolean radial, float centerX, float centerY) {
        mRadius = radius;
        mStyle = style;
        mAngle = angle;
        mRadial = radial;
        mCenterX = centerX;
        mCenterY = centerY;
    }
}
