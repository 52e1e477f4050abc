/*
 * Draws up to three circular overlays on top of the image that SimpleDraweeView renders: a
 * half-transparent tint while a shadow color is set, a dark veil while loading, and a white ring
 * while checked. Each setter stores its flag or color and calls invalidate, so onDraw repaints
 * from the current state, and the overlays stack in that order.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 特效按钮：动图图标，按住时罩一层特效颜色，选中时画边框，加载中画半透明遮罩
 */
public class CircleAnimationView extends SimpleDraweeView {

    private boolean mChecked = false;
    private boolean mLoading = false;
    /**
     * Zero means no tint, and cancelShadow restores it, so passing 0 to showShadow also draws
     * nothing.
     */
    private int mShadowColor = 0;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleAnimationView(Context context) {
        super(context);
    }

    public CircleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public void showShadow(int color) {
        mShadowColor = color;
        invalidate();
    }

    public void cancelShadow() {
        mShadowColor = 0;
        invalidate();
    }

    public void setLoading() {
        mLoading = true;
        invalidate();
    }

    public void cancelLoading() {
        mLoading = false;
        invalidate();
    }

    public boolean isLoading() {
        return mLoading;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius fits the smaller side, so a 100x60 view gets r = 30, centered in the view.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        if (mShadowColor != 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mShadowColor);
            // Forces the chosen color's alpha to 128, about half opacity, whatever alpha it had
            // before.
            mPaint.setAlpha(128);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
        }
        if (mLoading) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0x80000000);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
        }
        if (mChecked) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(4);
            mPaint.setColor(Color.WHITE);
            // Shrinking the radius by half of the 4-pixel stroke keeps the ring inside the view
            // bounds.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - 2, mPaint);
        }
    }
}
