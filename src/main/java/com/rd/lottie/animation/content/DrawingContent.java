package com.rd.lottie.animation.content;

import android.graphics.RectF;

import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.graphics.Matrix;

/**
 * Content that paints itself onto a canvas under a parent transform and alpha, and reports the
 * area it covers.
 */
public interface DrawingContent extends Content {

    /**
     * 手绘动画绘制入口.
     * @param parentMatrix parentMatrix
     * @param parentAlpha  parentAlpha
     */
    void draw(Canvas canvas,Matrix parentMatrix, int parentAlpha);

    /**
     * 手绘动画bound.
     * @param outBounds      outBounds
     * @param parentMatrix   parentMatrix
     * @param applyParents   isApplyParents
     */
    void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents);
}
