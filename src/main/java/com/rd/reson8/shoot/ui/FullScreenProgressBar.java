/*
 * Reuses ExtProgressBar unchanged and forwards both constructors, so it draws the same progress
 * fill and segment marks.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 录制进度条（毫秒）：进度、每段的分隔线；一圈的长度是 durationPerCircle
 */
public class FullScreenProgressBar extends ExtProgressBar {

    public FullScreenProgressBar(Context context) {
        this(context, null);
    }

    public FullScreenProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
