/*
 * Stores copies of four corner points and packs each one into a single long for the lower layer,
 * with x's float bits in the high half and y's in the low half.
 */
package com.rd.xpk.editor.modal;

import android.graphics.PointF;

/**
 * 四边形的四个顶点（左上、右上、左下、右下）。每个顶点以 long 传给底层：
 * 高 32 位为 x 的 float 位，低 32 位为 y 的 float 位
 */
public class Quad2 {

    private final PointF mTopLeft;
    private final PointF mTopRight;
    private final PointF mButtomLeft;
    private final PointF mButtomRight;

    public Quad2(PointF topLeft, PointF topRight, PointF buttomLeft, PointF buttomRight) {
        mTopLeft = new PointF(topLeft.x, topLeft.y);
        mTopRight = new PointF(topRight.x, topRight.y);
        mButtomLeft = new PointF(buttomLeft.x, buttomLeft.y);
        mButtomRight = new PointF(buttomRight.x, buttomRight.y);
    }

    private static long pointToLong(PointF p) {
        // The mask on y stops sign extension. A negative y such as -1.0f has bits 0xBF800000;
        // widened to long without the mask, it would fill the high 32 bits with ones and overwrite
        // x.
        return ((long) Float.floatToIntBits(p.x) << 32) | (Float.floatToIntBits(p.y) & 0xFFFFFFFFL);
    }

    public long getTopLeftRange() {
        return pointToLong(mTopLeft);
    }

    public long getTopRightRange() {
        return pointToLong(mTopRight);
    }

    public long getButtomLeftRange() {
        return pointToLong(mButtomLeft);
    }

    public long getButtomRightRange() {
        return pointToLong(mButtomRight);
    }
}
