/*
 * Lets the user drag two handles to pick a segment between 0 and duration. valueToX and xToValue
 * map values to pixels across a bar that is either mSeekbarWidth wide or the view width less
 * padding on both sides. A touch grabs the nearer handle, a move reports the moving handle's
 * value, and lifting the finger reports the final range. moveThumb keeps the segment length
 * between mMinDuration and mMaxDuration. onDraw shades both sides outside the selection and draws
 * an 8-pixel white bar at each handle.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块的截取条，数值单位秒：0 ~ duration 之间选一段，长度限制在 [minDuration, maxDuration]
 */
public class ExtRangeSeekbarPlus extends View {

    public interface OnRangeSeekBarChangeListener {
        /**
         * @param thumbPressed 0 左滑块，1 右滑块
         */
        boolean beginTouch(int thumbPressed);

        void rangeSeekBarValuesChanging(float setValue);

        void rangeSeekBarValuesChanged(float minValue, float maxValue, float currentValue);
    }

    public static final int THUMB_MIN = 0, THUMB_MAX = 1;

    private OnRangeSeekBarChangeListener mListener;
    private float mDuration = 0;
    private float mMinDuration = 0;
    /**
     * Float.MAX_VALUE means segment length has no upper limit until setMaxDuration is called.
     */
    private float mMaxDuration = Float.MAX_VALUE;
    private float mSelectedMin = 0;
    private float mSelectedMax = 0;
    private int mPadding = 0;
    private int mSeekbarWidth = 0;
    private int mHandleMode = 0;
    private int mShadowColor = 0x99000000;
    /**
     * -1 while no handle is held, otherwise THUMB_MIN or THUMB_MAX; it is set on ACTION_DOWN and
     * reset on ACTION_UP or ACTION_CANCEL.
     */
    private int mPressed = -1;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExtRangeSeekbarPlus(Context context) {
        this(context, null);
    }

    public ExtRangeSeekbarPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        mListener = listener;
    }

    public void setDuration(float duration) {
        mDuration = duration;
    }

    public void setMinDuration(float minDuration) {
        mMinDuration = minDuration;
    }

    public void setMaxDuration(float maxDuration) {
        mMaxDuration = maxDuration;
    }

    public void setSeekBarRangeValues(float min, float max) {
        // The start is clamped to 0, and the end is clamped to the duration only when one is set,
        // so setDuration should come first; neither value is checked against the length limits
        // here.
        mSelectedMin = Math.max(0, min);
        mSelectedMax = mDuration > 0 ? Math.min(max, mDuration) : max;
        invalidate();
    }

    public float getSelectedMinValue() {
        return mSelectedMin;
    }

    public float getSelectedMaxValue() {
        return mSelectedMax;
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
    }

    public void setPadding(int padding) {
        mPadding = padding;
    }

    public void setSeekbarWidth(int width) {
        mSeekbarWidth = width;
    }

    public void setHandleMode(int mode) {
        mHandleMode = mode;
    }

    private int barWidth() {
        // A positive mSeekbarWidth overrides the measured width; the result is at least 1, so
        // xToValue never divides by zero.
        int w = mSeekbarWidth > 0 ? mSeekbarWidth : getWidth() - 2 * mPadding;
        return Math.max(1, w);
    }

    private float valueToX(float value) {
        // Example: padding 20, a 600-pixel bar and duration 30 put value 15 at x = 20 + 300 = 320;
        // with no duration, every value maps to the left padding.
        return mPadding + (mDuration > 0 ? value / mDuration * barWidth() : 0);
    }

    private float xToValue(float x) {
        float v = (x - mPadding) / barWidth() * mDuration;
        // Clamped to [0, duration], so dragging past either end pins the handle to that edge.
        return Math.max(0, Math.min(mDuration, v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float l = valueToX(mSelectedMin), r = valueToX(mSelectedMax);
        mPaint.setColor(mShadowColor);
        canvas.drawRect(0, 0, l, getHeight(), mPaint);
        canvas.drawRect(r, 0, getWidth(), getHeight(), mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(l - 4, 0, l + 4, getHeight(), mPaint);
        canvas.drawRect(r - 4, 0, r + 4, getHeight(), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Picks the handle nearer to the touch; on a tie, such as both handles at the same
                // point, the left handle wins.
                mPressed = Math.abs(x - valueToX(mSelectedMin)) <= Math.abs(x - valueToX(mSelectedMax)) ? THUMB_MIN : THUMB_MAX;
                if (mListener != null) {
                    mListener.beginTouch(mPressed);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPressed >= 0) {
                    moveThumb(xToValue(x));
                    if (mListener != null) {
                        mListener.rangeSeekBarValuesChanging(mPressed == THUMB_MIN ? mSelectedMin : mSelectedMax);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPressed >= 0) {
                    // The lift position counts as a final move, so the reported range includes the
                    // last pointer position.
                    moveThumb(xToValue(x));
                    if (mListener != null) {
                        mListener.rangeSeekBarValuesChanged(mSelectedMin, mSelectedMax, mPressed == THUMB_MIN ? mSelectedMin : mSelectedMax);
                    }
                }
                mPressed = -1;
                return true;
            default:
                // Other actions are consumed too, so the rest of the gesture keeps coming to this
                // view.
                return true;
        }
    }

    /**
     * 移动按下的滑块，选段长度保持在限制以内
     */
    void moveThumb(float value) {
        if (mPressed == THUMB_MIN) {
            // Left handle bounds: the start can go no lower than 0 or than end minus the longest
            // span, and no higher than end minus the shortest span. Example: end 20, minimum span
            // 3 and maximum span 10 keep the start within [10, 17].
            float min = Math.max(0, mSelectedMax - mMaxDuration);
            float max = mSelectedMax - mMinDuration;
            mSelectedMin = Math.max(min, Math.min(max, value));
        } else if (mPressed == THUMB_MAX) {
            // Right handle bounds: with start 5, the same limits and duration 30, the end stays
            // within [8, 15].
            float min = mSelectedMin + mMinDuration;
            float max = Math.min(mDuration, mSelectedMin + mMaxDuration);
            mSelectedMax = Math.max(min, Math.min(max, value));
        }
        invalidate();
    }
}
