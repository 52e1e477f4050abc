/*
 * Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served by Maven Central): written
 * from the app's callers. A view holds the bullet comments parsed from what the app hands the parser or
 * added to it, and while it runs draws each one's text scrolling right to left during its time window.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/** Turns the loaded data into danmaku (once); subclasses read mDataSource in parse(). */
public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    protected DanmakuTimer mTimer = new DanmakuTimer();
    protected DanmakuContext mContext = DanmakuContext.create();
    protected int mDispWidth, mDispHeight;
    private IDanmakus mDanmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setConfig(DanmakuContext config) {
        if (config != null) mContext = config;
        return this;
    }

    public BaseDanmakuParser setTimer(DanmakuTimer timer) {
        mTimer = timer;
        return this;
    }

    public DanmakuTimer getTimer() {
        return mTimer;
    }

    public BaseDanmakuParser setDisplaySize(int width, int height) {
        mDispWidth = width;
        mDispHeight = height;
        return this;
    }

    /** The parsed danmaku; parse() runs on the first call and the data source is released. */
    public IDanmakus getDanmakus() {
        if (mDanmakus == null) {
            mDanmakus = parse();
            release();
        }
        return mDanmakus;
    }

    protected abstract IDanmakus parse();

    public void release() {
        if (mDataSource != null) mDataSource.release();
        mDataSource = null;
    }
}
