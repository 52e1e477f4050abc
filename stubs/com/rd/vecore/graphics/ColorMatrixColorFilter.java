package com.rd.vecore.graphics;

import android.graphics.ColorMatrix;

/**
 * Part of the stand-in for the engine's own drawing layer (com.rd.vecore.graphics, native, can't be
 * had): the platform's ColorMatrixColorFilter.
 */
public class ColorMatrixColorFilter extends android.graphics.ColorMatrixColorFilter {

    public ColorMatrixColorFilter(ColorMatrix matrix) {
        super(matrix);
    }
}
