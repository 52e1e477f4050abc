/*
 * Draws a video editing timeline: a row of video snapshots, coloured spans for filter and time
 * effects, and a seek handle, and turns touches into timeline positions. setPlayer must run first,
 * since it sets the thumbnail size, count, track width and duration that every pixel/time
 * conversion divides by; setStartThumb then fills the row in the background through a
 * single-thread executor, posting each snapshot back to the handler thread. Pixel positions come
 * from time with params[0] (the full track width) for effect spans and mTotalWidth (track width
 * minus the handle width) for the seek handle. Touch handling needs setTimeEffect and
 * setOnEffectChangeListener called beforehand, because both objects are used without null checks.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.model.FilterEffectItem;
import com.rd.reson8.shoot.model.TimeEffectItem;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.models.EffectType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoThumbNailView extends View {
    private final String TAG = "VideoThumbNailView";

    /**
     * Snapshot time (the key passed to downloadImage) to its entry; an entry with a null bitmap
     * means the snapshot is still being taken or failed.
     */
    private HashMap<Integer, ThumbNailInfo> mMemoryCache;
    private Drawable mBmpTimeEffectHandle;
    private Drawable mBmpSeekbarHandle;
    private Drawable mBmpReverseLeft;
    private Drawable mBmpReverseRight;

    private Paint mPaintPosition;
    private Paint mPaintSpecialRect;
    private PorterDuffXfermode mPdxMode;
    private Paint mEraserPaint;

    private int mTimeEffectHandleWidth;
    private int mTimeEffectHandleHeight;

    private int mSeekbarHandleWidth;
    private int mSeekbarHandleHeight;

    private int mReverseHandleWidth;
    private int mReverseHandleHeight;

    private FilterEffectItem mCurFilterEffectItem;
    private ArrayList<FilterEffectItem> mArrFilterEffectItem = new ArrayList<FilterEffectItem>();

    private Rect mRectPosition = new Rect();
    private Rect mRectTimeEffectHandle = new Rect();
    private Rect mRectReverseLeft = new Rect();
    private Rect mRectReverseRight = new Rect();
    private TimeEffectItem mTimeEffectItem;

    /**
     * Chooses which overlay onDraw paints: the single time-effect span with its handles, or the
     * list of filter-effect spans.
     */
    private boolean drawTimeEffect = false;

    private Resources mResources;
    private VirtualVideo mVirtualVideo;
    /**
     * params[0] is the usable track width and params[1] the thumbnail height; setPlayer returns
     * this very array, so a caller holding it sees later changes.
     */
    private int[] params = new int[2];
    private float mPosition;
    private float mDuration;
    private int thumbW = 90;
    private int thumbH = 160;
    /**
     * The first loaded snapshot onDraw meets; it is drawn into the slots whose snapshot has not
     * arrived yet.
     */
    private Bitmap mTempBmp;
    private float mTouchDownX;
    private float mTouchDownY;
    /**
     * How far the seek handle sticks out above and below the thumbnails when its drawable is
     * taller than them; 0 otherwise.
     */
    private int mExtraHandleHeight;

    private final int THUMBITEM = 10;
    /**
     * Created with no looper argument, so it runs on the thread that builds the view; invalidate
     * from the worker thread is routed through it.
     */
    private final Handler mhandler = new Handler()
    {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case THUMBITEM:
                    invalidate();
                    break;
            }
        }
    };

    private ExecutorService mImageThreadPool = null;
    private int mPadding;
    /**
     * Replaced in setPlayer by the number of thumbnails that fit the track.
     */
    private int maxCount = 40;
    private float itemTime = 0;

    public VideoThumbNailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoThumbNailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mResources = getResources();

        mPaintPosition = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintSpecialRect = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaintPosition.setColor(context.getResources().getColor(R.color.color_thumbnail_position_rect));

        mBmpTimeEffectHandle = mResources.getDrawable(R.drawable.effect_time_handle);
        mBmpSeekbarHandle = mResources.getDrawable(R.drawable.thumb_seekbar_handle_n);
        mBmpReverseLeft = mResources.getDrawable(R.drawable.btn_reverse_left_n);
        mBmpReverseRight = mResources.getDrawable(R.drawable.btn_reverse_right_n);

        mTimeEffectHandleWidth = mBmpTimeEffectHandle.getIntrinsicWidth();
        mTimeEffectHandleHeight = mBmpTimeEffectHandle.getIntrinsicHeight();

        mSeekbarHandleWidth = mBmpSeekbarHandle.getIntrinsicWidth();
        mSeekbarHandleHeight = mBmpSeekbarHandle.getIntrinsicHeight();

        mReverseHandleWidth = mBmpReverseLeft.getIntrinsicWidth();
        mReverseHandleHeight = mBmpReverseLeft.getIntrinsicHeight();

        mPdxMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);

        mEraserPaint = new Paint();
        mEraserPaint.setAntiAlias(true);
        mEraserPaint.setColor(0);
        mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        // Without this, a plain View may skip onDraw entirely.
        setWillNotDraw(false);

        initThread(context);
    }

    /**
     * Example: width 1080, padding 30, thumbW 90 leaves 1020 pixels, so maxCount = 1020 / 90 + 1 =
     * 12, params[0] = 1080 is cut to 1020, and itemTime = duration / 12. The +1 makes the row
     * overfill so no gap is left at the end; the last thumbnail is clipped by the view.
     */
    public int[] setPlayer(VirtualVideo mVirtualVideo, int width, int padding, float duration, float asp) {
        this.mVirtualVideo = mVirtualVideo;
        thumbW = getResources().getDimensionPixelSize(R.dimen.thumbnail_width);
        thumbH = getResources().getDimensionPixelSize(R.dimen.thumbnail_height);
        // asp is width over height: a non-positive value keeps the width from resources, otherwise
        // the width follows the fixed height.
        if (asp > 0) {
            thumbW = (int) (thumbH * asp);
        }

        mPadding = padding;
        width -= (2 * padding);
        mDuration = duration;

        maxCount = width / thumbW + 1;
        params[0] = thumbW * maxCount;

        itemTime = mDuration / (float) maxCount;

        if (params[0] > width)
            params[0] = width;

        // The seek handle's left edge can only travel this far, so its right edge stops at the end
        // of the track.
        mTotalWidth = params[0] - mSeekbarHandleWidth;

        params[1] = thumbH;

        if (mSeekbarHandleHeight > params[1]) {
            mExtraHandleHeight = (mSeekbarHandleHeight - params[1]) / 2;
        }

        return params;
    }

    private int mTotalWidth;

    private void initThread(Context context) {
        mMemoryCache = new HashMap<Integer, ThumbNailInfo>();
    }

    /**
     * Double-checked lazy creation; one worker thread means snapshots are taken one at a time in
     * the order they were requested.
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

    private void addBitmapToMemoryCache(Integer param, Rect src, Rect dst, boolean isleft, boolean isright,
            Bitmap bitmap) {
        ThumbNailInfo info = new ThumbNailInfo(param, src, dst, isleft, isright);
        info.bmp = bitmap;
        mMemoryCache.put(param, info);
    }

    public Bitmap getBitmapFromMemCache(Integer param) {
        ThumbNailInfo info = mMemoryCache.get(param);
        return info != null ? info.bmp : null;
    }

    /**
     * Each thumbnail shows the frame at the middle of its time slice. Example: itemTime 1 gives
     * keys 500, 1500, 2500 and so on, and getSnapshot is asked for 0.5, 1.5, 2.5. Destination
     * rectangles step right by thumbW from x = 0; only the first is marked as the left end.
     */
    public void setStartThumb() {
        Rect tdst = new Rect(0, 0, thumbW, thumbH);
        Rect src = new Rect(0, 0, thumbW, thumbH);
        int splitTime = (int) (itemTime * 1000 / 2);
        downloadImage(splitTime, src, new Rect(tdst), true, false);


        for (int i = 1; i < maxCount; i++) {
            tdst = new Rect(tdst.right, tdst.top, tdst.right + thumbW, tdst.bottom);
            splitTime = (int) (splitTime + itemTime * 1000);

            downloadImage(splitTime, src, tdst, false, false);
        }
    }

    /**
     * Runs on the handler thread, since it reads and writes mMemoryCache without locking.
     */
    private void downloadImage(final int nTime, final Rect src, final Rect dst, final boolean isleft,
            final boolean isright) {

        Bitmap bitmap = getBitmapFromMemCache(nTime);
        if (bitmap != null) {
            // Already loaded: only a redraw is needed, no new snapshot.
            mhandler.sendEmptyMessage(THUMBITEM);
            return;
        }

        // A placeholder entry already exists: the snapshot is being loaded
        if (mMemoryCache.get(nTime) != null) {
            return;
        }

        // A null-bitmap entry goes in before the task starts, so a second call for the same time
        // returns at the check above instead of queueing a duplicate snapshot.
        addBitmapToMemoryCache(nTime, src, dst, isleft, isright, bitmap);

        getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                // A fresh bitmap per task, as the posted result keeps a reference to it in the
                // cache.
                Bitmap bitmap = Bitmap.createBitmap(thumbW, thumbH, Bitmap.Config.ARGB_8888);

                VirtualVideo video = mVirtualVideo;
                if (video != null && video.getSnapshot(getContext(), nTime / 1000.0f, bitmap)) {
                    final Bitmap snapshot = bitmap;
                    // The cache is only touched on the handler's thread, the same one onDraw and
                    // recycle() use.
                    mhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // recycle() clears mVirtualVideo, so a snapshot that finishes after it
                            // is released here rather than put back into a cleared cache.
                            if (mVirtualVideo != null) {
                                addBitmapToMemoryCache(nTime, src, dst, isleft, isright, snapshot);
                                invalidate();
                            } else {
                                snapshot.recycle();
                            }
                        }
                    });
                } else {
                    // On failure the null entry stays, so that time is not retried and onDraw
                    // keeps filling the slot with mTempBmp.
                    bitmap.recycle();
                }
            }
        });
    }

    /**
     * Example: duration 10000, msec 5000, mTotalWidth 1000, params[0] 1020 gives a handle at 500
     * but an effect edge at 510. While an effect or erase is being recorded, its right edge
     * follows playback here.
     */
    public void setPosition(float msec) {
        mPosition = msec;

        int positionLeft = 0;
        positionLeft = (int) (mTotalWidth * (mPosition / mDuration));

        final int effectLeft = (int) (params[0] * (mPosition / mDuration));
        mRectPosition.set(positionLeft, 0 - mExtraHandleHeight, positionLeft + mSeekbarHandleWidth, thumbH
                + mExtraHandleHeight);

        if (mCurFilterEffectItem != null) {
            Rect rect = mCurFilterEffectItem.getSpecialRect();
            rect.right = effectLeft;
        }

        if (bInEraser) {
            mEraserRect.right = positionLeft;
        }
        invalidate();
    }

    private Rect mEraserRect = new Rect();
    private boolean bInEraser = false;

    /**
     * Starts a rectangle at msec whose right edge setPosition then drags along; it is only painted
     * while bInEraser is true.
     */
    public void beginEraser(float msec) {
        int positionLeft = (int) (mTotalWidth * (msec / mDuration));
        mEraserRect.set(positionLeft, 0 - mExtraHandleHeight, positionLeft + mSeekbarHandleWidth, thumbH
                + mExtraHandleHeight);
        bInEraser = true;
    }

    /**
     * Clears bInEraser, so onDraw stops painting the eraser rectangle from here on.
     */
    public void endEraser(float msec) {
        bInEraser = false;
        mEraserRect.right = (int) (mTotalWidth * (msec / mDuration));
        invalidate();
    }

    /**
     * Clamps x to 0..getWidth() minus the handle width, then maps 0..mTotalWidth to 0..mDuration;
     * when the view is params[0] wide, the clamp limit equals mTotalWidth and the result tops out
     * at exactly mDuration.
     */
    public float getPostionByHandle(int touchX) {

        int lef = 0;
        int rig = getWidth() - mSeekbarHandleWidth;
        if (touchX < lef) {
            touchX = lef;
        }
        if (touchX > rig) {
            touchX = rig;
        }
        return (float) ((touchX + 0.0) / (mTotalWidth + 0.0) * mDuration);
    }

    public float getPosition() {
        return mPosition;
    }

    /**
     * Lays out a finished filter effect from its stored start and end times over the full track
     * width.
     */
    public void drawEffectRect(FilterEffectItem filterEffectItem) {
        int left = (int) (params[0] * ((filterEffectItem.getStartTime() + 0.0) / (mDuration + 0.0)));
        int right = (int) (params[0] * ((filterEffectItem.getEndTime() + 0.0) / (mDuration + 0.0)));

        filterEffectItem.setSpecialRect(left, 0, right, params[1]);
    }

    /**
     * Begins recording a filter effect as a zero-width span at startTime; setPosition widens it
     * and stopDrawEffectRect closes it.
     */
    public void drawEffectRect(float startTime, FilterEffectItem filterEffectItem) {
        int left = (int) (params[0] * ((startTime + 0.0) / (mDuration + 0.0)));

        mCurFilterEffectItem = filterEffectItem;
        mCurFilterEffectItem.setStartTime(startTime);
        mCurFilterEffectItem.setSpecialRect(left, 0, left, params[1]);

    }

    /**
     * Returns the recorded effect's start time, or 0 when nothing was being recorded; in both
     * cases the current effect is cleared afterwards.
     */
    public float stopDrawEffectRect(float endTime) {
        int right = (int) (params[0] * ((endTime + 0.0) / (mDuration + 0.0)));

        float startTime = 0;
        if (mCurFilterEffectItem != null) {
            mCurFilterEffectItem.setEndTime(endTime);

            Rect rect = mCurFilterEffectItem.getSpecialRect();
            rect.right = right;

            startTime = mCurFilterEffectItem.getStartTime();
            mCurFilterEffectItem = null;
        }

        invalidate();

        return startTime;
    }

    /**
     * Needs mTimeEffectItem set. Reverse gets a handle at each edge, both vertically centred;
     * other types get one handle centred in the span. Example: left 200, right 400, handle 40 wide
     * puts it at 280..320.
     */
    public void drawTimeEffectRect(float startTime, float endTime) {
        int left = (int) (params[0] * ((0.0 + startTime) / (0.0 + mDuration)));
        int right = (int) (params[0] * ((0.0 + endTime) / (0.0 + mDuration)));

        int timeEffectRectWidth = right - left;

        if (mTimeEffectItem.getType() == EffectType.REVERSE) {

            mRectReverseLeft.left = left;
            mRectReverseLeft.top = params[1] / 2 - mReverseHandleHeight / 2;
            mRectReverseLeft.right = left + mReverseHandleWidth;
            mRectReverseLeft.bottom = params[1] / 2 + mReverseHandleHeight / 2;

            mRectReverseRight.left = right - mReverseHandleWidth;
            mRectReverseRight.top = mRectReverseLeft.top;
            mRectReverseRight.right = right;
            mRectReverseRight.bottom = mRectReverseLeft.bottom;

        } else {
            mRectTimeEffectHandle.left = left + (timeEffectRectWidth / 2) - mTimeEffectHandleWidth / 2;
            mRectTimeEffectHandle.top = params[1] / 2 - mTimeEffectHandleHeight / 2;
            mRectTimeEffectHandle.right = left + (timeEffectRectWidth / 2) + mTimeEffectHandleWidth / 2;
            mRectTimeEffectHandle.bottom = params[1] / 2 + mTimeEffectHandleHeight / 2;
        }

        mTimeEffectItem.setStartTime(startTime);
        mTimeEffectItem.setEndTime(endTime);
        mTimeEffectItem.setEffectRect(left, 0, right, params[1]);
        invalidate();
    }

    /**
     * NONE zeroes every rectangle so nothing is drawn or hit. Otherwise a window one fifth of
     * params[0] wide is centred on position and slid back inside the track. Example: params[0]
     * 1000 gives width 200; a centre at 45 gives left -55, so it becomes 0..200. Start and end
     * times are then read back from the pixels.
     */
    public void drawTimeEffectRect(float position) {
        if (mTimeEffectItem != null) {
            if (mTimeEffectItem.getType() == EffectType.NONE) {
                mTimeEffectItem.setEffectRect(0, 0, 0, 0);
                mRectTimeEffectHandle.set(0, 0, 0, 0);
                mRectReverseLeft.set(0, 0, 0, 0);
                mRectReverseRight.set(0, 0, 0, 0);
                invalidate();
            } else {
                int timeEffectRectWidth = params[0] / 5;
                int left = (int) (mTotalWidth * ((0.0 + position) / (0.0 + mDuration)) - timeEffectRectWidth / 2);

                int right = left + timeEffectRectWidth;
                if (left < 0) {
                    left = 0;
                    right = left + timeEffectRectWidth;
                }

                if (right > params[0]) {
                    right = params[0];
                    left = right - timeEffectRectWidth;
                }

                mRectTimeEffectHandle.left = left + (timeEffectRectWidth / 2) - mTimeEffectHandleWidth / 2;
                mRectTimeEffectHandle.top = params[1] / 2 - mTimeEffectHandleHeight / 2;
                mRectTimeEffectHandle.right = left + (timeEffectRectWidth / 2) + mTimeEffectHandleWidth / 2;
                mRectTimeEffectHandle.bottom = params[1] / 2 + mTimeEffectHandleHeight / 2;

                mTimeEffectItem.setEffectRect(left, 0, right, params[1]);

                float startTime = getPostionByHandle(left);
                float endTime = getPostionByHandle(right);

                mTimeEffectItem.setStartTime(startTime);
                mTimeEffectItem.setEndTime(endTime);

                invalidate();
            }
        }
    }

    private final int HANDLE_PRESS_LEFT = 1;
    private final int HANDLE_PRESS_RIGHT = 2;

    /**
     * Moves whichever reverse handle is pressed to position, clamped to the track and to the other
     * handle so the two never overlap; start and end times are then the inverse of the pixel
     * mapping over params[0].
     */
    private void drawReverseRect(float position) {
        int left = mTimeEffectItem.getEffectRect().left;
        int right = mTimeEffectItem.getEffectRect().right;

        if (mHandlePressed == HANDLE_PRESS_LEFT) {
            left = (int) (params[0] * ((position + 0.0) / (mDuration + 0.0)));
            if (left < 0) {
                left = 0;
            }

            if (left > mRectReverseRight.left - mReverseHandleWidth) {
                left = mRectReverseRight.left - mReverseHandleWidth;
            }

            mRectReverseLeft.left = left;
            mRectReverseLeft.right = left + mReverseHandleWidth;

        } else {
            right = (int) (params[0] * ((position + 0.0) / (mDuration + 0.0)));
            if (right > params[0]) {
                right = params[0];
            }

            if (right < mRectReverseLeft.right + mReverseHandleWidth) {
                right = mRectReverseLeft.right + mReverseHandleWidth;
            }

            mRectReverseRight.left = right - mReverseHandleWidth;
            mRectReverseRight.right = right;
        }

        mTimeEffectItem.setEffectRect(left, 0, right, params[1]);
        mTimeEffectItem.setStartTime((float) (left * (mDuration + 0.0) / params[0]));
        mTimeEffectItem.setEndTime((float) (right * (mDuration + 0.0) / params[0]));
        invalidate();
    }

    public void recycleTimeEffectRect() {
        mTimeEffectItem.setEffectRect(0, 0, 0, 0);
        invalidate();
    }

    private boolean isTouchTimeEffectRect = false;

    private int mHandlePressed = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        float x = event.getX();
        float y = event.getY();

        boolean handled = true;

        // Computed for every action, because down, move and up all use the position under the
        // finger.
        float msec = getPostionByHandle((int) x);

        if (action == MotionEvent.ACTION_DOWN) {
            mTouchDownX = x;
            mTouchDownY = y;

            // Hit tests use only x, so a press anywhere in the handle's column grabs it.
            if (mTimeEffectItem.getType() == EffectType.REVERSE) {
                mHandlePressed = touchReverseHandle((int) x, (int) y);
                if (mHandlePressed != 0) {
                    // A grabbed handle consumes the down without moving the playhead.
                    return true;
                }
            } else {
                if (isTouchTimeEffectHandle((int) x, (int) y)) {
                    isTouchTimeEffectRect = true;
                    return true;
                }
            }

            // A press away from the handles seeks: the listener hears the new time and the handle
            // jumps there.
            effectChangeListener.onPositionMove(msec);
            setPosition(msec);

        } else {
            if (action == MotionEvent.ACTION_MOVE) {
                if (mHandlePressed != 0) {
                    drawReverseRect(msec);
                    return true;
                }
                if (isTouchTimeEffectRect) {
                    drawTimeEffectRect(msec);
                    return true;
                }
                effectChangeListener.onPositionMove(msec);
                setPosition(msec);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Only a drag of an effect handle or window ends with onPositionUp; a plain seek
                // does not.
                if (isTouchTimeEffectRect || mHandlePressed != 0) {
                    effectChangeListener.onPositionUp();
                }
                touchUp();
                isTouchTimeEffectRect = false;
            }
            // For move, up and cancel, the result is the base class's answer rather than always
            // true.
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    public void setFilterEffectList(ArrayList<FilterEffectItem> arrFilterEffectItem) {
        this.mArrFilterEffectItem = arrFilterEffectItem;
    }

    public void updateEffectList(ArrayList<FilterEffectItem> arrFilterEffectItem) {
        setFilterEffectList(arrFilterEffectItem);
        invalidate();
    }

    public void setTimeEffect(TimeEffectItem timeEffectItem) {
        mTimeEffectItem = timeEffectItem;
    }

    public boolean isTouchTimeEffectHandle(int x, int y) {
        return x >= mRectTimeEffectHandle.left && x <= mRectTimeEffectHandle.right;
    }

    /**
     * Returns 1 for the left handle, 2 for the right, 0 for neither, and swaps in the pressed
     * drawable of the handle hit; touchUp swaps it back.
     */
    private int touchReverseHandle(int x, int y) {
        int handlerPress = 0;

        if (x >= mRectReverseLeft.left && x <= mRectReverseLeft.right) {
            handlerPress = HANDLE_PRESS_LEFT;
            mBmpReverseLeft = mResources.getDrawable(R.drawable.btn_reverse_left_p);
        } else if (x >= mRectReverseRight.left && x <= mRectReverseRight.right) {
            handlerPress = HANDLE_PRESS_RIGHT;
            mBmpReverseRight = mResources.getDrawable(R.drawable.btn_reverse_right_p);
        }

        return handlerPress;
    }

    private void touchUp() {
        mBmpReverseLeft = mResources.getDrawable(R.drawable.btn_reverse_left_n);
        mBmpReverseRight = mResources.getDrawable(R.drawable.btn_reverse_right_n);
        mHandlePressed = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // Each entry carries its own destination rectangle, so the map's iteration order does not
        // matter.
        for (Map.Entry<Integer, ThumbNailInfo> item : mMemoryCache.entrySet()) {
            ThumbNailInfo tmp = item.getValue();
            if (tmp != null && tmp.bmp != null && !tmp.bmp.isRecycled()) {
                canvas.drawBitmap(tmp.bmp, null, tmp.dst, null);
                if (mTempBmp == null) {
                    mTempBmp = tmp.bmp;
                }
            } else {
                if (mTempBmp != null && !mTempBmp.isRecycled()) {
                    canvas.drawBitmap(mTempBmp, null, tmp.dst, null);
                }
            }
        }

        // Effect colours and the eraser are composited in a separate layer so the eraser clears
        // only that layer, letting the thumbnails underneath show through after restore.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        if (drawTimeEffect) {
            mPaintSpecialRect.setColor(mTimeEffectItem.getColor());
            canvas.drawRect(mTimeEffectItem.getEffectRect(), mPaintSpecialRect);
            if (mTimeEffectItem.getType() == EffectType.REVERSE) {
                mBmpReverseLeft.setBounds(mRectReverseLeft);
                mBmpReverseLeft.draw(canvas);

                mBmpReverseRight.setBounds(mRectReverseRight);
                mBmpReverseRight.draw(canvas);
            } else if (mTimeEffectItem.getType() != EffectType.NONE) {
                mBmpTimeEffectHandle.setBounds(mRectTimeEffectHandle);
                mBmpTimeEffectHandle.draw(canvas);
            }
        } else {
            // SRC mode makes an overlapping span replace the colour beneath instead of blending
            // with it.
            for (FilterEffectItem item : mArrFilterEffectItem) {
                mPaintSpecialRect.setColor(item.getColor());
                mPaintSpecialRect.setXfermode(mPdxMode);
                canvas.drawRect(item.getSpecialRect(), mPaintSpecialRect);
            }
        }

        // The paint is fully transparent with SRC_OUT, which writes transparency over the layer
        // wherever the rectangle falls.
        if (bInEraser) {
            canvas.drawRect(mEraserRect, mEraserPaint);
        }

        canvas.restoreToCount(layer);

        // Drawn after the layer is restored, so the seek handle sits above all spans and is never
        // erased.
        mBmpSeekbarHandle.setBounds(mRectPosition);
        mBmpSeekbarHandle.draw(canvas);
    }

    public void setDrawTimeEffect(boolean drawTimeEffect) {
        this.drawTimeEffect = drawTimeEffect;
        invalidate();
    }

    public interface OnEffectChangeListener {
        public void onPositionMove(float msec);

        public void onPositionUp();
    }

    private OnEffectChangeListener effectChangeListener;

    public void setOnEffectChangeListener(OnEffectChangeListener effectChangeListener) {
        this.effectChangeListener = effectChangeListener;
    }

    /**
     * Clearing mVirtualVideo first makes snapshots still in flight drop their results; mTempBmp is
     * one of the cache's bitmaps, so it is released with them and forgotten.
     */
    public void recycle() {
        if (mVirtualVideo != null) {
            mVirtualVideo = null;
        }

        for (Map.Entry<Integer, ThumbNailInfo> item : mMemoryCache.entrySet()) {
            ThumbNailInfo tmp = item.getValue();
            if (tmp != null) {
                tmp.recycle();
            }
        }

        if (mTempBmp != null) {
            mTempBmp.recycle();
            mTempBmp = null;
        }
        mMemoryCache.clear();
        invalidate();
    }

}
