/*
 * Drives a danmaku view that shows comments scrolling right to left, each drawn as an optional
 * avatar image, an optional gift image and the message over a rounded, bordered background. The
 * constructor configures a DanmakuContext and prepares the view with a parser filled from an
 * asset. Until the view reports prepared, start and seek requests are stored in fields and
 * non-live comments are queued. The prepared callback then replays them in this order: queued
 * comments, start, seek. The cache-stuffer proxy attaches the image spans when a comment is about
 * to be drawn, redraws the comment when an image changes, and detaches the spans on release.
 */
package com.rd.reson8.bili;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.backend.model.DanmuInfo;
import com.rd.reson8.common.utils.BitmapUtils;
import com.rd.reson8.common.widget.draweetext.DraweeSpan;
import com.rd.reson8.live.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class BiliHandler {
    private static final String TAG = "danmaku";

    private Context mContext;
    private DanmakuContext mDanmakuContext;

    private IDanmakuView mDanmakuView;
    private BaseDanmakuParser mParser;

    /**
     * Incremented for each comment handed to the view and reset to zero by removeAllDanmakus.
     */
    private int mDanmuCount = 0;
    /**
     * Bound to the main looper, so span attach and detach calls posted here run on the UI thread
     * even when the renderer calls from a worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Placeholder text that the avatar and gift image spans cover. Their combined length (3 + 3 =
     * 6) bounds the proxy's span search, because buildText only puts images in front of the
     * message.
     */
    private final String HEADER = "[h]";
    private final String GIFT = "[g]";

    /**
     * Set when start() arrives before the view is prepared; prepared() clears it and starts the
     * view.
     */
    private boolean mPendingStart;
    private final int mUserAvaterSize;


    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        // Equals 6, so the search covers the avatar span at [0,3) and the gift span at [3,6), or
        // the gift span at [0,3) when there is no avatar.
        private int queryEnd = HEADER.length() + GIFT.length();

        // For each image span, installs a drawable callback that invalidates this comment so its
        // cached drawing picks up the loaded image. The span is then attached directly on a
        // non-worker call, or posted to the main thread otherwise.
        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (danmaku.text instanceof SpannableStringBuilder) {
                SpannableStringBuilder spannable = (SpannableStringBuilder) danmaku.text;
                DraweeSpan[] spans = spannable.getSpans(0, queryEnd, DraweeSpan.class);
                if (spans != null) {
                    for (final DraweeSpan span : spans) {
                        span.getDrawable().setCallback(new Drawable.Callback() {
                            @Override
                            public void invalidateDrawable(@NonNull Drawable who) {
                                mDanmakuView.invalidateDanmaku(danmaku, true);
                            }

                            @Override
                            public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
                            }

                            @Override
                            public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
                            }
                        });
                        if (!fromWorkerThread) {
                            span.onAttach(mContext);
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    span.onAttach(mContext);
                                }
                            });
                        }
                    }
                }
            }
        }

        // Detach is always posted to the main thread, whatever thread releases the comment.
        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof SpannableStringBuilder) {
                SpannableStringBuilder spannable = (SpannableStringBuilder) danmaku.text;
                DraweeSpan[] spans = spannable.getSpans(0, queryEnd, DraweeSpan.class);
                if (spans != null) {
                    for (final DraweeSpan span : spans) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                span.onDetach();
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * 缓存位图的标签键
     */
    private final int CACHEBMP = 56;
    /**
     * The parser's timer, captured in createParser.
     */
    private DanmakuTimer danmakuTimer;
    /**
     * -1 means no seek is waiting; any value of 0 or more is replayed once in prepared() and then
     * reset.
     */
    private long mPendingSeekTo = -1;

    /**
     * The context and the callback are set up before prepare(), because preparation ends in
     * prepared(), which replays pending work through both.
     */
    public BiliHandler(Context context, IDanmakuView danmakuView) {
        mContext = context;
        mDanmakuView = danmakuView;
        mUserAvaterSize = mContext.getResources().getDimensionPixelSize(R.dimen.danmu_user_avater_size);

        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 5); //滚动弹幕最大显示行数

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>(); //弹幕重叠
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(4, false);

        mDanmakuContext = DanmakuContext.create();
        // Pairing BackgroundCacheStuffer with the proxy gives every cached comment the custom
        // background and the image attach and detach hooks.
        mDanmakuContext.setDanmakuStyle(2,
                3).alignBottom(true) // 对齐
                .setDuplicateMergingEnabled(false) // 重复合并
                .setScrollSpeedFactor(1f) //设置滚动速度
                .setScaleTextSize(1f).//缩放字体
                        setCacheStuffer(new BackgroundCacheStuffer(), mCacheStufferAdapter) //缓存背景优化
                .setMaximumLines(maxLinesPair).preventOverlapping(
                overlappingEnablePair).setDanmakuMargin(40);
        // The parser must exist before prepare() below, which consumes it.
        mParser = createParser();
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void drawingFinished() {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void prepared() {
                // Queued comments go in before start and seek, so they are already in the view
                // when playback begins.
                addPendingDanmu();
                if (mPendingStart) {
                    mPendingStart = false;
                    mDanmakuView.start();
                }

                if (mPendingSeekTo >= 0) {
                    // The view is prepared at this point, so this call seeks directly instead of
                    // storing the value again.
                    seekTo(mPendingSeekTo);
                    mPendingSeekTo = -1;
                }
            }
        });
        mDanmakuView.prepare(mParser, mDanmakuContext);
        mDanmakuView.showFPS(false);
        mDanmakuView.enableDanmakuDrawingCache(true);

    }

    /**
     * 弹幕插入
     */
    private synchronized void addPendingDanmu() {
        // The list iterates over a snapshot, so removing inside the loop does not throw. Passing
        // insertTime false keeps each stored comment at its own video time.
        for (DanmuInfo info : mPendingDanmuInfoNotLiving) {
            addDanmaku(false, info, false);
            mPendingDanmuInfoNotLiving.remove(info);
        }
    }

    public void onPause() {
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    public void onResume() {
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    /**
     * Clears live comments before releasing. Both this and onBackPressed null the view, after
     * which the control methods either do nothing or only store pending state.
     */
    public void onDestroy() {
        if (mDanmakuView != null) {
            mDanmakuView.removeAllLiveDanmakus();
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    public void onBackPressed() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    /**
     * 开始渲染数据
     */
    public void start() {
        // The view is prepared only in the constructor, so once it is released a start request
        // just sets the flag.
        if (mDanmakuView != null) {
            if (!mDanmakuView.isPrepared()) {
                mPendingStart = true;
            } else {
                mDanmakuView.start();
            }
        } else {
            mPendingStart = true;
        }
    }

    /**
     * Only the latest early seek survives, because each one overwrites the stored value.
     */
    public void seekTo(long currMs) {
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.seekTo(currMs);
        } else {
            mPendingSeekTo = currMs;
        }
    }

    public void pause() {
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    /**
     * 移除所有弹幕
     */
    public void removeAllDanmakus() {
        if (mDanmakuView != null) {
            mDanmakuView.removeAllDanmakus(true);
        }
        mDanmuCount = 0;
    }

    public void restart() {
        if (mDanmakuView != null) {
        }
    }

    /**
     * Also drops queued stored comments so that a later prepared() does not replay them.
     */
    public void stop() {
        removeAllDanmakus();
        mPendingDanmuInfoNotLiving.clear();
        if (mDanmakuView != null) {
            mDanmakuView.stop();
        }
    }

    /**
     * Defaults insertTime to true, so the comment appears at the current playback position.
     */
    public void addDanmaku(boolean islive, DanmuInfo danmuInfo) {
        addDanmaku(islive, danmuInfo, true);
    }

    /**
     * Example: with current time 3000 ms, a live or inserted comment is timed at 3500. A stored
     * comment with islive false, insertTime false and time 12000 is timed at 12000.
     */
    public void addDanmaku(boolean islive, DanmuInfo danmuInfo, boolean insertTime) {
        // Live comments that arrive before preparation are discarded rather than queued.
        if (mDanmakuView == null || !mDanmakuView.isPrepared()) {
            // Stored danmu wait for the prepared callback; live ones are only shown as they come.
            if (!islive) {
                mPendingDanmuInfoNotLiving.add(danmuInfo);
            }
            return;
        }
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        // The factory may return null, in which case nothing is added and the count is unchanged.
        if (danmaku == null) {
            return;
        }
        danmaku.text = buildText(mContext, danmuInfo);
        danmaku.isLive = islive;
        // Live and just-sent danmu show now; stored ones at their time in the video.
        danmaku.setTime(islive || insertTime ? mDanmakuView.getCurrentTime() + 500 : danmuInfo.time);
        danmaku.textSize = mContext.getResources().getDimensionPixelSize(R.dimen.text_size_14);
        danmaku.textColor = Color.WHITE;
        mDanmakuView.addDanmaku(danmaku);
        mDanmuCount++;
    }

    /**
     * Field initializers run before the constructor body whatever their position, so this list
     * exists before prepare() can call back.
     */
    private CopyOnWriteArrayList<DanmuInfo> mPendingDanmuInfoNotLiving = new CopyOnWriteArrayList<>();


    /**
     * Example: with an avatar, a gift and the text "hi", the result is "[h][g]hi  ", with the
     * avatar span at [0,3), the gift span at [3,6) and the centering span at [6,10). Empty text
     * still gets the two trailing spaces and their span.
     */
    private CharSequence buildText(Context context, DanmuInfo danmuInfo) {
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int start = 0;
        if (danmuInfo.userInfo != null) {
            spannableStringBuilder.append(HEADER);
            DraweeSpan span
                    = new DraweeSpan.Builder(danmuInfo.userInfo.getAvatar(), true).
                    setPlaceHolderImage(context.getResources().getDrawable(R.drawable.head_default)).
                    setLayout(mUserAvaterSize, mUserAvaterSize).
                    setMargin(CoreUtils.dpToPixel(2)).build();
            spannableStringBuilder.setSpan(span, start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(danmuInfo.liwu)) {
            // Gift images use 85% of the avatar size. For example, an avatar size of 40 px gives
            // 34, which is passed as both width and height.
            final int mask = (int) (0.85f * mUserAvaterSize);
            int w = mask;
            int h = mask;
            start = spannableStringBuilder.length();
            spannableStringBuilder.append(GIFT);
            DraweeSpan span
                    = new DraweeSpan.Builder(danmuInfo.liwu, true).
                    setLayout(mUserAvaterSize, mUserAvaterSize).
                    setLayout(w, h).
                    setBorderWidth(0).
                    setMargin(CoreUtils.dpToPixel(1)).
                    build(false);
            spannableStringBuilder.setSpan(span, start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        start = spannableStringBuilder.length();
        if (!TextUtils.isEmpty(danmuInfo.text)) {
            spannableStringBuilder.append(danmuInfo.text);
        }
        spannableStringBuilder.append("  ");
        CustomVerticalCenterSpan span = new CustomVerticalCenterSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
        spannableStringBuilder.setSpan(span, start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Fraction of the avatar size trimmed from the top and the bottom of the background.
     */
    private final float M_MARGIN = 0.15f;

    private class BackgroundCacheStuffer extends SpannedCacheStuffer {
        // 通过扩展SimpleTextCacheStuffer或SpannedCacheStuffer个性化你的弹幕样式
        private Paint paint = new Paint();
        private RectF backRectF = new RectF();

        public BackgroundCacheStuffer() {

        }

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            // Example: avatar size 40, paintWidth 300, paintHeight 50, left 0, top 0. The
            // rectangle starts as (0,0,297,50) and becomes left 20, top 6, bottom 44, with corner
            // radius centerY = 25. Starting at half the avatar width leaves the avatar's left half
            // outside the background.
            backRectF.set(left, top, left + danmaku.paintWidth - 3, top + danmaku.paintHeight);

            backRectF.left += (mUserAvaterSize / 2);
            backRectF.top += mUserAvaterSize * M_MARGIN;
            backRectF.bottom -= mUserAvaterSize * M_MARGIN;

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mContext.getResources().getColor(R.color.danmu_back_color));
            canvas.drawRoundRect(backRectF, backRectF.centerY(), backRectF.centerY(), paint);

            // The border is drawn second, over the fill, on the same rectangle.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(mContext.getResources().getColor(R.color.danmu_back_border_color));
            canvas.drawRoundRect(backRectF, backRectF.centerY(), backRectF.centerY(), paint);

        }

        /**
         * Left empty, so no text outline is drawn.
         */
        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        }
    }

    /**
     * Crops the bitmap to a 45 dp centre square, makes it round, covers the "bitmap" placeholder
     * with it and stores it on the comment under CACHEBMP. Returns null if the bitmap is null or
     * if cropping or rounding fails.
     */
    @Deprecated
    private SpannableStringBuilder createSpannable(BaseDanmaku danmaku, String text, Bitmap bitmap) {
        String placeholder = "bitmap";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(placeholder);
        if (bitmap != null) {
            int cropWidth = CoreUtils.dpToPixel(45);
            Bitmap cropped = BitmapUtils.cropCenter(bitmap, cropWidth, cropWidth);
            if (cropped != null) {
                bitmap.recycle();
                Bitmap bmp1 = com.rd.lib.utils.BitmapUtils.getCircle(cropped);
                bitmap.recycle();
                if (bmp1 != null) {
                    Bitmap cacheMap = bmp1;
                    RdImageSpan imageSpan = new RdImageSpan(mContext, cacheMap);
                    danmaku.setTag(CACHEBMP, cacheMap);
                    spannableStringBuilder.setSpan(imageSpan, 0, placeholder.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(text);
                    return spannableStringBuilder;
                }
            }
        }
        return null;
    }

    /**
     * Loads the "bilii.json" asset through the bili loader. If opening or parsing fails, the
     * exception is printed and the parser is returned without data.
     */
    private BaseDanmakuParser createParser() {
        BaseDanmakuParser parser = new RdBiliDanmukuParser();
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

        try {
            InputStream inputStream = mContext.getAssets().open("bilii.json");
            if (inputStream != null) {
                loader.load(inputStream);
                IDataSource<?> dataSource = loader.getDataSource();
                parser.load(dataSource);
            }
        } catch (IllegalDataException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        danmakuTimer = parser.getTimer();
        return parser;
    }
}
