package com.rd.reson8.bili;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * Draws its text at the given size, centred on the line's vertical middle, so text beside a
 * taller image span (the danmaku avatar) sits in the middle instead of on the baseline.
 */
public class CustomVerticalCenterSpan extends ReplacementSpan {

    private final int mTextSize;

    /**
     * @param textSizePx text size in pixels
     */
    public CustomVerticalCenterSpan(int textSizePx) {
        mTextSize = textSizePx;
    }

    private TextPaint getPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(mTextSize);
        return textPaint;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) getPaint(paint).measureText(text, start, end);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        TextPaint textPaint = getPaint(paint);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // Baseline that puts the text's ascent..descent box in the middle of top..bottom.
        float baseline = (top + bottom) / 2f - (fm.descent + fm.ascent) / 2f;
        canvas.drawText(text, start, end, x, baseline, textPaint);
    }
}
