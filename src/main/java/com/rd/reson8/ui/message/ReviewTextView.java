/*
 * Text view that can reserve room at the start of its text with a run of spaces as wide as a given
 * prefix string, measured with the view's own paint.
 */
package com.rd.reson8.ui.message;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

public class ReviewTextView extends AppCompatTextView {
    private String mSpace ="";
    public ReviewTextView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);

    }

    public ReviewTextView(Context context) {
        this(context, null);
    }

    public ReviewTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setFrontText(String moment) {
        // 用与前缀文字等宽的空格占位
        TextPaint paint = getPaint();
        float idLength = paint.measureText(moment);
        String space = " ";

        float length = paint.measureText(space);
        // Spaces are added until their width reaches the prefix width: a 30-pixel prefix with
        // 5-pixel spaces stops at six. An empty prefix still yields one space.
        while (idLength > length) {
            space += " ";
            length = paint.measureText(space);
        }
        mSpace = space;

        setText(mSpace + getText());
        invalidate();

    }

    public void setText() {
        // Prefixes the current text with the stored padding again, so each call adds another run
        // of spaces.
        setText(mSpace + getText());
    }
}
