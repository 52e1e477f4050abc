/*
 * SeekBar drawn and touched vertically. Measurement and size changes reach the base class with
 * width and height swapped, and the canvas is turned a quarter turn before the base draws. Its own
 * touch handling maps the y position to progress. The listener hears only user-driven changes,
 * since only trackTouch calls onProgress.
 */
package com.rd.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 竖直方向的进度条：底部为 0，顶部为最大值
 */
public class VerticalSeekBar extends SeekBar {

    /**
     * 竖直进度条的拖动回调（只报告用户拖动产生的进度）
     */
    public interface VerticalSeekBarProgressListener {
        void onStartTouch();

        void onProgress(int progress);

        void onStopTouch();
    }

    private VerticalSeekBarProgressListener mListener;

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public void setOnProgressListener(VerticalSeekBarProgressListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base lays out its track as a horizontal bar of length h, matching the rotated
        // drawing.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs swapped, then swaps the result back, so the view is tall where
        // the base bar is long.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas c) {
        // Rotating −90° and shifting by the view height puts the base's left end at the bottom and
        // its right end at the top.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Runs the swapped size handling again with the current size after each progress change,
        // so the base lays out its drawables again.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStartTouch();
                }
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                trackTouch(event);
                if (mListener != null) {
                    mListener.onStopTouch();
                }
                break;
            // Cancel reports stop without moving the progress.
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTouch();
                }
                break;
            default:
                break;
        }
        // Returns true for every event while enabled, and never calls the base's own horizontal
        // touch tracking.
        return true;
    }

    private void trackTouch(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        float y = event.getY() - getPaddingTop();
        // Example: inner height 200, max 100, touch 50 px below the top padding gives 100 −
        // (int)(100×50/200) = 75. Touches above or below the track clamp to max or 0.
        int progress = getMax() - (int) (getMax() * y / height);
        progress = Math.max(0, Math.min(getMax(), progress));
        // Progress is set, and the listener told, only when the value changes.
        if (progress != getProgress()) {
            setProgress(progress);
            if (mListener != null) {
                mListener.onProgress(progress);
            }
        }
    }
}
