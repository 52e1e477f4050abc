/*
 * Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served by Maven Central): written
 * from the app's callers. A view holds the bullet comments parsed from what the app hands the parser or
 * added to it, and while it runs draws each one's text scrolling right to left during its time window.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Text with spans (images, sizes): measured and drawn through a StaticLayout. */
public class SpannedCacheStuffer extends SimpleTextCacheStuffer {

    public SpannedCacheStuffer() {
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        if (!(danmaku.text instanceof Spanned)) {
            super.measure(danmaku, paint, fromWorkerThread);
            return;
        }
        paint.setTextSize(danmaku.textSize);
        StaticLayout layout = layout(danmaku, paint);
        danmaku.paintWidth = layout.getWidth() + 2 * danmaku.padding;
        danmaku.paintHeight = layout.getHeight() + 2 * danmaku.padding;
    }

    @Override
    public void drawText(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        if (!(danmaku.text instanceof Spanned)) {
            super.drawText(danmaku, canvas, left, top, paint);
            return;
        }
        paint.setColor(danmaku.textColor);
        paint.setTextSize(danmaku.textSize);
        StaticLayout layout = layout(danmaku, paint);
        canvas.save();
        canvas.translate(left + danmaku.padding, top + danmaku.padding);
        layout.draw(canvas);
        canvas.restore();
    }

    private static StaticLayout layout(BaseDanmaku danmaku, TextPaint paint) {
        int width = (int) Math.ceil(StaticLayout.getDesiredWidth(danmaku.text, paint));
        return new StaticLayout(danmaku.text, paint, Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }
}
