/*
 * Stand-in for PinEntryEditText (com.alimuzaffar.lib:pinentryedittext, not served by Maven Central): an
 * EditText for a code of maxLength digits (4 by default) that reports the code once it is complete.
 * Plain drawing (no per-digit boxes).
 */
package com.alimuzaffar.lib.pin;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The cursor and the text-selection menu behave as in a plain EditText here, whereas the library
 * keeps the cursor at the end of the text and blocks that menu.
 */
public class PinEntryEditText extends EditText {

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private int mMaxLength = 4;
    private OnPinEnteredListener mListener;

    public PinEntryEditText(Context context) {
        this(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            mMaxLength = attrs.getAttributeIntValue(ANDROID_NS, "maxLength", mMaxLength);
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null && s.length() == mMaxLength) {
                    mListener.onPinEntered(s);
                }
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        mListener = listener;
    }
}
