/*
 * getSize reports the image's width and, when line metrics are passed in, stretches them so the
 * line is tall enough for the image centred on the text's middle. draw then places the image in
 * the middle of the line's top..bottom.
 */
package com.rd.reson8.bili;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * An image span that is centred on the line's vertical middle rather than sitting on the
 * baseline.
 */
public class RdImageSpan extends ImageSpan {

    public RdImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        int height = d.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // Midpoint of ascent (negative) and descent: ascent -30 and descent 8 give -11, so a
            // 40-pixel image sets ascent -31 and descent 9.
            int center = (pfm.descent + pfm.ascent) / 2;
            fm.ascent = fm.top = center - height / 2;
            fm.descent = fm.bottom = center + height / 2;
        }
        return d.getBounds().right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // For example, top 0, bottom 60 and an image 40 tall give 10, leaving equal gaps above and
        // below.
        int transY = (top + bottom - d.getBounds().height()) / 2;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
