/*
 * Draws the characters of mLetters top to bottom in equal-height rows and maps a finger's Y
 * position to one row. Down and move events select that row, colour it, show its character in the
 * optional text view and notify the listener. Up or cancel clears the selection and hides the text
 * view. setLetters resets the selection whenever the letters change.
 */
package com.rd.reson8.ui.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 国家列表右侧的字母索引条：每个字符一行，按下或滑过时回调该字母及其位置，并在 textDialog 中显示该字母
 */
public class SideIndexBar extends View {

    public interface OnLetterChangedListener {
        void onChanged(String letter, int position);
    }

    private String mLetters = "";
    /**
     * Index of the highlighted row; -1 means none is highlighted.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;
    private OnLetterChangedListener mListener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12sp is converted to pixels with scaledDensity, so the letters follow the user's font
        // size.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(String letters) {
        mLetters = letters == null ? "" : letters;
        mChoose = -1;
        invalidate();
    }

    public void setTextDialog(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mLetters.length();
        if (count == 0) {
            return;
        }
        float itemHeight = (float) getHeight() / count;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#FF3B5C") : Color.GRAY);
            // The baseline is the row centre plus a third of the text size, which makes glyphs
            // look centred. For example, with height 260 and 26 letters each row is 10px, so row
            // 0's baseline is 5 plus a third of the text size.
            canvas.drawText(mLetters.substring(i, i + 1), getWidth() / 2f, itemHeight * i + itemHeight / 2 + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = mLetters.length();
        // A zero height would make the row division below meaningless, so the event gets the
        // default handling instead.
        if (count == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        // Example: height 260, 26 letters and y 125 give (int) 12.5 = 12. The cast truncates
        // toward zero, so y -5 just above the top still gives row 0.
        int position = (int) (event.getY() / getHeight() * count);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Rows out of range are ignored, and staying within the same row does not call the
                // listener again.
                if (position >= 0 && position < count && position != mChoose) {
                    mChoose = position;
                    String letter = mLetters.substring(position, position + 1);
                    if (mTextDialog != null) {
                        mTextDialog.setText(letter);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    if (mListener != null) {
                        mListener.onChanged(letter, position);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true claims the whole gesture, so move and up events keep arriving.
        return true;
    }
}
