/*
 * Draws a horizontal strip of video thumbnails for a scrolling trim bar and loads them lazily.
 * setPlayer must run first: it clamps the aspect ratio, sizes each thumbnail, wraps the scene in a
 * VirtualVideo and returns the strip's width and height. prepare then sets how many slots to fill.
 * On each scroll, setStartThumb computes the visible time window and queues snapshot jobs on one
 * background thread, which store bitmaps in an LruCache keyed by frame time in milliseconds. The
 * worker posts to a main-looper handler, which invalidates so onDraw paints cached bitmaps inside
 * the window, and recycle tears everything down.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.view.View;

import com.rd.lib.utils.CoreUtils;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.models.Scene;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbLine extends View {
    private Context mContext;
    private final String TAG = "ThumbLine";
    private int mMaxTrimDuration = 15 * 1000;
    /**
     * 总长度
     */
    private int mDuration;
    private VirtualVideo mVirtualVideo;
    private int mScreenWidth;
    /**
     * 每秒占用宽度
     */
    private float mWidthPerSecond;
    private Paint mPaintBg = new Paint();
    private int mThumbnailWidth = 90;
    private int mThumbnailHeight = 160;
    private Rect mRectbg = new Rect();
    private PaintFlagsDrawFilter mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int[] params = new int[2];
    private float fixAsp = 1.0f;

    private final int THUMBITEM = 6;

    private LruCache<Integer, ThumbInfo> mMemoryCache;

    /**
     * Worker threads cannot touch the view, so they send THUMBITEM here to invalidate on the main
     * thread. Stamping lastrefleshtime also holds back setStartThumb's time-based refresh for 100
     * ms.
     */
    private Handler mhandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case THUMBITEM:
                    lastrefleshtime = System.currentTimeMillis();
                    invalidate();
                    break;

                default:
                    break;
            }

        }
    };
    private ExecutorService mImageThreadPool = null;
    /**
     * 每幀时间
     */
    private int itemTime = 0;
    /**
     * 可视缩略图个数
     */
    private int visibleCount = 10;
    /**
     * 最左侧缩略图个数
     */
    private int leftCount = 10;

    private int lastLeft = -10;
    private long lastrefleshtime = 0;

    public ThumbLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initThread();
        mPaintBg.setColor(0);
        mPaintBg.setAntiAlias(true);
        mScreenWidth = CoreUtils.getMetrics().widthPixels;
    }

    public ThumbLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        canvas.drawRect(mRectbg, mPaintBg);
        // Iterates a copy of the cache so background puts and evictions cannot change the map
        // mid-loop; clearing it afterwards only empties the copy.
        Map<Integer, ThumbInfo> maps = mMemoryCache.snapshot();
        Set<Map.Entry<Integer, ThumbInfo>> entrySet = maps.entrySet();
        for (Map.Entry<Integer, ThumbInfo> item : entrySet) {
            ThumbInfo temp = item.getValue();
            // Only entries whose time lies in the window from the last setStartThumb are drawn, so
            // bitmaps still cached for far-off scroll positions are skipped.
            if (temp != null && mlefttime <= temp.nTime && temp.nTime <= mrighttime) {
                if (temp.bmp != null && !temp.bmp.isRecycled()) {
                    canvas.drawBitmap(temp.bmp, null, temp.rect, null);
                    // A copy of the first bitmap drawn is kept and painted into slots whose entry
                    // has no bitmap yet, so loading slots are not left blank.
                    if (mTempBmp == null)
                        mTempBmp = Bitmap.createBitmap(temp.bmp);// 防止一直闪
                } else if (mTempBmp != null && !mTempBmp.isRecycled())
                    canvas.drawBitmap(mTempBmp, null, temp.rect, null);
            }
        }
        entrySet.clear();
        maps.clear();
    }

    public static interface IProgressThumb {
        void onThumb(Bitmap bitmap);
    }

    public int getProgress(int scrollX) {
        // Maps a scroll offset to a time by its share of the strip width. For example, a 2160 px
        // strip, a 30000 ms duration and scrollX 1080 give 15000 ms.
        return (int) (mDuration * ((scrollX + 0.0) / params[0]));
    }

    public int[] getItemSize() {
        int width = (fixAsp >= 1) ? CoreUtils.dpToPixel(40) : CoreUtils.dpToPixel(36);
        int height = (int) (width / fixAsp);
        return new int[]{width, height};
    }

    /**
     * Takes one snapshot at progress on the thumbnail thread, and the callback runs on that
     * thread. It gets the bitmap, or null when no video is set or the snapshot fails, in which
     * case the bitmap is recycled first.
     */
    public void getBmp(final float progress, final IProgressThumb iProgressThumb) {
        getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(mThumbnailWidth, mThumbnailHeight, Bitmap.Config.ARGB_8888);
                VirtualVideo video = mVirtualVideo;
                if (video != null && video.getSnapshot(getContext(), progress, bitmap)) {
                    if (iProgressThumb != null)
                        iProgressThumb.onThumb(bitmap);
                } else {
                    bitmap.recycle();
                    if (iProgressThumb != null)
                        iProgressThumb.onThumb(null);
                }
            }
        });
    }

    public int[] setPlayer(Scene mSecen, float duration, float maxtrimDuraton, float asp) {
        // Ratios at or below 0.15 are treated as square, and the rest are clamped between 9:16 and
        // 4:3. For example, 0.5 becomes 0.5625, and the thumbnail height becomes the width divided
        // by 0.5625.
        if (asp <= 0.15f)
            asp = 1f;
        fixAsp = Math.max(9.0f / 16, Math.min(asp, 4.0f / 3));
        mThumbnailWidth = (fixAsp >= 1) ? CoreUtils.dpToPixel(35) : CoreUtils.dpToPixel(32);
        mThumbnailHeight = (int) (mThumbnailWidth / fixAsp);
        // Drops thumbnails and the video from any earlier setup. recycle nulls the draw filter, so
        // it is rebuilt right after.
        recycle();
        mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        mMaxTrimDuration = (int) (maxtrimDuraton * 1000);
        mVirtualVideo = new VirtualVideo();
        mVirtualVideo.addScene(mSecen);
        mDuration = (int) (duration * 1000);
        // Pixels per millisecond of mMaxTrimDuration: a 1080 px screen and 15000 ms give 0.072.
        mWidthPerSecond = (mScreenWidth + 0.0f) / (mMaxTrimDuration + 0.f);
        // Milliseconds covered by one thumbnail width: 15000 * 90 / 1080 = 1250 ms. This becomes
        // the spacing between cache keys.
        itemTime = (int) (((mMaxTrimDuration) * mThumbnailWidth + 0.0f) / (mScreenWidth + 0.f));
        // Strip width in pixels, e.g. 0.072 * 30000 ms = 2160 px.
        params[0] = (int) (mWidthPerSecond * mDuration);
        params[1] = mThumbnailHeight;
        mRectbg.set(0, 0, params[0], mThumbnailHeight);

        isprepared = true;
        return params;
    }

    /**
     * 存放到内存
     */
    private void initThread() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The budget is in bytes, one sixty-fourth of the heap limit, to match sizeOf returning
        // byte counts.
        int mCacheSize = maxMemory / 64;
        mMemoryCache = new LruCache<Integer, ThumbInfo>(mCacheSize) {
            // 测量每个项目
            @Override
            protected int sizeOf(Integer key, ThumbInfo value) {
                // Entries with no live bitmap weigh zero, so loading or failed entries never push
                // real thumbnails out.
                return (value != null && value.bmp != null && !value.bmp.isRecycled()) ? value.bmp.getByteCount() : 0;
            }

            @Override
            protected void entryRemoved(boolean evicted, Integer key, ThumbInfo oldValue, ThumbInfo newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (oldValue != null) {
                    // Replaced or evicted entries have their bitmap recycled at once, which is why
                    // onDraw checks isRecycled before drawing.
                    oldValue.recycle();
                }
            }

        };
    }

    /**
     * Lazily creates the single worker thread, so snapshots run one at a time in queue order.
     * recycle shuts it down and nulls the field, so the next call starts a fresh one.
     */
    private ExecutorService getThreadPool() {
        if (mImageThreadPool == null) {
            synchronized (ExecutorService.class) {
                if (mImageThreadPool == null) {
                    mImageThreadPool = Executors.newSingleThreadExecutor();
                }
            }
        }
        return mImageThreadPool;
    }

    private class ThumbInfo {

        public ThumbInfo(int nTime, Rect rect, Bitmap bmp) {
            super();
            this.nTime = nTime;
            this.rect = rect;
            this.bmp = bmp;
        }

        int nTime;
        Rect rect;
        Bitmap bmp;
        boolean isloading = false;

        @Override
        public String toString() {
            return "ThumbInfo [nTime=" + nTime + ", rect=" + rect + ", bmp="
                    + (bmp != null ? bmp.getByteCount() : "null")
                    + ", isloading=" + isloading + "]";
        }

        public void recycle() {
            if (bmp != null) {
                if (!bmp.isRecycled())
                    bmp.recycle();
                bmp = null;
            }
        }
    }

    private void addBitmapToMemoryCache(Integer key, Rect rect, Bitmap bitmap) {
        // A cached bitmap for the key is kept. An entry without a bitmap is replaced.
        if (getBitmapFromMemCache(key) == null && bitmap != null) {
            ThumbInfo value = new ThumbInfo(key, rect, bitmap);
            value.isloading = false;
            mMemoryCache.put(key, value);
        }
    }

    private Bitmap getBitmapFromMemCache(Integer key) {
        ThumbInfo info = mMemoryCache.get(key);
        return info != null ? info.bmp : null;

    }

    public void prepare(int visibleWidth) {
        // Slots to fill, plus two spare: a 1080 px width and 90 px thumbnails give 12 + 2 = 14.
        visibleCount = (int) Math.ceil((visibleWidth + 0.0) / mThumbnailWidth) + 2;
    }

    private int mlefttime = 0;
    /**
     * Initialised while mDuration is still 0, so the window covers only time 0 until setStartThumb
     * runs.
     */
    private int mrighttime = mDuration;

    public void setStartThumb(int scrollX) {
        long tempflesh = System.currentTimeMillis();
        // Starts two slots left of the first visible one. For example, scrollX 450 with 90 px
        // thumbnails gives 5 - 2 = 3, so mlefttime is 3 * 1250 = 3750 ms. Near the start this goes
        // negative, and those keys are skipped below.
        leftCount = (int) Math.ceil((scrollX + 0.0) / mThumbnailWidth) - 2;
        mlefttime = leftCount * itemTime;
        mrighttime = (leftCount + visibleCount) * itemTime;
        // Refreshes on the first call, when the first slot has changed, or when more than 100 ms
        // have passed since the last refresh.
        if ((lastrefleshtime == 0 || tempflesh - lastrefleshtime > 100) || lastLeft != leftCount) {
            lastLeft = leftCount;
            int nLeft = leftCount * mThumbnailWidth;

            for (int i = 0; i < visibleCount; i++) {
                int key = (leftCount + i) * itemTime;
                if (key < 0)
                    continue;
                // Slots past the end all map to mDuration, so the last thumbnail shows the final
                // frame.
                if (key > mDuration)
                    key = mDuration;// 防止最后一个

                ThumbInfo info = mMemoryCache.get(key);// 图片下载出错时bmp会为空
                // Skips only a slot whose entry has a bitmap and is flagged loading. downloadImage
                // itself just redraws when a bitmap is already cached.
                if (info == null || info.bmp == null
                        || !info.isloading) {// 未在加载中时才开线程
                    int mleft = nLeft + mThumbnailWidth * i;
                    // Stops once a slot would start beyond the strip's right edge.
                    if (mleft > params[0])
                        break;
                    Rect temp = new Rect(mleft, 0, mleft + mThumbnailWidth, mThumbnailHeight);

                    downloadImage(key, temp);
                }
            }
            lastrefleshtime = tempflesh;
            invalidate();
        }
    }

    private void downloadImage(final int nTime, final Rect rect) {
        Bitmap bitmap = getBitmapFromMemCache(nTime);
        boolean hasBmp = bitmap != null && !bitmap.isRecycled();

        if (hasBmp) {
            mhandler.sendEmptyMessage(THUMBITEM);
        } else {
            if (!isprepared)
                return;
            // A loading entry with no bitmap is cached first, so later scrolls see the slot as in
            // progress.
            ThumbInfo info = new ThumbInfo(nTime, rect, null);
            info.isloading = true;
            mMemoryCache.put(nTime, info);
            getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The window may have moved while this job waited in the queue. Stale times
                    // get a non-loading empty entry so a later scroll can queue them again.
                    if (!(mlefttime <= nTime && nTime <= mrighttime)) {
                        ThumbInfo info = new ThumbInfo(nTime, rect, null);
                        info.isloading = false;
                        mMemoryCache.put(nTime, info);
                        return;
                    }
                    Bitmap bitmap = getBitmapFromMemCache(nTime);
                    boolean hasBmp = bitmap != null && !bitmap.isRecycled();
                    if (hasBmp) {
                        return;
                    }
                    bitmap = Bitmap.createBitmap(mThumbnailWidth, mThumbnailHeight, Bitmap.Config.ARGB_8888);
                    VirtualVideo video = mVirtualVideo;
                    // The snapshot time is passed in seconds, e.g. key 3750 becomes 3.75.
                    if (video != null
                            && video.getSnapshot(mContext, nTime / 1000.f, bitmap, true)) {
                        addBitmapToMemoryCache(nTime, rect, bitmap);
                        mhandler.sendEmptyMessage(THUMBITEM);
                    } else {
                        Log.e(TAG, "run: failed" + nTime);

                        // A failed frame is left as an empty, non-loading entry and its bitmap is
                        // freed, so the next refresh that reaches this slot tries again.
                        ThumbInfo info = new ThumbInfo(nTime, rect, null);
                        info.isloading = false;
                        mMemoryCache.put(nTime, info);
                        bitmap.recycle();

                    }

                }
            });
        }

    }

    public void recycle() {
        // Cleared first so downloadImage stops queueing work until the next setPlayer.
        isprepared = false;
        lastrefleshtime = 0;
        // Evicting fires entryRemoved, which recycles every cached bitmap.
        mMemoryCache.evictAll();
        if (mTempBmp != null) {
            mTempBmp.recycle();
            mTempBmp = null;
        }
        if (mVirtualVideo != null) {
            final VirtualVideo video = mVirtualVideo;
            mVirtualVideo = null;
            // Queued on the single worker, so release runs only after any snapshot in progress
            // finishes. The shutdown below still lets queued tasks run.
            getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    video.release();
                }
            });
        }
        if (mImageThreadPool != null) {
            mImageThreadPool.shutdown();
            mImageThreadPool = null;
        }
        mlefttime = 0;
        // With both bounds at 0, only time 0 passes the window checks in onDraw and the worker.
        mrighttime = 0;
        mPaintFlagsDrawFilter = null;
    }

    private boolean isprepared = false;
    private Bitmap mTempBmp;
}
