/*
 * Draws a strip of video thumbnails in which the visible width covers maxTrimDuration seconds and
 * the whole strip covers the whole video. prepare sets the visible width. setPlayer then works out
 * pixels per second and returns the strip size. setStartThumb takes the scroll offset and queues
 * snapshots for the slots around the view on one background thread. Finished bitmaps go into
 * mThumbs on the main thread and are drawn at their index times the thumbnail width. recycle stops
 * the worker and releases the video under the same lock the workers use.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.rd.lib.utils.CoreUtils;
import com.rd.vecore.VirtualVideo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 截取页的缩略图条：可见宽度对应 maxTrimDuration，整条宽度按视频时长换算
 */
public class ThumbNailLine extends View {

    private int mVisibleWidth;
    private int mThumbWidth = CoreUtils.dpToPixel(32);
    private int mThumbHeight = CoreUtils.dpToPixel(56);
    private float mDuration;
    private float mPxPerSecond;
    private VirtualVideo mVirtualVideo;
    private SparseArray<Bitmap> mThumbs = new SparseArray<>();
    private ExecutorService mThread;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private final Object mVideoLock = new Object();
    /**
     * setPlayer returns this same array each time, overwriting it.
     */
    private int[] params = new int[2];

    public ThumbNailLine(Context context) {
        this(context, null);
    }

    public ThumbNailLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void prepare(int visibleWidth) {
        mVisibleWidth = visibleWidth;
    }

    /**
     * @return {整条宽度, 高度}
     */
    public int[] setPlayer(VirtualVideo virtualVideo, float duration, float maxTrimDuration, boolean fixHeight) {
        mVirtualVideo = virtualVideo;
        mDuration = duration;
        // For example, a visible width of 640 and maxTrimDuration 10 give 64 px/s, so a 30 s video
        // gives a strip 1920 wide. prepare must run first, or the rate is 0 and setStartThumb does
        // nothing.
        mPxPerSecond = mVisibleWidth / Math.max(0.01f, maxTrimDuration);
        params[0] = (int) (mPxPerSecond * duration);
        params[1] = mThumbHeight;
        return params;
    }

    /**
     * 加载从 scrollX 起可见的缩略图
     */
    public void setStartThumb(int scrollX) {
        if (mVirtualVideo == null || mPxPerSecond <= 0) {
            return;
        }
        if (mThread == null) {
            mThread = Executors.newSingleThreadExecutor();
        }
        // first is the slot under the left edge. count covers the visible width plus two extra
        // slots for partly shown thumbnails.
        int first = scrollX / mThumbWidth;
        int count = mVisibleWidth / mThumbWidth + 2;
        for (int i = first; i < first + count; i++) {
            final int index = i;
            // The slot's start time in seconds. For example, index 5 with 32-pixel thumbnails at
            // 64 px/s gives 2.5 s.
            final float time = index * mThumbWidth / mPxPerSecond;
            // Slots past the end of the video and slots already loaded are skipped. A slot still
            // loading is not in mThumbs yet, so another call before it arrives queues it again.
            if (time > mDuration || mThumbs.get(index) != null) {
                continue;
            }
            mThread.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bmp;
                    final boolean ok;
                    // Holding mVideoLock during the snapshot means recycle cannot release the
                    // video mid-call. A task that starts after the release finds null and returns.
                    synchronized (mVideoLock) {
                        VirtualVideo video = mVirtualVideo;
                        if (video == null) {
                            return;
                        }
                        bmp = Bitmap.createBitmap(mThumbWidth, mThumbHeight, Bitmap.Config.ARGB_8888);
                        ok = video.getSnapshot(getContext(), time, bmp);
                    }
                    if (ok) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Stored on the main thread, the same thread onDraw reads mThumbs
                                // on, so the SparseArray is only ever touched from one thread.
                                mThumbs.put(index, bmp);
                                invalidate();
                            }
                        });
                    } else {
                        // A failed snapshot frees its bitmap and leaves the slot empty, so a later
                        // call can try it again.
                        bmp.recycle();
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mThumbs.size(); i++) {
            Bitmap bmp = mThumbs.valueAt(i);
            if (bmp != null && !bmp.isRecycled()) {
                canvas.drawBitmap(bmp, mThumbs.keyAt(i) * mThumbWidth, 0, null);
            }
        }
    }

    public void recycle() {
        if (mThread != null) {
            // shutdownNow drops queued tasks and interrupts the running one. Setting the field to
            // null lets a later setStartThumb create a new worker.
            mThread.shutdownNow();
            mThread = null;
        }
        mThumbs.clear();
        synchronized (mVideoLock) {
            if (mVirtualVideo != null) {
                mVirtualVideo.release();
                mVirtualVideo = null;
            }
        }
    }
}
