/*
 * Draws the selected span of a music track and the playback progress inside it, all measured in
 * milliseconds. The pixel scale comes from pxPerMs: the screen width minus both side margins
 * covers one itemDuration window. setScrollX turns a horizontal scroll offset back into a new
 * start time, keeps the span length and reports the shifted range to the listener. getLeftMinBar
 * gives the reverse mapping, from the start time to a scroll offset.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rd.lib.utils.CoreUtils;

/**
 * 音乐截取条（单位毫秒）：整首 duration，窗口 itemDuration，选中 [min, max]，播放进度 progress。
 * 横向滚动整条时，选中段随滚动位置平移。
 */
public class CropView extends View {

    private final int mMarginLeft = CoreUtils.dpToPixel(50);
    private int mLeft;
    private int mRight;
    private int mDuration;
    /**
     * Starts at 1 and is clamped to at least 1 in setDuration, so pxPerMs never divides by zero.
     */
    private int mItemDuration = 1;
    private int mMin;
    private int mMax;
    private int mProgress;
    private boolean mEnableDrawBg = true;
    private onRangSeekbarListener mListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(int duration, int itemDuration) {
        mDuration = duration;
        mItemDuration = Math.max(1, itemDuration);
        invalidate();
    }

    public int getDuration() {
        return mDuration;
    }

    public void setInterval(int min, int max) {
        mMin = min;
        mMax = max;
        invalidate();
    }

    public int getMin() {
        return mMin;
    }

    public int getMax() {
        return mMax;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public int getMarginLeft() {
        return mMarginLeft;
    }

    public void setMargin(int left, int right) {
        mLeft = left;
        mRight = right;
    }

    /**
     * Example: a 1080-pixel screen with 150-pixel margins leaves 780 pixels; over a 15000 ms
     * window that is 0.052 pixels per millisecond.
     */
    private float pxPerMs() {
        int w = CoreUtils.getMetrics().widthPixels - 2 * mMarginLeft;
        return Math.max(1, w) / (float) mItemDuration;
    }

    /**
     * 截取起点在整条上的横向位置（滚动到这里即显示当前选段）
     */
    public int getLeftMinBar() {
        return (int) (mMin * pxPerMs());
    }

    /**
     * 整条滚动到 scrollX：选段长度不变，起点随之移动
     */
    public void setScrollX(int scrollX, int screenWidth) {
        int len = mMax - mMin;
        int w = Math.max(1, screenWidth - 2 * mMarginLeft);
        // Inverse of pxPerMs: with w = 780 and a 15000 ms window, scrollX = 390 gives a start of
        // 7500 ms. The start is then clamped so the span of unchanged length still ends within the
        // track.
        int min = (int) (scrollX * mItemDuration / (float) w);
        min = Math.max(0, Math.min(min, Math.max(0, mDuration - len)));
        mMin = min;
        mMax = min + len;
        if (mListener != null) {
            mListener.onRangBarChanged(mProgress, mMin, mMax);
        }
        invalidate();
    }

    public void enableDrawBg(boolean enable) {
        mEnableDrawBg = enable;
        invalidate();
    }

    public void setOnRangSeekbarListener(onRangSeekbarListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while background drawing is disabled or until a positive duration has
        // been set.
        if (!mEnableDrawBg || mDuration <= 0) {
            return;
        }
        float k = pxPerMs();
        mPaint.setColor(0x66ffffff);
        canvas.drawRect(mLeft + mMin * k, 0, mLeft + mMax * k, getHeight(), mPaint);
        mPaint.setColor(Color.YELLOW);
        // The progress fill is capped at mMax, so it never paints past the end of the selected
        // span.
        canvas.drawRect(mLeft + mMin * k, 0, mLeft + Math.min(mProgress, mMax) * k, getHeight(), mPaint);
    }

    public void recycle() {
        mListener = null;
    }
}
