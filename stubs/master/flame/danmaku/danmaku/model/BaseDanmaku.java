/*
 * Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served by Maven Central): written
 * from the app's callers. A view holds the bullet comments parsed from what the app hands the parser or
 * added to it, and while it runs draws each one's text scrolling right to left during its time window.
 */
package master.flame.danmaku.danmaku.model;

import android.util.SparseArray;

/** One bullet comment: its text and look, the time it appears, and its measured size. */
public abstract class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_SCROLL_LR = 6;

    public CharSequence text;
    public float textSize = 25f;
    public int textColor = 0xFFFFFFFF;
    public int textShadowColor;
    public int borderColor;
    public int padding;
    public byte priority;
    public float paintWidth = -1;
    public float paintHeight = -1;
    public int index;
    public boolean isLive;
    public int userId;
    public long duration = 3800;
    private long time;
    private DanmakuTimer timer;
    private final SparseArray<Object> tags = new SparseArray<>();

    public abstract int getType();

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimer(DanmakuTimer timer) {
        this.timer = timer;
    }

    public DanmakuTimer getTimer() {
        return timer;
    }

    public void setTag(int key, Object tag) {
        tags.put(key, tag);
    }

    public Object getTag(int key) {
        return tags.get(key);
    }

    public boolean isMeasured() {
        return paintWidth >= 0 && paintHeight >= 0;
    }

    /** Shown at play time t (ms): from its time for its duration. */
    public boolean isShownAt(long t) {
        return t >= time && t < time + duration;
    }
}
