/*
 * Darkens the strip outside a highlighted rectangle: onDraw fills everything left of the rectangle
 * and everything right of it with semi-transparent black. setItemDuration copies the rectangle's
 * values, so later changes to the caller's Rect do not move the highlight.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 音乐截取条的背景：选中框以外罩暗色
 */
public class CropViewBg extends View {

    private Rect mItem = new Rect();
    private int mRightMargin;
    private int mLeftMargin;
    private int mMin;
    private Paint mPaint = new Paint();

    public CropViewBg(Context context) {
        this(context, null);
    }

    public CropViewBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x99000000);
    }

    public void setItemDuration(Rect rect, int rightMargin, int leftMargin) {
        mItem.set(rect);
        mRightMargin = rightMargin;
        mLeftMargin = leftMargin;
        invalidate();
    }

    public void setMin(int min) {
        mMin = min;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the rectangle's left and right edges are used; its top and bottom are ignored, so
        // the shade always spans the full view height.
        canvas.drawRect(0, 0, mItem.left, getHeight(), mPaint);
        canvas.drawRect(mItem.right, 0, getWidth(), getHeight(), mPaint);
    }

    public void recycle() {
    }
}
