/*
 * A radio button whose isFocused always returns true, so marquee scrolling text keeps running even
 * without real focus.
 */
package com.rd.reson8.ui.user;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class MarqueeRadioButton extends AppCompatRadioButton {

    public MarqueeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Always report focus so the marquee keeps scrolling
    @Override
    public boolean isFocused() {
        return true;
    }
}
