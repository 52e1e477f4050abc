/*
 * Subclasses AppCompatImageView and only forwards its two constructors, adding no drawing or
 * behavior of its own.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 直播邀请条目上的头像
 */
public class CircleProgressImageView extends AppCompatImageView {

    public CircleProgressImageView(Context context) {
        super(context);
    }

    public CircleProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
