/*
 * A cover picker: a fixed-size frame slides across the view's width, and its position stands for a
 * time from 0 to mDuration seconds. The bitmap supplied for that time is drawn inside the frame.
 * Touches turn x into progress and report onProgress while dragging and onMoveEnd on release.
 * setProgress and setBitmap let the owner move the frame and give it the matching picture.
 * setDuration must come first, because with zero duration the progress stays at 0.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 选封面：可左右拖动的小框，框里显示该时刻的画面；进度单位秒
 */
public class PopThumb extends View {

    public interface IProgressListener {
        void onProgress(float progress);

        void onMoveEnd(float progress);
    }

    private float mDuration;
    private float mProgress;
    private int mItemWidth = 60;
    private int mItemHeight = 100;
    private Bitmap mBitmap;
    private IProgressListener mListener;
    private Paint mPaint = new Paint();
    private Rect mDst = new Rect();

    public PopThumb(Context context) {
        this(context, null);
    }

    public PopThumb(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.WHITE);
    }

    public void setItemSize(int[] size) {
        mItemWidth = size[0];
        mItemHeight = size[1];
    }

    public void setDuration(float duration, IProgressListener listener) {
        mDuration = duration;
        mListener = listener;
    }

    public float getDuration() {
        return mDuration;
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(mDuration, progress));
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    private float xToProgress(float x) {
        // travel is how far the frame's left edge can move. It is clamped to 1 so the division
        // below never divides by zero.
        int travel = Math.max(1, getWidth() - mItemWidth);
        // The touch point is taken as the frame's centre. For example, width 660, item 60 and
        // duration 10 give travel 600, and x 330 maps to (330 - 30) / 600 * 10 = 5 seconds.
        return Math.max(0, Math.min(mDuration, (x - mItemWidth / 2f) / travel * mDuration));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int travel = Math.max(0, getWidth() - mItemWidth);
        // This reverses xToProgress. Progress 5 of 10 over travel 600 puts the left edge at 300,
        // which puts the frame's centre at 330.
        int left = mDuration > 0 ? (int) (mProgress / mDuration * travel) : 0;
        // The frame's height is capped at the view's height.
        mDst.set(left, 0, left + mItemWidth, Math.min(getHeight(), mItemHeight));
        if (mBitmap != null && !mBitmap.isRecycled()) {
            canvas.drawBitmap(mBitmap, null, mDst, null);
        }
        canvas.drawRect(mDst, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mProgress = xToProgress(event.getX());
        invalidate();
        if (mListener != null) {
            // DOWN, MOVE and CANCEL all report onProgress. Only UP reports onMoveEnd.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mListener.onMoveEnd(mProgress);
            } else {
                mListener.onProgress(mProgress);
            }
        }
        return true;
    }

    public void recycle() {
        mListener = null;
        mBitmap = null;
    }
}
