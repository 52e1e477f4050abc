/*
 * Gives font-lookup defaults that return null for both the font path and the typeface, so
 * subclasses must override them to supply fonts.
 */
package com.rd.lottie;

import android.graphics.Typeface;

public class FontAssetDelegate {
    public FontAssetDelegate() {
    }

    @SuppressWarnings("WeakerAccess")
    public String getFontPath(String fontFamily) {
        return null;
    }

    @SuppressWarnings({"UnusedParameters", "WeakerAccess"})
    public Typeface fetchFont(String fontFamily) {
        return null;
    }
}
