/*
 * Opens and closes the soft keyboard for a view through the system input method service.
 */
package com.rd.reson8.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class KeybordUtils {

    public static void openKeybord(View view) {
        // Focus comes first because showSoftInput only acts on the view that currently has input
        // focus; without it the keyboard may not appear.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeybord(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Closing works through the window token, so any view in the same window can be
            // passed; flag 0 hides whether or not the keyboard was shown explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
