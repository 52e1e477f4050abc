/*
 * Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served by Maven Central): written
 * from the app's callers. A view holds the bullet comments parsed from what the app hands the parser or
 * added to it, and while it runs draws each one's text scrolling right to left during its time window.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Holds the danmaku and, while started, advances its play time with the clock and draws the danmaku
 * whose time window covers it.
 */
public class DanmakuView extends View implements IDanmakuView {
    private static final long FRAME_MS = 16;

    private final Danmakus mDanmakus = new Danmakus();
    private final Set<BaseDanmaku> mShown = new HashSet<>();
    private final TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private DanmakuTimer mTimer = new DanmakuTimer();
    private DanmakuContext mContext;
    private DrawHandler.Callback mCallback;
    private boolean mPrepared, mStarted, mPaused;
    private long mBaseUptime;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mStarted || mPaused) return;
            // Play time advances on the UI thread through this runnable, which is reposted every
            // 16 ms. The library instead drives timing and drawing from its own DrawHandler
            // thread.
            mTimer.update(SystemClock.uptimeMillis() - mBaseUptime);
            if (mCallback != null) mCallback.updateTimer(mTimer);
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    /** Reads the parser's danmaku and tells the callback it is prepared. */
    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mContext = config != null ? config : DanmakuContext.create();
        if (parser != null) {
            parser.setConfig(mContext);
            if (parser.getTimer() != null) mTimer = parser.getTimer();
            IDanmakus parsed = parser.getDanmakus();
            if (parsed != null) {
                for (BaseDanmaku d : parsed.getCollection()) mDanmakus.addItem(d);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                mPrepared = true;
                if (mCallback != null) mCallback.prepared();
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    public boolean isPaused() {
        return mPaused;
    }

    public boolean isShown() {
        return mStarted && !mPaused && super.isShown();
    }

    @Override
    public void start() {
        if (!mPrepared) return;
        mStarted = true;
        mPaused = false;
        mBaseUptime = SystemClock.uptimeMillis() - mTimer.currMillisecond;
        removeCallbacks(mTick);
        post(mTick);
    }

    @Override
    public void pause() {
        mPaused = true;
        removeCallbacks(mTick);
    }

    @Override
    public void resume() {
        if (!mStarted) {
            start();
            return;
        }
        if (!mPaused) return;
        mPaused = false;
        mBaseUptime = SystemClock.uptimeMillis() - mTimer.currMillisecond;
        post(mTick);
    }

    @Override
    public void seekTo(Long ms) {
        mTimer.update(ms != null ? ms : 0);
        mBaseUptime = SystemClock.uptimeMillis() - mTimer.currMillisecond;
        invalidate();
    }

    @Override
    public void stop() {
        mStarted = false;
        mPaused = false;
        removeCallbacks(mTick);
        invalidate();
    }

    @Override
    public void release() {
        stop();
        removeAllDanmakus(true);
        mPrepared = false;
    }

    /** Adds a danmaku; a live one appears now. */
    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item == null) return;
        if (item.isLive) item.setTime(mTimer.currMillisecond);
        item.setTimer(mTimer);
        mDanmakus.addItem(item);
        invalidate();
    }

    @Override
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        if (item != null && remeasure) item.paintWidth = item.paintHeight = -1;
        invalidate();
    }

    @Override
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        BaseCacheStuffer.Proxy proxy = mContext != null ? mContext.getCacheStuffer().getProxy() : null;
        if (proxy != null) {
            for (BaseDanmaku d : mShown) proxy.releaseResource(d);
        }
        mShown.clear();
        mDanmakus.clear();
        invalidate();
    }

    @Override
    public void removeAllLiveDanmakus() {
        for (BaseDanmaku d : mDanmakus.getCollection()) {
            if (d.isLive) {
                mDanmakus.removeItem(d);
                mShown.remove(d);
            }
        }
        invalidate();
    }

    /** The danmaku shown at the current play time. */
    @Override
    public IDanmakus getCurrentVisibleDanmakus() {
        Danmakus visible = new Danmakus();
        if (!mStarted) return visible;
        long now = mTimer.currMillisecond;
        for (BaseDanmaku d : mDanmakus.getCollection()) {
            if (d.isShownAt(now)) visible.addItem(d);
        }
        return visible;
    }

    /** All danmaku held, shown or not. */
    public IDanmakus getDanmakus() {
        return mDanmakus;
    }

    @Override
    public long getCurrentTime() {
        return mTimer.currMillisecond;
    }

    /**
     * This does nothing in this stub, so no frame rate is ever drawn. The library overlays an FPS
     * reading when this is turned on.
     */
    @Override
    public void showFPS(boolean show) {
    }

    /**
     * The flag is ignored here, and danmaku are always drawn straight onto the canvas. The library
     * turns its drawing cache on or off with it.
     */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mStarted || mContext == null) return;
        BaseCacheStuffer stuffer = mContext.getCacheStuffer();
        long now = mTimer.currMillisecond;
        int width = getWidth();
        int maxLines = Math.max(mContext.getMaximumLines(BaseDanmaku.TYPE_SCROLL_RL), 1);
        float lineHeight = 0;
        List<BaseDanmaku> visible = new ArrayList<>(getCurrentVisibleDanmakus().getCollection());
        int row = 0;
        for (BaseDanmaku d : visible) {
            if (!mShown.contains(d)) {
                mShown.add(d);
                if (stuffer.getProxy() != null) stuffer.getProxy().prepareDrawing(d, false);
                if (mCallback != null) mCallback.danmakuShown(d);
            }
            if (!d.isMeasured()) stuffer.measure(d, mPaint, false);
            lineHeight = Math.max(lineHeight, d.paintHeight + mContext.getDanmakuMargin());
            float progress = (now - d.getTime()) / (float) d.duration * mContext.getScrollSpeedFactor();
            float left;
            if (d.getType() == BaseDanmaku.TYPE_SCROLL_RL) {
                left = width - progress * (width + d.paintWidth);
            } else if (d.getType() == BaseDanmaku.TYPE_SCROLL_LR) {
                left = progress * (width + d.paintWidth) - d.paintWidth;
            } else {
                left = (width - d.paintWidth) / 2;
            }
            // Rows come only from list order, wrapped by the line limit, so danmaku can overlap.
            // The library's retainers place each one to avoid collisions.
            float top = (row % maxLines) * lineHeight;
            if (mContext.isAlignBottom()) top = getHeight() - (row % maxLines + 1) * lineHeight;
            stuffer.drawDanmaku(d, canvas, left, top, mPaint);
            row++;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTick);
    }
}
