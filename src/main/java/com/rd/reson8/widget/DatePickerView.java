/*
 * Draws five rows of a string list centred on the selected item and lets the user drag vertically
 * to change it. onTouchEvent adds the finger's movement to mMoveLen, and each time that offset
 * passes half a row, moveBy shifts mCurrentSelected by one and the offset is reduced by a row.
 * onDraw shifts all rows by mMoveLen, so the text follows the finger without a jump. With looping
 * on, indices wrap around the list; with it off, rows past either end stay blank and moving stops
 * there.
 */
package com.rd.reson8.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：竖直排列一组文字，中间一行为选中项，上下拖动切换，松手后回调 onSelect
 */
public class DatePickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    /**
     * 中间一行上下各显示的行数
     */
    private static final int SIDE_ROWS = 2;

    /**
     * Keeps the very list given to setData rather than a copy; setData turns null into an empty
     * list, so this field is never null.
     */
    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected = 0;
    private int mColor = Color.GRAY;
    private int mSelectedColor = Color.BLACK;
    private boolean mLoop = true;
    private boolean mCanScroll = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastDownY;
    /**
     * Vertical drag offset in pixels since the last row switch; reset to 0 on release or cancel.
     */
    private float mMoveLen = 0;
    private onSelectListener mSelectListener;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 16sp turned into pixels with scaledDensity, so the size follows the user's font scale
        // setting.
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mDataList = datas == null ? new ArrayList<String>() : datas;
        // Returning to the first item keeps the index in range when the new list is shorter than
        // the old one.
        mCurrentSelected = 0;
        invalidate();
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        invalidate();
    }

    public void setIsLoop(boolean isLoop) {
        mLoop = isLoop;
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    /**
     * 选中与 text 相同的一项，没有则不变
     */
    public void setSelected(String text) {
        // indexOf compares with equals and returns the first match, so with duplicate strings the
        // earliest one is chosen; a missing text gives -1 and is ignored.
        int index = mDataList.indexOf(text);
        if (index >= 0) {
            setSelected(index);
        }
    }

    public void setSelected(int index) {
        if (index >= 0 && index < mDataList.size()) {
            mCurrentSelected = index;
            invalidate();
        }
    }

    public String getSelected() {
        // Returns null when the list is empty.
        return mDataList.isEmpty() ? null : mDataList.get(mCurrentSelected);
    }

    private float rowHeight() {
        // The height is split into five equal rows (two above, the centre, two below); for
        // example, 500px gives 100px rows. Before layout the height is 0, so twice the text size
        // is used instead.
        return getHeight() > 0 ? (float) getHeight() / (SIDE_ROWS * 2 + 1) : mPaint.getTextSize() * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mDataList.size();
        if (size == 0) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f + mMoveLen;
        for (int i = -SIDE_ROWS; i <= SIDE_ROWS; i++) {
            int index = mCurrentSelected + i;
            if (mLoop) {
                // Also wraps negative indices: with size 3, index -2 gives -2 % 3 = -2, then (-2 +
                // 3) % 3 = 1.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            mPaint.setColor(i == 0 ? mSelectedColor : mColor);
            // Adding a third of the text size to the baseline lowers the glyphs so they sit
            // roughly centred on each row's line.
            canvas.drawText(mDataList.get(index), getWidth() / 2f, centerY + i * row + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanScroll || mDataList.isEmpty()) {
            // When scrolling is disabled or there is nothing to show, View's default handling is
            // used.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                // Because this is updated on every move, mMoveLen sums the per-event deltas rather
                // than the distance from the first press.
                mLastDownY = event.getY();
                float row = rowHeight();
                // 拖过半行即切换到相邻一项
                while (mMoveLen > row / 2 && moveBy(-1)) {
                    mMoveLen -= row;
                }
                while (mMoveLen < -row / 2 && moveBy(1)) {
                    mMoveLen += row;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the offset snaps the drawing back to the selected row; the listener
                // fires on every release, even when the item did not change.
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        // Returning true after DOWN makes the later MOVE and UP events keep coming to this view.
        return true;
    }

    /**
     * 选中项移动 step 行；不循环时到头返回 false
     */
    private boolean moveBy(int step) {
        int size = mDataList.size();
        // Callers reach this only with a non-empty list, so the modulo below never divides by
        // zero; with size 5 at index 4, step 1 gives 5, which wraps to 0.
        int index = mCurrentSelected + step;
        if (mLoop) {
            mCurrentSelected = ((index % size) + size) % size;
            return true;
        }
        if (index < 0 || index >= size) {
            return false;
        }
        mCurrentSelected = index;
        return true;
    }
}
