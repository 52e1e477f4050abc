/*
 * ImageView subclass that passes the three standard constructors straight to ImageView and adds no
 * behavior of its own.
 */
package com.rd.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片扩展类
 */
public class ExtImageView extends ImageView {

    public ExtImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExtImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtImageView(Context context) {
        super(context);
    }
}
