/*
 * TextView subclass that passes the three standard constructors straight to TextView and adds no
 * behavior of its own.
 */
package com.rd.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文本扩展类
 */
public class ExtTextView extends TextView {

    public ExtTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtTextView(Context context) {
        super(context);
    }
}
