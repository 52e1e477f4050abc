/*
 * Measures text with an android.graphics.Paint, rounding each value up to whole pixels so sizes
 * are not under-reported.
 */
package com.rd.lib.utils;

import android.graphics.Paint;
import android.text.TextUtils;

public final class PaintUtils {
    /**
     * 获取正确文本宽度
     *
     * @param paint
     * @param text
     * @return
     */
    public static int getWidth(Paint paint, String text) {
        int width = 0;
        if (paint != null && !TextUtils.isEmpty(text)) {
            // Each character width is rounded up before summing, so two widths of 2.3 give 6
            // rather than 5.
            float[] widths = new float[text.length()];
            paint.getTextWidths(text, widths);
            for (int k = 0; k < widths.length; k++)
                width += (int) Math.ceil(widths[k]);
        }
        return width;
    }

    /**
     * 获取正确文本高度
     *
     * @return height, descentLine
     */
    public static int[] getHeight(Paint p) {
        // A null Paint yields {0, 0}.
        if (p == null) {
            return new int[2];
        }
        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        int height = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);
        int descentLine = (int) Math.ceil(fontMetrics.descent);
        return new int[]{height, descentLine};
    }
}
