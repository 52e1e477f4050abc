package com.rd.lottie.model.layer;

import android.graphics.RectF;

import com.rd.lottie.LottieDrawable;
import com.rd.lottie.animation.keyframe.effect.EffectsKeyframeAnimation;
import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.graphics.Matrix;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): the base of a drawn layer: its model,
 * drawable, effects and transform.
 */
public abstract class BaseLayer {
    protected final LottieDrawable lottieDrawable;
    protected final Layer layerModel;
    protected final Matrix boundsMatrix = new Matrix();
    protected EffectsKeyframeAnimation effects;

    BaseLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        this.lottieDrawable = lottieDrawable;
        this.layerModel = layerModel;
    }

    public abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0, 0, 0, 0);
        boundsMatrix.set(parentMatrix);
    }
}
