/*
 * A RadioButton subclass that adds no behaviour; its three constructors pass straight to
 * RadioButton, so it can be created in code or inflated from layout XML, with or without a style
 * attribute.
 */
package com.rd.reson8.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 邀请合拍时长选项（RadioButton）
 */
public class ExtRadioButtonInviteDuration extends RadioButton {

    public ExtRadioButtonInviteDuration(Context context) {
        super(context);
    }

    public ExtRadioButtonInviteDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtRadioButtonInviteDuration(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
