/*
 * Draws a caption as an Android view: a background image (a decoded frame, or a blank
 * rounded-rectangle placeholder) with text over it, scaled and rotated about a center point.
 * Geometry flows from setImageViewParams through calculateImagePosition, which rotates the four
 * corners, measures their bounding box and derives dx/dy, into setImageViewWH, which lays the view
 * out around mImageCenterPoint and keeps it within mParentSize. In stretch mode (lashen)
 * setSameParamWithText rebuilds the background as a nine-patch sized to the text and bakes the
 * text into it; otherwise each draw scales the frame to a default size and draws the text as a
 * separate rotated bitmap. Animated "special" captions cycle frames through a main-looper Handler
 * and a Runnable that maps elapsed time onto timeArrays. Bitmaps created during a draw are queued
 * and recycled at the start of the next draw or by recycle().
 */
package com.rd.vecore.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.rd.lib.utils.BitmapUtils;
import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.vecore.RdVECore;
import com.rd.vecore.models.caption.CaptionObject;
import com.rd.vecore.models.caption.FrameInfo;
import com.rd.vecore.models.caption.TimeArray;
import com.rd.vecore.utils.internal.Common;
import com.rd.vecore.utils.internal.SinglePointRotateUtils;

import java.util.ArrayList;
import java.util.List;

public class SinglePointRotate extends View {

    /**
     * Bounds that setDisf clamps the user scale into, so offsetScale can never shrink or grow the
     * caption past them.
     */
    private final float MAX_SCALE = 10.8F, MIN_SCALE = 0.8f;

    /**
     * Bitmap actually drawn; in stretch mode it is replaced by the composite built in
     * setSameParamWithText. The backup is a copy of the decoded frame and stays the nine-patch
     * source and the base for padding math.
     */
    private Bitmap mOriginalBitmap;
    private Bitmap mOriginalBackupBitmap;// 原始备份图片

    /**
     * Built in setImageViewParams as scale, then rotate about the scaled size's center, then
     * translate by dx/dy plus the margins, so the rotated image fills the view's bounding box.
     */
    private Matrix mMatrix;

    private float mRotateAngle;

    /**
     * Corners of the rotated rectangle in view coordinates, written by calculateImagePosition;
     * getListPoint shifts them by the view's left/top into parent coordinates.
     */
    private Point mPoint1, mPoint2, mPoint3, mPoint4;

    private int mImageViewWidth, mImageViewHeight;

    /**
     * Offsets that move the rotated rectangle's center onto the center of its bounding box; shared
     * by mMatrix and the text matrix in drawText so both land in the same place.
     */
    private int dx, dy;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Center of the caption in parent coordinates; setImageViewWH overwrites it with the center of
     * the clamped box, so it can differ from what a caller set.
     */
    private Point mImageCenterPoint = new Point(0, 0);

    /**
     * User scale factor, kept within MIN_SCALE..MAX_SCALE by setDisf; non-stretch layout uses it
     * as the matrix scale, stretch mode bakes it into the bitmap size.
     */
    private float mDisf = 1f;

    /**
     * duration is the caption length used by the three-range timeline, progress the milliseconds
     * elapsed in the frame loop, and mItemDelayMillis the step between ticks.
     */
    private int duration = 1000, progress = 0, mItemDelayMillis = 0;

    private CharSequence mText = "添加字幕";

    private TextPaint mTextPaint = new TextPaint();
    /**
     * Fractions of the background's width and height that bound the text area; mOnDraw and
     * getTextRectPadding multiply them by pixel sizes.
     */
    private RectF mTextRectF = new RectF(0.01f, 0.01f, 0.99f, 0.99f);
    /**
     * Chooses the placeholder's outline colour when drawFrame builds it; setControl also stops the
     * frame loop.
     */
    private boolean drawControl = false;

    private int mRotatedImageWidth, mRotatedImageHeight;// 图片外接矩形的宽和高

    private Point rotateCenterPoint;
    private final int mShadowColor = 0x80000000;
    /**
     * Alphas are 0..255 values applied with setAlpha after the colour, so they replace the
     * colour's own alpha.
     */
    private int textcolor, textColorAlpha = 0xff, textStrokeAlpha = 0xff;
    /**
     * Reused by getListPoint: each call clears it, so a list returned earlier changes on the next
     * call.
     */
    private ArrayList<PointF> list = new ArrayList<PointF>();
    /**
     * Zero means no stroke: drawStrokeColor skips its pass and init9PNGText measures with a plain
     * fill.
     */
    private int strokeColor = 0;
    private boolean mIsBold = false;
    private boolean mIsItalic = false;
    private boolean mIsShadow = false;
    /**
     * Horizontal skew applied to the paint when italic is on, in every text pass.
     */
    private final float mSkewX = -0.3f;
    private CaptionState mCaptionState = CaptionState.STATE_PREVIEW;

    private Layout.Alignment textAlignType = Layout.Alignment.ALIGN_CENTER;
    private boolean bFirstIn;
    /**
     * Stretch mode: when true the background grows around the text and most setters rebuild it
     * through setSameParamWithText; when false the frame keeps the default size.
     */
    public boolean lashen = false;
    private float strokeWidth;
    private CaptionObject.CaptionType mCaptionType;
    /**
     * Parent size used to clamp the view's position and to limit the width a text line may take.
     */
    private Point mParentSize;
    /**
     * The constructor sets both to zero and nothing shown changes them, so the view hugs the
     * rotated bounding box.
     */
    private int mOutLayoutImageWidth, mOutLayoutImageHeight;// 留空间出来，即imageview
    // 的宽高要大于句柄
    private String ttfLocal;
    private String TAG = "SinglePointRotate";

    /**
     * Call order matters: setFrameArray stores the nine-patch fractions and default size that
     * drawFrame and the layout read, the font is set before any text is measured, and the center
     * is set before fixSetImageViewParams lays the view out.
     */
    public SinglePointRotate(Context context, float mRotate, String text, int textColor,
                             String ttflocal, float styleDisf, Point mScreenPoint, Point center, int textSize,
                             int strokeColor, String pic, int type, RectF mTextRectF, boolean lashen,
                             boolean onlyone, SparseArray<FrameInfo> array, ArrayList<TimeArray> timeArrays,
                             CaptionObject.CaptionType captionType, PointF centerxy, RectF ninePitchF, Layout.Alignment textAlignType,
                             Rect frameSize, int textColorAlpha, int textStrokeAlpha, float textStrokeWidth, boolean mIsBold,
                             boolean mIsItalic, boolean mIsShadow) {
        super(context);
        this.lashen = lashen;
        this.onlyone = onlyone;
        this.textAlignType = textAlignType;
        mCaptionType = captionType;
        this.strokeColor = strokeColor;
        mParentSize = mScreenPoint;
        mDisf = styleDisf;
        this.textcolor = textColor;
        this.textColorAlpha = textColorAlpha;
        this.textStrokeAlpha = textStrokeAlpha;
        this.strokeWidth = textStrokeWidth;
        this.mIsBold = mIsBold;
        this.mIsItalic = mIsItalic;
        this.mIsShadow = mIsShadow;
        mTextPaint.setTextSize(textSize);
        mTextPaint.setAntiAlias(true);
        mPaint.setAntiAlias(true);
        mOutLayoutImageWidth = 0;
        mOutLayoutImageHeight = 0;
        setFrameArray(true, type, mTextRectF, array, timeArrays, lashen, onlyone,
                centerxy, ninePitchF, frameSize, styleDisf);
        drawFrame(pic);
        setTTFLocal(ttflocal, false);
        setCenter(center);
        fixSetImageViewParams();
        setRotateInvalidate(mRotate);
        // isUserWriting is false only for this first text so setSameParamWithText skips the edge
        // clamping; later edits through setInputText clamp.
        isUserWriting = false;
        setInputText(text);
        isUserWriting = true;
    }

    /**
     * Stops the frame loop and drops a queued frame change. For an empty frame path drawFrame
     * rebuilds the placeholder on each call, so the next call picks up the new flag.
     */
    public void setControl(boolean flag) {
        isRunning = false;
        mhandler.removeCallbacks(runnable);
        mhandler.removeMessages(MSG_CHANG_FRAME);
        drawControl = flag;
        invalidate();
    }

    /**
     * Returns the corners in the order top-left, bottom-left, bottom-right, top-right of the
     * unrotated rectangle, shifted by the view's layout offset.
     */
    public List<PointF> getListPoint() {
        list.clear();
        PointF p1 = new PointF(mPoint1);
        int offLeft = mImageViewLeft;
        int offTop = mImageViewTop;
        p1.offset(offLeft, offTop);
        PointF p4 = new PointF(mPoint4);
        p4.offset(offLeft, offTop);
        PointF p3 = new PointF(mPoint3);
        p3.offset(offLeft, offTop);
        PointF p2 = new PointF(mPoint2);
        p2.offset(offLeft, offTop);
        list.add(p1);
        list.add(p4);
        list.add(p3);
        list.add(p2);
        return list;
    }

    public void setSaveState(CaptionState saveState) {
        this.mCaptionState = saveState;
    }

    /**
     * Keeps the caller's Point object itself, so later layout writes to x and y show up in the
     * caller's instance; an equal point leaves the current object in place.
     */
    public void setCenter(Point center) {
        if (!center.equals(mImageCenterPoint.x, mImageCenterPoint.y)) {
            this.mImageCenterPoint = center;
        }
    }

    /**
     * Moves the center and relays out; setImageViewWH may pull it back if the box would leave the
     * parent.
     */
    public void offSetCenter(int offsetX, int offsetY) {
        mImageCenterPoint.offset(offsetX, offsetY);
        invaView(true);
    }

    public void setCenterUpdate(Point center) {
        this.mImageCenterPoint = center;
        invaView(true);
    }

    private void setFirstIn(boolean bFirstin) {
        this.bFirstIn = bFirstin;
    }

    private void setRotate(float mRotate) {
        if (mRotateAngle != mRotate) {
            mRotateAngle = mRotate;
        }
    }

    /**
     * Style setters share one pattern: in stretch mode the text is baked into the background, so
     * it must be rebuilt; otherwise text is drawn at draw time and invalidate is enough.
     */
    public void setTextAlginTypeInvalidate(Layout.Alignment type) {
        this.textAlignType = type;
        if (lashen) {
            setSameParamWithText();
        }
        invalidate();
    }

    public void setShadow(boolean shadow) {
        this.mIsShadow = shadow;
        if (lashen) {
            setSameParamWithText();
        }
        invalidate();
    }

    public boolean getShadow() {
        return mIsShadow;
    }

    public void setItalic(boolean italic) {
        this.mIsItalic = italic;
        if (lashen) {
            setSameParamWithText();
        }
        invalidate();
    }

    public boolean getItalic() {
        return mIsItalic;
    }

    public void setBold(boolean bold) {
        this.mIsBold = bold;
        if (lashen) {
            setSameParamWithText();
        }
        invalidate();
    }

    public boolean getBold() {
        return mIsBold;
    }

    /**
     * A new angle changes the rotated bounding box, so layout must be recomputed before redrawing.
     */
    public void setRotateInvalidate(float mRotate) {
        setRotate(mRotate);
        fixSetImageViewParams();
        invalidate();
    }

    /**
     * Stretch mode passes scale 1 because setSameParamWithText has already sized the bitmap by
     * mDisf; applying it again would scale twice.
     */
    private void fixSetImageViewParams() {
        setImageViewParams(mOriginalBitmap, mImageCenterPoint, mRotateAngle, isLaShen() ? 1f
                : mDisf);
    }

    public ArrayList<TimeArray> timeArrays = new ArrayList<TimeArray>();
    public SparseArray<FrameInfo> frameArray = new SparseArray<FrameInfo>();

    /**
     * Replaces the frame set and timeline. Frames are re-keyed 0..n-1 in their iteration order and
     * the TimeArray objects are shared, not copied. du becomes the end of the last range, or 0
     * when there are none. A call from outside the constructor shows the first frame and stops the
     * loop before it is restarted below.
     */
    public void setFrameArray(boolean isFromConstructor, int type, RectF mTextRectf,
                              SparseArray<FrameInfo> array, ArrayList<TimeArray> timeArr, boolean lashen,
                              boolean onlyone, PointF centerxy, RectF ninePitchRect, Rect frameSize, float styleDisf) {
        mStyleDisf = styleDisf;
        this.lashen = lashen;
        this.onlyone = onlyone;
        this.type = type;
        this.centerxy = centerxy;
        mTextRectF = mTextRectf;
        mNinePitchF = new RectF(ninePitchRect);
        mDefautWidth = frameSize.width();
        mDefautHeight = frameSize.height();

        // 拷贝一份数组
        if (frameArray == null)
            frameArray = new SparseArray<FrameInfo>();
        else
            frameArray.clear();

        if (array != null) {
            int len = array.size();
            for (int i = 0; i < len; i++) {
                frameArray.append(i, array.valueAt(i));
            }
        }

        if (timeArrays == null)
            timeArrays = new ArrayList<TimeArray>();
        else
            timeArrays.clear();

        if (timeArr != null) {
            int len = timeArr.size();
            for (int i = 0; i < len; i++)
                timeArrays.add(timeArr.get(i));
        }

        if (timeArr != null && timeArr.size() > 0)
            du = timeArr.get(timeArr.size() - 1).getEnd();
        else
            du = 0;

        if (!isFromConstructor) {
            if (frameArray != null && frameArray.size() > 0)
                setImageStyle(frameArray.valueAt(0).path, true);
            isRunning = false;
            mhandler.removeCallbacks(runnable);
        }
        // Restarts the animation timeline from zero.
        progress = 0;

        boolean minvalidate = true;

        // Special captions step by the gap between the first two frames, e.g. frames at 0 and 80
        // ms give 80 ms ticks; if that gap can't be read the catch uses 100 ms. Posting the first
        // frame starts the handler loop.
        if (mCaptionType == CaptionObject.CaptionType.special) {
            invaView(minvalidate);
            try {
                mItemDelayMillis = frameArray.valueAt(1).time
                        - frameArray.valueAt(0).time;
            } catch (Exception e) {
                e.printStackTrace();
                mItemDelayMillis = 100;
            }
            if (minvalidate)
                mhandler.obtainMessage(MSG_CHANG_FRAME, frameArray.valueAt(0).path).sendToTarget();
        } else {
            if (frameArray.size() > 0) {
                // In stretch mode only the bitmap is swapped, with no relayout or invalidate here.
                if (lashen) {
                    drawFrame(frameArray.valueAt(0).path);
                } else
                    setImageStyle(frameArray.valueAt(0).path, minvalidate);
            }
        }
    }

    public void setFrameArray(int type, RectF mTextRectf, SparseArray<FrameInfo> array,
                              ArrayList<TimeArray> timeArr, boolean lashen, boolean onlyone,
                              PointF centerxy, RectF ninePitchRect, Rect mSize, float styleDisf) {
        setFrameArray(false, type, mTextRectf, array, timeArr, lashen, onlyone, centerxy, ninePitchRect,
                mSize, styleDisf);
    }

    /**
     * Restarts the loop at the first frame, discarding any queued frame change.
     */
    public void previewSpecailByUserEdit() {
        progress = 0;
        mhandler.removeMessages(MSG_CHANG_FRAME);
        mhandler.obtainMessage(MSG_CHANG_FRAME, frameArray.valueAt(0).path).sendToTarget();
    }

    /**
     * Removes the pending tick but leaves isRunning set, so onResume knows to restart.
     */
    public void onPasue() {
        mhandler.removeCallbacks(runnable);
    }

    /**
     * Posts a tick right away only if the loop had been running before the pause.
     */
    public void onResume() {
        if (isRunning) {
            mhandler.removeCallbacks(runnable);
            mhandler.post(runnable);
        }
    }

    /**
     * The caption's length in ms, which a three-range style plays out; 1000 until set.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Length of the plain looping timeline, taken from the last range's end by setFrameArray.
     */
    private int du = 1000;
    /**
     * One tick of the frame loop: advances progress by the step, maps it onto a timeline position
     * tdu, finds the frame for tdu and posts it. The handler reposts this runnable after showing
     * the frame, which keeps the loop going.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {

            mhandler.removeCallbacks(this);
            progress = progress + mItemDelayMillis;

            if (timeArrays != null) {
                int itemTime = mItemDelayMillis;
                int np = progress;

                int tdu = np, timeArrayCount = timeArrays.size();
                // 处理其它特殊的情况
                if (timeArrayCount == 2) {// 第一个无动画的，第二个是循环的
                    // Until the head range has elapsed tdu stays equal to progress, so the head
                    // plays through once.
                    int headdu = timeArrays.get(0).getDuration();
                    if (np > headdu) {
                        TimeArray loopArray = timeArrays.get(1);
                        int loopdu = loopArray.getDuration();
                        int item = 0, j = 0;
                        np -= headdu;
                        // Subtracts whole loop lengths until item is at most loopdu. With head
                        // 500, loop 1000 and np 1700, np becomes 1200 and item 200; adding the
                        // head gives 700, which wraps modulo du only if it passes du.
                        do {
                            item = np - loopdu * j;
                            j++;
                        } while (item > loopdu);

                        item += headdu;
                        if (item > du)
                            item = item % du;
                        tdu = item;
                    }
                }
                // 添加三个区间的循环处理
                else if (timeArrayCount == 3) {// 三个区间的处理方式 第一个无动画具有一定的时间，第二个区间是循环动画，第三个区间是静止的
                    // Three ranges: a head played once, a middle range looped, and a tail that is
                    // played once at the end of the caption's duration.
                    int headdu = timeArrays.get(0).getDuration();
                    TimeArray loopArray = timeArrays.get(2);
                    if (np > headdu) {
                        // mLastP is when the tail starts. With duration 5000, tail 1000, head 500
                        // and loop 1000, mLastP is 4000; np 2300 gives 1800 past the head, wrapped
                        // to 800, so tdu 1300; np 4300 gives tail begin plus 300.
                        int mLastP = duration - loopArray.getDuration();
                        if (np <= mLastP) {
                            TimeArray loopArray2 = timeArrays.get(1);

                            int loopdu = loopArray2.getDuration();
                            int item = 0, j = 0;
                            np -= headdu;
                            do {
                                item = np - loopdu * j;
                                j++;
                            } while (item > loopdu);

                            tdu = item + headdu;
                        } else {
                            int np2 = np - mLastP;
                            tdu = loopArray.getBegin() + np2;
                        }
                    }
                } else {
                    // Plain loop over du starting with j 1. With du 1000 and np 2300, item goes
                    // 1300 then 300, so tdu 300; np 2000 ends at item 1000, the loop's last moment
                    // rather than 0.
                    if (np > du && du > 0) {
                        int item = 0, j = 1;
                        int i1 = itemTime + du;
                        do {
                            item = np - du * j;
                            j++;
                        } while (item > du);
                        tdu = item;
                    }
                }
                // If the search returns no frame, nothing is posted and the runnable is not
                // rescheduled, so the loop stops there.
                FrameInfo st = Common.search(tdu, frameArray, timeArrays, true, 0);
                if (st != null) {
                    mhandler.removeMessages(MSG_CHANG_FRAME);
                    mhandler.obtainMessage(MSG_CHANG_FRAME, st.path).sendToTarget();
                }
            }
        }
    };

    /**
     * Set when the handler shows a frame; cleared by setControl, setFrameArray and recycle.
     */
    private boolean isRunning = false;

    private static final int MSG_CHANG_FRAME = 0x7D;// 切换帧
    /**
     * Bound to the main looper so bitmap swaps and invalidate run on the UI thread even when the
     * message is posted elsewhere.
     */
    private Handler mhandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHANG_FRAME:
                    setImageStyle((String) msg.obj, true);
                    // 可以自动出发下一帧。
                    mhandler.removeCallbacks(runnable);
                    isRunning = true;
                    mhandler.postDelayed(runnable, mItemDelayMillis);
                    break;

                default:
                    break;
            }
        }
    };
    private String lastFramePic = null;

    /**
     * Loads a background frame. The same non-empty path is skipped to avoid decoding again; an
     * empty path rebuilds each time. A missing or undecodable file falls back to a 400x60
     * transparent rounded rectangle, so mOriginalBitmap is non-null afterwards.
     */
    private void drawFrame(String picpath) {
        // 避免干一些重复的事 、 导致内存上升
        if (!TextUtils.equals(lastFramePic, picpath) || TextUtils.isEmpty(lastFramePic)) {
            lastFramePic = picpath;
            if (mOriginalBitmap != null && !mOriginalBitmap.isRecycled()) {
                mOriginalBitmap.recycle();
                mOriginalBitmap = null;
                if (mOriginalBackupBitmap != null
                        && !mOriginalBackupBitmap.isRecycled()) {
                    mOriginalBackupBitmap.recycle();
                    mOriginalBackupBitmap = null;
                }
            }

            if (!TextUtils.isEmpty(picpath)) {
                mOriginalBitmap = BitmapFactory
                        .decodeFile(picpath);
            } else
                LogUtil.w(TAG, "drawFrame pic is null");

            // 默认
            if (mOriginalBitmap == null) {
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(Color.TRANSPARENT);
                gd.setCornerRadius(5);
                if (drawControl)
                    gd.setStroke(5, Color.parseColor("#85B0E9")); // 空心矩形
                else
                    gd.setStroke(5, Color.TRANSPARENT); // 空心矩形
                mOriginalBitmap = SinglePointRotateUtils
                        .drawableToBitmap(gd, 400, 60);
            }

            // Copy taken after the fallback, so the backup exists whenever this branch ran.
            mOriginalBackupBitmap=Bitmap.createBitmap(mOriginalBitmap);

            int w = mOriginalBackupBitmap.getWidth();
            int h = mOriginalBackupBitmap.getHeight();
            // Nine-patch insets in pixels; right and bottom are distances from the edge, not
            // coordinates. For a 200-wide frame with left 0.25 and right 0.75 both insets are 50.
            mNinePitch = new Rect((int) Math.ceil(w * mNinePitchF.left), (int) Math
                    .ceil(h * mNinePitchF.top), (int) Math.ceil(w * (1f - mNinePitchF.right)), (int) Math
                    .ceil(h * (1f - mNinePitchF.bottom)));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mOnDraw(canvas);
    }

    private boolean isLaShen() {
        return lashen;
    }

    /**
     * Recycles the previous draw's bitmaps first, then draws the background into a fresh bitmap at
     * its natural size (stretch) or the default size, places it with mMatrix, and lays the text on
     * top when the text rectangle exists and the text is not empty.
     */
    private void mOnDraw(Canvas canvas) {
        recycleCommonBmps();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xffffffff);
        if (mOriginalBitmap != null && !mOriginalBitmap.isRecycled()) {
            int bwidth, bheight;
            boolean isLaShen = isLaShen();
            if (isLaShen) {
                bwidth = mOriginalBitmap.getWidth();
                bheight = mOriginalBitmap.getHeight();
            } else {
                bwidth = mDefautWidth;
                bheight = mDefautHeight;
            }

            // E.g. in non-stretch mode a frame of any size is squeezed into the default 100x50,
            // which mMatrix then scales by mDisf.
            Bitmap newb = Bitmap.createBitmap(bwidth, bheight,
                    Bitmap.Config.ARGB_8888); // 创建一个新的和SRC长度宽度一样的位图
            Canvas canvasTmp = new Canvas();
            canvasTmp.setBitmap(newb);
            canvasTmp.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            canvasTmp.drawBitmap(mOriginalBitmap, null, new Rect(0, 0, bwidth, bheight), null);
            RectF rectF = mTextRectF;

            if (rectF != null) {
                int mleft = (int) (bwidth * rectF.left);
                int mtop = (int) (bheight * rectF.top);
                int mright = (int) (bwidth * rectF.right);
                int mbottom = (int) (bheight * rectF.bottom);

                Point mp11 = new Point(mleft, mtop);
                Point mp21 = new Point(mright, mtop);
                Point mp31 = new Point(mright, mbottom);
                Point mp41 = new Point(mleft, mbottom);

                Point centerPoint = SinglePointRotateUtils.intersects(mp41, mp21, mp11, mp31);
                canvasTmp.translate(centerPoint.x, centerPoint.y);
                // Layout is refreshed on every draw so the view's bounds follow the latest center
                // and rotated size.
                setImageViewWH(mRotatedImageWidth, mRotatedImageHeight, mImageCenterPoint.x
                                - (mRotatedImageWidth / 2),
                        mImageCenterPoint.y - (mRotatedImageHeight / 2));
                canvas.drawBitmap(newb, mMatrix, mPaint);
                // 下次绘制时回收
                mListSrc.add(newb);
                if (!TextUtils.isEmpty(mText)) {// 空的时候， 不绘制
                    drawText(canvas, mleft, mright, mtop, mbottom);
                }
            }
        } else {
            Log.e("mOriginalBitmap...", "no has mOriginalBitmap.... ");
        }
    }

    /**
     * Bakes text into the stretched background, but only in the preview and save-text states. The
     * text area is the bitmap minus scaled left/right padding and the scaled top/bottom margins;
     * the canvas size is passed as the key so the font is refit when the bitmap size changes.
     */
    private void draw9PNGText(int newWidth, int newHeight, int newtTop, int newtButtom, Bitmap textBmp) {
        if (mCaptionState == CaptionState.STATE_PREVIEW || mCaptionState == CaptionState.STATE_SAVE_TEXT) {
            Rect mTextRect = getTextRectPadding(mDisf);
            Rect textRect = new Rect();
            textRect.left = mTextRect.left + 0;
            textRect.top = (int) (newtTop * mDisf) + 0;
            textRect.right = newWidth - mTextRect.right;
            textRect.bottom = newHeight - (int) (newtButtom * mDisf);
            Canvas textCanvas = new Canvas(textBmp);
            textCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // textRect绘制文字的起始点
            drawTextImp(textCanvas, new Point(textCanvas.getWidth(), textCanvas.getHeight()), textRect);
            textCanvas.save();
        }
    }

    private int mDefautWidth = 100, mDefautHeight = 50;
    private List<Bitmap> mListSrc = new ArrayList<Bitmap>(),
            mListText = new ArrayList<Bitmap>();

    /**
     * Non-stretch text: renders the scaled text rectangle, padded by 5 px on each side, into its
     * own bitmap, then places it with the same dx/dy as the background and rotates about the view
     * center. E.g. mleft 10, mright 90, mDisf 1 give a bitmap 90 px wide.
     */
    private void drawText(Canvas canvas, int mleft, int mright, int mtop,
                          int mbottom) {
        if (!lashen && (mCaptionState == CaptionState.STATE_PREVIEW || mCaptionState == CaptionState
                .STATE_SAVE_TEXT)) {// 仅仅当保存字幕的时候、而不保存背景的时候
            // p1,p2,p3,p4坐标是根据控件最外层的坐标系，这里需要根据当前图片的坐标。因此需要对文字一系列的进行处理。
            final int tPadding = 5;
            int i = (int) (mleft * mDisf) - tPadding;
            int i1 = (int) (mright * mDisf) + tPadding;
            int i2 = (int) (mtop * mDisf) - tPadding;
            int i3 = (int) (mbottom * mDisf) + tPadding;
            int padding = 0;
            Point pointLT = new Point(padding, padding);
            Point pointRT = new Point(i1 - i - padding, padding);
            int mH = i3 - i2 - padding;
            Point pointRB = new Point(pointRT.x, mH);
            Point pointLB = new Point(padding, mH);

            // 文字图片的宽高
            int txW = i1 - i;
            int txH = i3 - i2;

            Bitmap textBmp = Bitmap.createBitmap(txW,
                    txH, Bitmap.Config.ARGB_8888);

            Canvas textCanvas = new Canvas();
            textCanvas.setBitmap(textBmp);
            // textRect绘制文字的起始点
            drawTextImp(textCanvas, pointLB, new Rect(0, 0, pointRT.x
                            - pointLT.x, pointRB.y - pointRT.y));
            textCanvas.save();

            Matrix matrix = new Matrix();
            matrix.setScale(1.0f,
                    1.0f);
            // Translation adds the scaled text offset to the background's own offset so the text
            // sits over its rectangle before the rotation.
            matrix.postTranslate(dx + mOutLayoutImageWidth + i, dy + mOutLayoutImageHeight + i2);
            matrix.postRotate(mRotateAngle % 360.0f, getWidth() / 2, getHeight() / 2);
            canvas.drawBitmap(textBmp, matrix, mPaint);
            // 下次绘制时回收
            mListText.add(textBmp);
        }
    }

    /**
     * Size key of the last font fit; setInputText resets it to (0,0) so the next draw refits.
     */
    private Point mTemp = new Point();

    /**
     * @param canvas   目标画布
     * @param pointLB  与上次不同时重新计算字号
     * @param textRect 文字绘制区域
     */
    private void drawTextImp(Canvas canvas, Point pointLB, Rect textRect) {
        int textCvWidth = textRect.width();
        int textCvHeight = textRect.height();
        Point pointTmp = new Point(mTemp);
        if (!pointTmp.equals(pointLB.x, pointLB.y)) {
            mTemp.set(pointLB.x, pointLB.y);
            SinglePointRotateUtils.getTSize(textCvWidth, textCvHeight, mText, mTextPaint,
                    textAlignType);
        }
        // When the canvas is larger than the text area the origin is moved to the area's corner
        // and restored afterwards.
        boolean needTranslate = !canvas.getClipBounds().equals(textRect);
        if (needTranslate) {
            canvas.save();
            canvas.translate(textRect.left, textRect.top);
        }
        boolean bShadow = false, bStroke = false;
        // Special captions draw no shadow, only an optional stroke before the fill.
        if (mCaptionType == CaptionObject.CaptionType.special) {
            if (strokeWidth > 0) {
                bStroke = true;
                mTextPaint.setColor(strokeColor);
                mTextPaint.setStrokeWidth(strokeWidth);
                mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                mTextPaint.setFakeBoldText(true);// 画轮廓加粗
                StaticLayout layout = new StaticLayout(mText,
                        mTextPaint, textCvWidth, textAlignType, 1.0F, 0, false);
                canvas.translate(0, (textCvHeight - layout.getHeight()) / 2.0f);
                layout.draw(canvas);
            }
        } else {
            // 1.画阴影 2.画描边
            bShadow = drawTextShadow(canvas, textCvWidth, textCvHeight);
            bStroke = drawStrokeColor(canvas, bShadow, textCvWidth, textCvHeight);
        }

        // 3 画正常的文字
        drawText3(canvas, textCvWidth, textCvHeight, bShadow, bStroke);
        if (needTranslate)
            canvas.restore();
    }

    /**
     * Shadow pass, offset 2 px right and down and centered vertically; e.g. area height 100 and
     * layout height 40 translate by (2, 32). Stroke width follows the stroke and bold settings so
     * the shadow matches the text's outline.
     */
    private boolean drawTextShadow(Canvas canvas, int textCvWidth, int textCvHeight) {
        boolean isShadow = false;
        if (mIsShadow) {
            isShadow = true;
            mTextPaint.setColor(mShadowColor);
            mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mTextPaint.setTextSkewX(mIsItalic ? mSkewX : 0);
            if (strokeColor == 0) {
                if (mIsBold) {
                    mTextPaint.setStrokeWidth(1);
                } else {
                    mTextPaint.setStyle(Paint.Style.FILL);
                    mTextPaint.setStrokeWidth(0);
                }
            } else {
                mTextPaint.setStrokeWidth(mIsBold ? strokeWidth + 1 : strokeWidth);
            }
            int SHADOW_PADDING = 2;
            StaticLayout layout = new StaticLayout(mText,
                    mTextPaint, textCvWidth, textAlignType, 1.0F, 0, false);
            canvas.translate(SHADOW_PADDING, (textCvHeight - layout.getHeight()) / 2.0f
                    + SHADOW_PADDING);
            layout.draw(canvas);
        }
        return isShadow;
    }

    /**
     * Stroke pass. After a shadow the -2,-2 step brings the origin back to the centered position;
     * without one it centers itself.
     */
    private boolean drawStrokeColor(Canvas canvas, boolean bShadow, int textCvWidth, int textCvHeight) {
        boolean bStroke = false;
        if (strokeColor != 0) {
            bStroke = true;
            mTextPaint.setColor(strokeColor);
            mTextPaint.setAlpha(textStrokeAlpha);
            mTextPaint.setTextSkewX(mIsItalic ? mSkewX : 0);
            mTextPaint.setStrokeWidth(mIsBold ? strokeWidth + 1 : strokeWidth);
            mTextPaint.setFakeBoldText(true);// 画轮廓加粗
            mTextPaint.setStyle(Paint.Style.STROKE);
            StaticLayout layout = new StaticLayout(mText,
                    mTextPaint, textCvWidth, textAlignType, 1.0F, 0, false);
            if (bShadow)
                canvas.translate(-2, -2);
            else
                canvas.translate(0, (textCvHeight - layout.getHeight()) / 2.0f);

            layout.draw(canvas);
        }
        return bStroke;
    }

    /**
     * Fill pass. If the stroke pass ran, the canvas is already centered; if only the shadow ran,
     * it steps back by 2 px; otherwise it centers here.
     */
    private void drawText3(Canvas canvas, int textCvWidth, int textCvHeight, boolean bShadow, boolean bStroke) {
        if (mIsBold) {
            mTextPaint.setStrokeWidth(1);
            mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            mTextPaint.setStrokeWidth(0);
            mTextPaint.setStyle(Paint.Style.FILL);
        }
        mTextPaint.setColor(textcolor);
        mTextPaint.setAlpha(textColorAlpha);
        mTextPaint.setTextSkewX(mIsItalic ? mSkewX : 0);
        // The stroke pass left fake bold on, so it is turned off for the fill.
        mTextPaint.setFakeBoldText(false);
        StaticLayout layout = new StaticLayout(mText,
                mTextPaint, textCvWidth, textAlignType, 1.0F, 0, false);
        if (bShadow) {
            if (!bStroke)
                canvas.translate(-2, -2);
        } else {
            if (!bStroke)
                canvas.translate(0, (textCvHeight - layout.getHeight()) / 2.0f);
        }
        layout.draw(canvas);
    }

    /**
     * Recycles every bitmap queued by earlier draws and empties both lists.
     */
    private void clearSomeBitmap() {
        if (mListSrc.size() > 0) {
            int len = mListSrc.size();
            Bitmap b;
            for (int i = 0; i < len; i++) {
                b = mListSrc.get(i);
                if (b != null && !b.isRecycled())
                    b.recycle();
            }
            mListSrc.clear();
        }
        if (mListText.size() > 0) {
            int len = mListText.size();
            Bitmap b;
            for (int i = 0; i < len; i++) {
                b = mListText.get(i);
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
            mListText.clear();
        }
    }

    /**
     * Renders the caption into a bitmap the size of the view and writes it to newpath. mOnDraw
     * also recycles bitmaps queued by the last onDraw and relays the view out. The result is
     * recycled in finally even when writing fails.
     */
    public void save(String newpath) {
        Bitmap bm = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        mOnDraw(canvas);
        try {
            BitmapUtils.saveBitmapToFile(bm, true, 100, newpath);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bm != null)
                bm.recycle();
        }
    }

    public CharSequence getText() {
        return mText;
    }

    /**
     * Falls back to 28 if the paint is missing or reading the size throws.
     */
    public float getTextSize() {
        if (mTextPaint != null) {
            try {
                return mTextPaint.getTextSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 28.0f;
    }

    private int mImageViewLeft, mImageViewTop;

    /**
     * Adds the margins, then clamps against the parent when its size is known: the right edge
     * stays at or past the margin and the left edge at or before the parent width minus the
     * margin. With zero margins, a 200-wide view at left -300 moves to left -200. The center is
     * then recomputed from the clamped box.
     */
    private void setImageViewWH(int w, int h, int l, int t) {
        int imageWidth = w + mOutLayoutImageWidth * 2;
        int imageHeight = h + mOutLayoutImageHeight * 2;
        int imageleft = l - mOutLayoutImageWidth;
        int imageTop = t - mOutLayoutImageHeight;
        mImageViewWidth = imageWidth;
        mImageViewHeight = imageHeight;
        mImageViewLeft = imageleft;
        mImageViewTop = imageTop;
        // 不出边界处理
        int mbwidth = mOutLayoutImageWidth, mbheight = mOutLayoutImageHeight;
        int mright = mImageViewLeft + mImageViewWidth;
        int mbottom = mImageViewTop + mImageViewHeight;
        if (mParentSize != null) {
            if (mright < mbwidth) {
                mImageViewLeft = mbwidth - mImageViewWidth;
            }
            if (mbottom < mbheight) {
                mImageViewTop = mbheight - mImageViewHeight;
            }

            if (mImageViewLeft > mParentSize.x - mbwidth) {
                mImageViewLeft = mParentSize.x - mbwidth;
            }
            if (mImageViewTop > mParentSize.y - mbheight) {
                mImageViewTop = mParentSize.y - mbheight;
            }
        }

        mImageCenterPoint.x = mImageViewLeft + mImageViewWidth / 2;
        mImageCenterPoint.y = mImageViewTop + mImageViewHeight / 2;
        layout(mImageViewLeft, mImageViewTop, mImageViewLeft + mImageViewWidth,
                mImageViewTop + mImageViewHeight);
    }

    /**
     * Sizes the image from the bitmap (stretch) or the default size, times the zoom.
     * calculateImagePosition must run before the matrix is built because the translation uses the
     * dx/dy it sets.
     */
    private void setImageViewParams(Bitmap bm, Point centerPoint, float rotateAngle, float zoomFactor) {
        mOriginalBitmap = bm;
        mImageCenterPoint = centerPoint;
        mRotateAngle = rotateAngle;
        int sbmpW = 100, sbmpH = 50;
        try {
            if (isLaShen()) {
                sbmpW = (int) (mOriginalBitmap.getWidth() * zoomFactor);
                sbmpH = (int) (mOriginalBitmap.getHeight() * zoomFactor);
            } else {
                sbmpW = (int) (mDefautWidth * zoomFactor);
                sbmpH = (int) (mDefautHeight * zoomFactor);
            }
        } catch (Exception e) {
            sbmpW = 100;
        }
        calculateImagePosition(0, 0, sbmpW, sbmpH, rotateAngle);

        mMatrix = new Matrix();
        mMatrix.setScale(zoomFactor, zoomFactor);

        mMatrix.postRotate(rotateAngle % 360.0f, sbmpW / 2, sbmpH / 2);
        mMatrix.postTranslate(dx + mOutLayoutImageWidth, dy + mOutLayoutImageHeight);
        setImageViewWH(mRotatedImageWidth, mRotatedImageHeight, mImageCenterPoint.x -
                        (mRotatedImageWidth / 2),
                mImageCenterPoint.y - (mRotatedImageHeight / 2));
    }

    /**
     * Rotates the rectangle's corners about its center, takes their bounding box as the new size,
     * and computes dx/dy that move the rotated center to the box center. At angle 0 a 100x50 box
     * gives width 100, height 50 and, with its center at (50,25), dx = dy = 0.
     */
    private void calculateImagePosition(int left, int top, int right, int bottom, float angle) {
        Point p1 = new Point(left, top);
        Point p2 = new Point(right, top);
        Point p3 = new Point(right, bottom);
        Point p4 = new Point(left, bottom);

        rotateCenterPoint = new Point((left + right) / 2, (top + bottom) / 2);
        mPoint1 = SinglePointRotateUtils.rotatePoint(rotateCenterPoint, p1, angle);
        mPoint2 = SinglePointRotateUtils.rotatePoint(rotateCenterPoint, p2, angle);
        mPoint3 = SinglePointRotateUtils.rotatePoint(rotateCenterPoint, p3, angle);
        mPoint4 = SinglePointRotateUtils.rotatePoint(rotateCenterPoint, p4, angle);

        // 先找出最大、最小的X，Y值
        int maxX = mPoint1.x, minX = mPoint1.x;
        if (mPoint2.x > maxX)
            maxX = mPoint2.x;

        if (mPoint3.x > maxX)
            maxX = mPoint3.x;

        if (mPoint4.x > maxX)
            maxX = mPoint4.x;

        if (mPoint2.x < minX)
            minX = mPoint2.x;

        if (mPoint3.x < minX)
            minX = mPoint3.x;
        if (mPoint4.x < minX)
            minX = mPoint4.x;

        // 图片最新的宽度
        int w = maxX - minX;

        int maxY = mPoint1.y, minY = mPoint1.y;
        if (mPoint2.y > maxY)
            maxY = mPoint2.y;

        if (mPoint3.y > maxY)
            maxY = mPoint3.y;
        if (mPoint4.y > maxY)
            maxY = mPoint4.y;

        if (mPoint2.y < minY)
            minY = mPoint2.y;

        if (mPoint3.y < minY)
            minY = mPoint3.y;
        if (mPoint4.y < minY)
            minY = mPoint4.y;

        // 图片最新的高度
        int h = maxY - minY;

        // Corners 4-2 and 1-3 are the diagonals, so their intersection is the rotated rectangle's
        // center.
        Point centerPoint = SinglePointRotateUtils.intersects(mPoint4, mPoint2, mPoint1, mPoint3);

        dx = (w / 2) - centerPoint.x;
        dy = (h / 2) - centerPoint.y;

        // Moves the corners into view coordinates, matching the matrix translation.
        mPoint1.x += dx + mOutLayoutImageWidth;
        mPoint2.x += dx + mOutLayoutImageWidth;
        mPoint3.x += dx + mOutLayoutImageWidth;
        mPoint4.x += dx + mOutLayoutImageWidth;

        mPoint1.y += dy + mOutLayoutImageHeight;
        mPoint2.y += dy + mOutLayoutImageHeight;
        mPoint3.y += dy + mOutLayoutImageHeight;
        mPoint4.y += dy + mOutLayoutImageHeight;

        mRotatedImageWidth = w;
        mRotatedImageHeight = h;
    }

    /**
     * Loads the frame, then recomputes layout, redrawing only when asked.
     */
    public void setImageStyle(String pic, boolean invalidate) {
        drawFrame(pic);
        invaView(invalidate);
    }

    private void invaView(boolean minvalidate) {
        fixSetImageViewParams();
        if (minvalidate) {
            invalidate();
        }
    }

    /**
     * Clamps to MIN_SCALE..MAX_SCALE, so 12 becomes 10.8 and 0.5 becomes 0.8; an unchanged value
     * does nothing. Stretch mode rebuilds the bitmap at the new size; otherwise the matrix scale
     * and layout change.
     */
    public void setDisf(float disf) {
        if (disf <= MIN_SCALE)
            disf = MIN_SCALE;
        else if (disf >= MAX_SCALE)
            disf = MAX_SCALE;

        if (mDisf != disf) {
            mDisf = disf;
            boolean isLaShen = isLaShen();
            if (isLaShen) {
                setSameParamWithText();
                invalidate();
            } else
                invaView(true);
        }
    }

    /**
     * Relative change: with mDisf 2 an offset of 0.1 sets 2.2.
     */
    public void offsetScale(float offsetScale) {
        if (0 != offsetScale) {
            setDisf(mDisf + (mDisf * offsetScale));
        }
    }

    /**
     * Pixel insets of the backup bitmap passed to draw9PNGBg; drawFrame recomputes them from
     * mNinePitchF.
     */
    private Rect mNinePitch = new Rect(1, 1, 2, 2);// 字符起始点距离上下左右的间距
    private RectF mNinePitchF = new RectF(0.10f, 0.10f, 0.99f, 0.99f);// 字符起始点距离上下左右的间距
    /**
     * Divides the parent-based width limit for a text line in setSameParamWithText.
     */
    private float mStyleDisf = 1f;
    private int type;
    private PointF centerxy = null;

    private void setSameParamWithText() {
        setSameParamWithText(false);
    }

    /**
     * Padding between the bitmap's edges and the text area, scaled by disf. A 200x100 backup with
     * text fractions 0.25..0.75 on both axes gives (50, 25, 50, 25); right and bottom are
     * distances from the edge.
     */
    private Rect getTextRectPadding(float disf) {
        int bwidth = mOriginalBackupBitmap.getWidth();
        int bheight = mOriginalBackupBitmap.getHeight();
        if (disf != 1f) {
            bwidth *= disf;
            bheight *= disf;
        }
        // 处理字体边框
        return new Rect((int) (bwidth * mTextRectF.left), (int) (bheight
                * mTextRectF.top), (int) (bwidth * (1f - mTextRectF.right)), (int)
                (bheight * (1f - mTextRectF.bottom)));
    }

    /**
     * Sets up the paint used to measure text. With a stroke colour different from the text colour
     * it switches to stroke style, width and fake bold, so the measurements include the outline.
     */
    private void init9PNGText(TextPaint textPaint) {
        textPaint.setTypeface(mTextPaint.getTypeface());
        textPaint.setColor(textcolor);
        textPaint.setAlpha(textColorAlpha);
        textPaint.setTextSkewX(mIsItalic ? mSkewX : 0);
        textPaint.setStrokeWidth(0);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setFakeBoldText(false);
        if (strokeColor != 0 && strokeColor != textcolor) {
            textPaint.setColor(strokeColor);
            textPaint.setAlpha(textStrokeAlpha);
            textPaint.setTextSkewX(mIsItalic ? mSkewX : 0);
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setFakeBoldText(true);
        }
    }

    /**
     * Stretch mode rebuild: measures the text, grows the nine-patch background by the overflow,
     * scales it by mDisf, draws the text onto it, then recomputes geometry. Needs the backup
     * bitmap and mParentSize. When isWriting is true the center is pulled inside the parent.
     */
    private void setSameParamWithText(boolean isWriting) {
        int bwidth = mOriginalBackupBitmap.getWidth();
        int bheight = mOriginalBackupBitmap.getHeight();
        Rect mTextRect = getTextRectPadding(1f);// 字体的文字区域起始点(9PNG图)
        int newtTop = mTextRect.top;
        int newtButtom = mTextRect.bottom;
        // 求最大文字区域高度
        int mTextHeight = (int) Math.ceil(bheight * mTextRectF.height());
        // Text taller than 40 px is trimmed to 40 by growing both margins; e.g. a 51 px area adds
        // 5 to the top and 6 to the bottom.
        if (mTextHeight > 40) {
            // 如果当前文字高度超过最低高度 40
            newtTop += (mTextHeight - 40) / 2;
            newtButtom += (mTextHeight - 40 - ((mTextHeight - 40) / 2));
        }
        // Widest a line may get: parent width minus the paddings and 56, divided by mStyleDisf.
        // E.g. 1080 wide with paddings 50 and 50 allows 924.
        int nMaxTextDrawWidth = (int) ((mParentSize.x - mTextRect.left - mTextRect.right - 56) / mStyleDisf);
        int nSourceDrawTextWidth = bwidth - mTextRect.left - mTextRect.right;
        int nSourceDrawTextHeight = bheight - newtTop - newtButtom;
        // 文字区域高度最少为 33
        int nNewDrawTextHeight = nSourceDrawTextHeight < 33 ? 33 : 0;
        TextPaint textPaint = new TextPaint();
        init9PNGText(textPaint);
        Rect bounds = new Rect();
        if (nNewDrawTextHeight == 0) {
            nNewDrawTextHeight = nSourceDrawTextHeight;
        }
        String text = getText().toString();
        boolean isSingLineVer = SinglePointRotateUtils.isSingleLineVer(text);
        // Height is split across lines so each line gets an equal share, unless isSingleLineVer
        // reports the text in stretch mode.
        if (!isSingLineVer || !lashen) {// 按行数平分高度
            nNewDrawTextHeight = nNewDrawTextHeight / SinglePointRotateUtils.getLines(text);
        }
        SinglePointRotateUtils.getDrawTextSize(textPaint, nNewDrawTextHeight, bounds);
        // Lines are split to fit nMaxTextDrawWidth; the widest measured line sets how far the
        // background must widen.
        List<String> lines = SinglePointRotateUtils.splitText(text, textPaint, nMaxTextDrawWidth);
        int nTextWidth = 0;
        Rect lineRect = new Rect();
        int len = lines.size();
        for (int i = 0; i < len; i++) {
            String tmp = lines.get(i);
            textPaint.getTextBounds(tmp, 0, tmp.length(), lineRect);
            if (lineRect.width() > nTextWidth) {
                nTextWidth = lineRect.width();
            }
        }
        int addWPX = 0, addHPX = 0;// 背景需要扩展的宽高 PX
        // With onlyone the extra height comes from the whole text's bounds; otherwise from one
        // line's height times the line count, e.g. 40 px times 3 lines against an 80 px area adds
        // 40.
        if (onlyone) {
            Rect onlyOneLineRect = new Rect();
            text = getText().toString();
            textPaint.getTextBounds(text, 0, text.length(), onlyOneLineRect);
            if (nTextWidth > nSourceDrawTextWidth)
                addWPX = nTextWidth - nSourceDrawTextWidth;
            if (onlyOneLineRect.height() > nSourceDrawTextHeight)
                addHPX = onlyOneLineRect.height() - nSourceDrawTextHeight;
        } else {
            if (nTextWidth > nSourceDrawTextWidth)
                addWPX = nTextWidth - nSourceDrawTextWidth;
            int tmp = bounds.height() * Math.max(1, lines.size());
            if (tmp > nSourceDrawTextHeight)
                addHPX = tmp - nSourceDrawTextHeight;
        }

        Bitmap bmp = SinglePointRotateUtils.draw9PNGBg(bwidth, bheight, mCaptionState,
                mOriginalBackupBitmap, mNinePitch, addWPX, addHPX);
        // 缩放到当前指定大小
        int dstW = (int) (bmp.getWidth() * mDisf);
        int dstH = (int) (bmp.getHeight() * mDisf);
        Bitmap tmp = Bitmap.createBitmap(dstW, dstH, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(tmp);
        cv.drawBitmap(bmp, null, new Rect(0, 0, dstW, dstH), null);
        // 在9PNG的字背景上绘制文字 第一参数和第二个参数是目标字背景图片的大小
        draw9PNGText(dstW, dstH, newtTop, newtButtom, tmp);
        // The composite becomes the drawn bitmap, and the corners and rotated size are recomputed
        // from it.
        mOriginalBitmap = tmp;
        calculateImagePosition(0, 0, dstW, dstH, mRotateAngle);
        int halfWidth = mRotatedImageWidth / 2;
        if (bFirstIn) {
            mImageCenterPoint.x = (int) (mParentSize.x * centerxy.x + halfWidth);
            mImageCenterPoint.y = (int) (mParentSize.y * centerxy.y);
            setFirstIn(false);
        }
        // 作边框修整。
        if (isWriting) {
            int nMark = 5;
            int dp14 = CoreUtils.dpToPixel(14);
            int halfHeight = mRotatedImageHeight / 2;
            if (halfWidth + dp14 > mImageCenterPoint.x) {// 边框控制左边
                mImageCenterPoint.x = halfWidth + dp14;
            }
            if (halfHeight > mImageCenterPoint.y) {
                mImageCenterPoint.y = halfHeight + nMark;
            }
            if (!onlyone) {
                if (mImageCenterPoint.x + halfWidth > mParentSize.x) {
                    mImageCenterPoint.x = mParentSize.x - halfWidth - nMark;
                }

                if (mImageCenterPoint.y + halfHeight > mParentSize.y) {
                    mImageCenterPoint.y = mParentSize.y - halfHeight - nMark;
                }
            } else {
                if (mImageCenterPoint.x - halfWidth > mParentSize.x) {
                }
            }
        }
        // 重新设置一次
        setImageViewParams(mOriginalBitmap, mImageCenterPoint, mRotateAngle, 1);
    }

    /**
     * Resetting mTemp forces the font size to be refit on the next draw. Stretch mode rebuilds at
     * once and clamps only when isUserWriting is set.
     */
    public void setInputText(CharSequence text) {
        mText = text;
        mTemp.set(0, 0);
        if (lashen) {
            setSameParamWithText(isUserWriting);
        }
        invalidate();
    }

    public void setInputTextColor(int textColor) {
        this.textcolor = textColor;
        if (lashen) {
            setSameParamWithText();
        }
        invalidate();
    }

    public void setInputTextColorAlpha(int textColorAlpha) {
        this.textColorAlpha = textColorAlpha;
        if (lashen) {
            setSameParamWithText();
        }
        invalidate();
    }

    public void setInputTextStrokeAlpha(int textStrokeAlpha) {
        this.textStrokeAlpha = textStrokeAlpha;
        if (lashen) {
            setSameParamWithText();
        }
        invalidate();
    }

    public void setInputTextStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        if (lashen) {
            setSameParamWithText();
        }
        invalidate();
    }

    public void setStrokeColor(int stroke) {
        setStrokeColor(stroke, true);
    }

    /**
     * Rebuilds in stretch mode even when the colour is unchanged.
     */
    private void setStrokeColor(int stroke, boolean minvalidate) {
        if (strokeColor != stroke) {
            strokeColor = stroke;
        }
        if (lashen) {
            setSameParamWithText();
        }
        if (minvalidate)
            invalidate();
    }

    public float getRotateAngle() {
        return mRotateAngle;
    }

    /**
     * Looks up the face with RdVECore.getTTFace; when none is found or the lookup throws, the
     * default face is used and ttfLocal is cleared, so getTTFlocal returns null. The constructor
     * passes false so nothing is rebuilt before the text is set.
     */
    private void setTTFLocal(String mttfLocal, boolean minvalidate) {
        try {
            ttfLocal = mttfLocal;
            Typeface tf = RdVECore.getTTFace(mttfLocal);
            if (tf != null)
                mTextPaint.setTypeface(tf);
            else {
                ttfLocal = null;
                mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            }

            if (minvalidate) {
                if (lashen) {
                    setSameParamWithText();
                }
                invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ttfLocal = null;
            setDefualtTtf(minvalidate);
        }
    }

    public void setTTFLocal(String mttfLocal) {
        setTTFLocal(mttfLocal, true);
    }

    public void setDefualtTtf(boolean minvalidate) {
        ttfLocal = null;
        mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        if (minvalidate) {
            if (lashen) {
                setSameParamWithText();
            }
            invalidate();
        }
    }

    public String getTTFlocal() {
        return ttfLocal;
    }

    /**
     * Changes how setSameParamWithText computes the extra height and turns off its right and
     * bottom clamping.
     */
    public boolean onlyone = false;
    private boolean isUserWriting;

    public int getTextColor() {
        return textcolor;
    }

    public Point getCenter() {
        return mImageCenterPoint;
    }

    /**
     * Text is drawn only in STATE_PREVIEW and STATE_SAVE_TEXT. STATE_SAVE_BG leaves the text out,
     * and the state is also passed to draw9PNGBg when the stretched background is built.
     */
    public enum CaptionState {
        STATE_PREVIEW, STATE_SAVE_BG, STATE_SAVE_TEXT,
    }

    public float getDisf() {
        return mDisf;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * Stops the frame loop, drops queued frame changes, recycles the bitmaps queued by draws and
     * resets the text paint.
     */
    public void recycle() {
        isRunning = false;
        mhandler.removeCallbacks(runnable);
        mhandler.removeMessages(MSG_CHANG_FRAME);
        recycleCommonBmps();
        if (mTextPaint != null)
            mTextPaint.reset();
    }

    private void recycleCommonBmps() {
        clearSomeBitmap();
    }
}
