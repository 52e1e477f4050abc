/*
 * Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served by Maven Central): written
 * from the app's callers. A view holds the bullet comments parsed from what the app hands the parser or
 * added to it, and while it runs draws each one's text scrolling right to left during its time window.
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Makes danmaku of a type (scrolling or fixed); null for an unknown type. */
public class DanmakuFactory {

    public BaseDanmaku createDanmaku(int type) {
        return createDanmaku(type, null);
    }

    public BaseDanmaku createDanmaku(final int type, DanmakuContext context) {
        switch (type) {
            case BaseDanmaku.TYPE_SCROLL_RL:
            case BaseDanmaku.TYPE_SCROLL_LR:
            case BaseDanmaku.TYPE_FIX_TOP:
            case BaseDanmaku.TYPE_FIX_BOTTOM:
                BaseDanmaku d = new BaseDanmaku() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                if (context != null) d.textSize *= context.scaleTextSize;
                return d;
            default:
                return null;
        }
    }
}
