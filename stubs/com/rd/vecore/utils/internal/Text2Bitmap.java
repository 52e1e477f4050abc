package com.rd.vecore.utils.internal;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.rd.vecore.graphics.BitmapEx;
import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.models.TextLayout;

/**
 * Stand-in for the engine's text rasteriser (native, can't be had): draws the text with the
 * platform's StaticLayout into a bitmap of the layout's size, stroke first, inside its padding.
 */
public class Text2Bitmap {

    private static Text2Bitmap instance;

    public static synchronized Text2Bitmap getInstance() {
        if (instance == null) {
            instance = new Text2Bitmap();
        }
        return instance;
    }

    /** null when there is no text or no size */
    public BitmapEx fixAETextEx(TextLayout layout, String text, Paint paint, Paint strokePaint) {
        if (TextUtils.isEmpty(text) || layout.getWidth() <= 0 || layout.getHeight() <= 0 || paint == null) {
            return null;
        }
        Rect padding = layout.getPadding();
        int width = Math.max(1, layout.getWidth() - padding.left - padding.right);
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(padding.left, padding.top);
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        if (layout.getAlignment() == TextLayout.Alignment.center) {
            alignment = Layout.Alignment.ALIGN_CENTER;
        } else if (layout.getAlignment() == TextLayout.Alignment.right) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        if (strokePaint != null) {
            new StaticLayout(text, new TextPaint(strokePaint), width, alignment, 1f, 0f, false).draw(canvas);
        }
        new StaticLayout(text, new TextPaint(paint), width, alignment, 1f, 0f, false).draw(canvas);
        return BitmapEx.createBitmap(bitmap);
    }
}
