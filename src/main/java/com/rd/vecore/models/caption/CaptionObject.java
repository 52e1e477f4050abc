/*
 * Holds one caption's text, style, timeline range and placement, and turns it into rendered image
 * layers for a VirtualVideo. In edit mode a SinglePointRotate view is added to the player's word
 * layout, and the style setters forward each change to it; quitEditCaptionMode reads the geometry,
 * scale, stroke color, text and font back from that view. apply draws an offscreen view into a
 * background PNG, but only when the first frame file exists, and then into a text PNG. Each PNG is
 * wrapped in a CaptionLiteObject whose show rectangle is corrected for the video's aspect ratio,
 * and the caption is then pushed to the VirtualVideo. setVirtualVideo must be called before
 * editCaptionMode or apply, which throw otherwise, and the Parcel read and write orders match
 * field for field.
 */
package com.rd.vecore.models.caption;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.rd.lib.utils.FileUtils;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.VirtualVideoView;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.models.AspectRatioFitMode;
import com.rd.vecore.ui.SinglePointRotate;
import com.rd.vecore.utils.MiscUtils;
import com.rd.vecore.utils.internal.PathUtils;
import com.rd.xpk.editor.modal.SEO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Positions live in two spaces: fractions of the parent word layout (mShowRectF, mCenterPointF,
 * mDisplayRectF) and pixels (mShowRect, mImageCenterPoint). parentSize or the live word layout
 * size converts between the two.
 */
public class CaptionObject implements Parcelable {
    /**
     * 文字对齐方式1：左对齐
     */
    public static final int TEXT_ALIGNMENT_LEFT = 0;
    /**
     * 文字对齐方式2：中对齐
     */
    public static final int TEXT_ALIGNMENT_CENTER = 1;
    /**
     * 文字对齐方式：右对齐
     */
    public static final int TEXT_ALIGNMENT_RIGHT = 2;

    /**
     * Rebuilds instances through the protected Parcel constructor. The player, VirtualVideo, edit
     * view, tag, bound object, styled CharSequence and output video size are not parcelled, so an
     * unparcelled caption needs setVirtualVideo before it can apply or edit.
     */
    public static final Creator<CaptionObject> CREATOR = new Creator<CaptionObject>() {
        @Override
        public CaptionObject createFromParcel(Parcel source) {
            return new CaptionObject(source);
        }

        @Override
        public CaptionObject[] newArray(int size) {
            return new CaptionObject[size];
        }
    };
    /**
     * A lower limit of the boundary of the scaling.
     */
    public static final float MIN_SCALE = 0.8f;
    /**
     * A maximum value of the boundary of the scaling.
     */
    public static final float MAX_SCALE = 10.8f;
    // 字幕类型
    public static enum CaptionType {
        /**
         * Ordinals are written to the parcel, so reordering these constants changes what existing
         * parcels decode to; -1 stands for a null type.
         */
        sub,
        special
    }
    private String TAG = "CaptionObject";
    // 字幕预监类，可删除(编辑)字幕
    private SinglePointRotate mView = null;

    /**
     * Rendered layers produced by apply, with the background first when present and the text last.
     * setTextAnim and setImageAnim depend on this order.
     */
    private ArrayList<CaptionLiteObject> list;
    private Object mTag;
    private CaptionType mCaptionType = CaptionType.sub;
    private String mText;
    private String mFontPath;
    /**
     * 文字字体大小,是显示时的大小
     */
    private float mFontSize;
    /**
     * 文字颜色
     */
    private int mTextColor;
    /**
     * 文字颜色alpha
     */
    private int mTextColorAlpha;
    /**
     * 字幕的变粗alpha
     */
    private int mTextStrokeAlpha;
    /**
     * 字幕的描边宽度
     */
    private float mTextStrokeWidth;
    /**
     * 是否变粗
     */
    private boolean mBold;
    /**
     * 是否斜体
     */
    private boolean mItalic;
    /**
     * 描边颜色
     */
    private int mShadowColor;

    private int mTextAlign;
    private boolean mIsShadow;
    private RectF mNinePitchF;

    private String mBgPath;
    /**
     * Set by apply; until then updateCaption does nothing, so changes made before the first apply
     * never reach the VirtualVideo.
     */
    private boolean isApplyEd;
    /**
     * apply是否动过，影响特效。
     */
    private boolean isMoved;

    // 单位：秒
    private float mStartTimeline, mEndTimeline;

    //	 SurfacePlayer 的尺寸- Matrix 适应图片后的尺寸。
    private RectF mShowRectF;
    /**
     * 经过FIT 适配的显示控件的frame
     */
    private Rect mShowRect;
    /**
     * Starts at 1x1 so the divisions in saveDisplay and apply have a nonzero divisor before
     * setVirtualVideo copies the word layout size; at 1x1 the fractions equal the raw pixel
     * values.
     */
    private Point parentSize = new Point(1, 1);// 父布局大小，
    /**
     * Pixel center of the caption in the word layout, kept equal to parentSize times mCenterPointF
     * by editCaptionMode, quitEditCaptionMode and setCenter.
     */
    private Point mImageCenterPoint;
    /**
     * Fractional center, 0.5/0.5 by default; applyParams, quitEditCaptionMode and setCenter
     * replace it.
     */
    private PointF mCenterPointF;

    private VirtualVideo mVirtualVideo;
    private VirtualVideoView mPlayer;

    private Object mBindInternalObject;
    @Deprecated
    private Rect mNinePitch, mTextRect;
    private float mScaleCaption, mRotateCaption;
    /**
     * apply后，记录此控件在屏幕上的显示rect
     */
    private RectF mDisplayRectF;
    /**
     * Control kind passed to every SinglePointRotate; the setFrameArray docs give 0 for plain text
     * and 1 for stretchable text.
     */
    private int type;
    private RectF mTextRectF;
    private SparseArray<FrameInfo> frameArray;
    private ArrayList<TimeArray> timeArrays;
    private boolean lashen, onlyone;
    private int mTextHeight;
    private CaptionAnimation mTextAnim;
    private CaptionAnimation mImageAnim;
    private int pid;
    /**
     * mScale is the zoom read back from the edit view, while mStyleDisf is the style's base zoom
     * passed to each SinglePointRotate; setFrameArray sets both to the same value.
     */
    private float mScale, mStyleDisf;
    /**
     * Output video size used by the aspect correction in createSubObject. Zero means it is filled
     * from the player on first use, and the values then stay for later applies.
     */
    private int mOutVideoWidth, mOutVideoHeight;
    /**
     * Styled text kept beside mText; when non-null, updateText hands it to the view instead of the
     * plain string.
     */
    private CharSequence mCharSequence;

    /**
     * The same default block opens all three constructors, so a default changed here must be
     * changed in each. The show area spans 30%–60% across and 30%–70% down; scaled by 640 this
     * gives the pixel rect (192,192,384,448) until applyParams recomputes it from the real layout
     * size.
     */
    public CaptionObject() {
        list = new ArrayList<>();
        mDisplayRectF = new RectF();
        mScale = 1.0f;

        mShowRectF = new RectF(0.3f, 0.3f, 0.6f, 0.7f);
        mStyleDisf = 1.0f;
        // 初始化字幕选中位置
        mShowRect = new Rect((int) (mShowRectF.left * 640.0f), (int) (mShowRectF.top * 640.0f),
                (int) (mShowRectF.right * 640.0f), (int) (mShowRectF.bottom * 640.0f));
        mTextAlign = TEXT_ALIGNMENT_CENTER;
        mIsShadow = false;
        mBold = false;
        mItalic = false;
        // -1 as an ARGB int is opaque white.
        mTextColor = -1;
        mTextColorAlpha = 255;
        mTextStrokeAlpha = 255;
        mTextStrokeWidth = 2;
        mShadowColor = 0;
        mFontSize = 14;
        mTextRectF = new RectF(0.01f, 0.01f, 0.99f, 0.99f);
        frameArray = new SparseArray<FrameInfo>();
        timeArrays = new ArrayList<TimeArray>();
        lashen = false;
        onlyone = false;
        mCenterPointF = new PointF(0.5f, 0.5f);
        mTextRect = new Rect();
        mNinePitch = new Rect(1, 1, 2, 2);
        mNinePitchF = new RectF(0.1f, 0.1f, 0.99f, 0.99f);
        mBgPath = null;
        pid = 0;
        isMoved = false;
        mImageCenterPoint = new Point();
        isApplyEd = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
     * on one side without the same change on the other shifts every later read. Fields missing
     * from the parcel keep the defaults set above.
     */
    protected CaptionObject(Parcel in) {
        list = new ArrayList<>();
        mDisplayRectF = new RectF();
        mScale = 1.0f;
        mShowRectF = new RectF(0.3f, 0.3f, 0.6f, 0.7f);
        mStyleDisf = 1.0f;
        // 初始化字幕选中位置
        mShowRect = new Rect((int) (mShowRectF.left * 640.0f), (int) (mShowRectF.top * 640.0f),
                (int) (mShowRectF.right * 640.0f), (int) (mShowRectF.bottom * 640.0f));
        mTextAlign = TEXT_ALIGNMENT_CENTER;
        mIsShadow = false;
        mBold = false;
        mItalic = false;
        mTextColor = -1;
        mTextColorAlpha = 255;
        mTextStrokeAlpha = 255;
        mTextStrokeWidth = 2;
        mShadowColor = 0;
        mFontSize = 14;
        mTextRectF = new RectF(0.01f, 0.01f, 0.99f, 0.99f);
        frameArray = new SparseArray<FrameInfo>();
        timeArrays = new ArrayList<TimeArray>();
        lashen = false;
        onlyone = false;
        mCenterPointF = new PointF(0.5f, 0.5f);
        mTextRect = new Rect();
        mNinePitch = new Rect(1, 1, 2, 2);
        mNinePitchF = new RectF(0.1f, 0.1f, 0.99f, 0.99f);
        mBgPath = null;
        pid = 0;
        isMoved = false;
        mImageCenterPoint = new Point();
        isApplyEd = false;
        mStartTimeline = in.readFloat();
        mEndTimeline = in.readFloat();
        mTextAnim = in.readParcelable(CaptionAnimation.class.getClassLoader());
        mImageAnim = in.readParcelable(CaptionAnimation.class.getClassLoader());
        int tmpMCaptionType = in.readInt();
        // -1 marks a null caption type, matching writeToParcel.
        this.mCaptionType = tmpMCaptionType == -1 ? null : CaptionType.values()[tmpMCaptionType];
        this.parentSize = in.readParcelable(Point.class.getClassLoader());
        this.mDisplayRectF = in.readParcelable(RectF.class.getClassLoader());
        this.mScale = in.readFloat();
        this.mShowRectF = in.readParcelable(RectF.class.getClassLoader());
        this.mShowRect = in.readParcelable(Rect.class.getClassLoader());
        this.list = in.createTypedArrayList(CaptionLiteObject.CREATOR);
        this.mText = in.readString();
        this.mTextAlign = in.readInt();
        this.mIsShadow = in.readByte() != 0;
        this.mBold = in.readByte() != 0;
        this.mItalic = in.readByte() != 0;
        this.mTextColor = in.readInt();
        this.mTextColorAlpha = in.readInt();
        this.mTextStrokeAlpha = in.readInt();
        this.mTextStrokeWidth = in.readFloat();
        this.mShadowColor = in.readInt();
        this.mFontSize = in.readFloat();
        this.mFontPath = in.readString();
        this.mTextRectF = in.readParcelable(RectF.class.getClassLoader());
        this.frameArray = in.readSparseArray(FrameInfo.class.getClassLoader());
        this.timeArrays = new ArrayList<>();
        // readList appends into the list, so the fresh list is created first.
        in.readList(this.timeArrays, TimeArray.class.getClassLoader());
        this.type = in.readInt();
        this.lashen = in.readByte() != 0;
        this.onlyone = in.readByte() != 0;
        this.mCenterPointF = in.readParcelable(PointF.class.getClassLoader());
        this.mTextRect = in.readParcelable(Rect.class.getClassLoader());
        this.mTextHeight = in.readInt();
        this.mNinePitch = in.readParcelable(Rect.class.getClassLoader());
        this.mNinePitchF = in.readParcelable(RectF.class.getClassLoader());
        this.mBgPath = in.readString();
        this.pid = in.readInt();
        this.mScaleCaption = in.readFloat();
        this.mRotateCaption = in.readFloat();
        this.mImageCenterPoint = in.readParcelable(Point.class.getClassLoader());
        this.isApplyEd = in.readByte() != 0;
        this.isMoved = in.readByte() != 0;
        this.mStyleDisf = in.readFloat();
    }

    /**
     * Applies the same defaults and then copies src field by field; a null src yields a plain
     * default caption. The player and VirtualVideo are shared, so the copy can apply at once.
     */
    public CaptionObject(CaptionObject src) {
        list = new ArrayList<>();
        mDisplayRectF = new RectF();
        mScale = 1.0f;
        mShowRectF = new RectF(0.3f, 0.3f, 0.6f, 0.7f);
        mStyleDisf = 1.0f;
        // 初始化字幕选中位置
        mShowRect = new Rect((int) (mShowRectF.left * 640.0f), (int) (mShowRectF.top * 640.0f),
                (int) (mShowRectF.right * 640.0f), (int) (mShowRectF.bottom * 640.0f));
        mTextAlign = TEXT_ALIGNMENT_CENTER;
        mIsShadow = false;
        mBold = false;
        mItalic = false;
        mTextColor = -1;
        mTextColorAlpha = 255;
        mTextStrokeAlpha = 255;
        mTextStrokeWidth = 2;
        mShadowColor = 0;
        mFontSize = 14;
        mTextRectF = new RectF(0.01f, 0.01f, 0.99f, 0.99f);
        frameArray = new SparseArray<FrameInfo>();
        timeArrays = new ArrayList<TimeArray>();
        lashen = false;
        onlyone = false;
        mCenterPointF = new PointF(0.5f, 0.5f);
        mTextRect = new Rect();
        mNinePitch = new Rect(1, 1, 2, 2);
        mNinePitchF = new RectF(0.1f, 0.1f, 0.99f, 0.99f);
        mBgPath = null;
        pid = 0;
        isMoved = false;
        mImageCenterPoint = new Point();
        isApplyEd = false;
        if (src != null) {
            this.mVirtualVideo = src.mVirtualVideo;
            this.mPlayer = src.mPlayer;
            if (src.parentSize != null)
                this.parentSize = new Point(src.parentSize);
            this.isMoved = src.isMoved;
            // this.list is still empty at this point, so these calls only store the animations;
            // the layers copied below keep whatever animations they already carry.
            this.setTextAnim(src.mTextAnim);
            this.setImageAnim(src.mImageAnim);
            this.mStartTimeline = src.mStartTimeline;
            this.mEndTimeline = src.mEndTimeline;
            int tmpMCaptionType = src.mCaptionType == null ? -1 : src.mCaptionType.ordinal();
            this.mCaptionType = tmpMCaptionType == -1 ? null : CaptionType.values()[tmpMCaptionType];
            // The layer objects are shared with src, whereas clone() clones each layer.
            if (src.list != null)
                this.list.addAll(src.list);
            this.mScale = src.mScale;
            if (src.mShowRectF != null)
                this.mShowRectF.set(src.mShowRectF);
            if (src.mShowRect != null)
                this.mShowRect.set(src.mShowRect);
            this.mText = src.mText;
            this.mTextAlign = src.mTextAlign;
            this.mIsShadow = src.mIsShadow;
            this.mBold = src.mBold;
            this.mItalic = src.mItalic;
            this.mTextColor = src.mTextColor;
            this.mTextColorAlpha = src.mTextColorAlpha;
            this.mTextStrokeAlpha = src.mTextStrokeAlpha;
            this.mTextStrokeWidth = src.mTextStrokeWidth;
            this.mShadowColor = src.mShadowColor;
            this.mFontSize = src.mFontSize;
            this.mFontPath = src.mFontPath;
            this.mTextRectF = new RectF(src.mTextRectF);
            this.frameArray = new SparseArray<FrameInfo>();
            // Frames are re-keyed 0..n-1 in iteration order, so the original keys are dropped; the
            // FrameInfo objects themselves are shared.
            if (src.frameArray != null) {
                int len = src.frameArray.size();
                for (int i = 0; i < len; i++) {
                    frameArray.append(i, src.frameArray.valueAt(i));
                }
            }
            this.timeArrays = new ArrayList<>();
            if (src.timeArrays != null)
                this.timeArrays.addAll(src.timeArrays);
            this.type = src.type;
            this.lashen = src.lashen;
            this.onlyone = src.onlyone;
            if (src.mCenterPointF != null)
                this.mCenterPointF = new PointF(src.mCenterPointF.x, src.mCenterPointF.y);
            if (src.mTextRect != null)
                this.mTextRect = new Rect(src.mTextRect);
            this.mTextHeight = src.mTextHeight;
            if (src.mNinePitch != null)
                this.mNinePitch.set(src.mNinePitch);
            if (src.mNinePitchF != null)
                this.mNinePitchF.set(src.mNinePitchF);
            this.mBgPath = src.mBgPath;
            this.pid = src.pid;
            this.mScaleCaption = src.mScaleCaption;
            this.mRotateCaption = src.mRotateCaption;
            if (src.mImageCenterPoint != null)
                this.mImageCenterPoint = new Point(src.mImageCenterPoint);
            if (src.mDisplayRectF != null)
                this.mDisplayRectF.set(src.mDisplayRectF);
            // The bound object is shared, so calling recycle on either caption clears the map that
            // both see.
            this.mBindInternalObject = src.mBindInternalObject;
            this.mStyleDisf = src.mStyleDisf;
            this.mCharSequence = src.mCharSequence;
        }
    }

    @Override
    public String toString() {
        return "CaptionObject{"
                + "mStartTimeline=" + mStartTimeline
                + ", mEndTimeline=" + mEndTimeline
                + ", mText='" + mText + '\''
                + ", captionObjectId=" + getId()
                + '}';
    }

    // 关联的自定义object，用做关联??一下
    public Object getTag() {
        return mTag;
    }

    public void setTag(Object obj) {
        mTag = obj;
    }

    /**
     * 绑定自定义内部扩展类
     *
     * @param obj 绑定扩展额外的数据
     */
    public void bindInternalObject(Object obj) {
        mBindInternalObject = obj;
    }

    /**
     * 得到绑定的内部自定扩展类
     *
     * @see #bindInternalObject(Object)
     */
    public Object getBindInternalObject() {
        return mBindInternalObject;
    }

    /**
     * Starts from a default caption and carries over the timeline, scale, output size, display and
     * pixel show rects, frames, time ranges, center, parent size, text, background path, type and
     * layers. Color, font, alignment, animations, frame style fields and the player binding keep
     * constructor defaults.
     */
    @Override
    public CaptionObject clone() {
        CaptionObject captionObject = new CaptionObject();
        captionObject.mStartTimeline = this.mStartTimeline;
        captionObject.mEndTimeline = this.mEndTimeline;
        captionObject.mScale = this.mScale;
        captionObject.mOutVideoWidth = this.mOutVideoWidth;
        captionObject.mOutVideoHeight = this.mOutVideoHeight;
        captionObject.mDisplayRectF = new RectF(this.mDisplayRectF);
        captionObject.mShowRect = new Rect(this.mShowRect);
        if (this.frameArray != null) {
            int len = this.frameArray.size();
            for (int i = 0; i < len; i++) {
                captionObject.frameArray.append(i, this.frameArray.valueAt(i));
            }
        }
        captionObject.timeArrays.addAll(this.timeArrays);
        captionObject.mCenterPointF = new PointF(this.mCenterPointF.x, this.mCenterPointF.y);
        captionObject.parentSize = new Point(this.parentSize);
        captionObject.mCharSequence = this.mCharSequence;
        captionObject.mText = this.mText;
        captionObject.mBgPath = this.mBgPath;
        captionObject.mCaptionType = this.mCaptionType;
        if (list != null) {
            int len = this.list.size();
            for (int i = 0; i < len; i++) {
                // Each layer is cloned, so moveToDraft replacing entries in one list leaves the
                // other list unchanged.
                captionObject.list.add(list.get(i).clone());
            }
        }
        return captionObject;
    }

    // 指定所属VirtualVideo，用于调用对应的apply
    public void setVirtualVideo(VirtualVideo virtualVideo, VirtualVideoView player) throws InvalidArgumentException {
        // Both references are stored before the null check, so a call that throws still overwrites
        // the previous binding.
        mVirtualVideo = virtualVideo;
        mPlayer = player;
        if (mVirtualVideo == null || mPlayer == null)
            throw new InvalidArgumentException("setVirtualVideo 参数不能为null");
        // Copies the word layout's current pixel size into parentSize, which later divisions use
        // to turn view bounds into fractions.
        setParentSize(mPlayer.getWordLayout().getWidth(), mPlayer.getWordLayout().getHeight());
    }

    public void setParentSize(int w, int h) {
        parentSize.set(w, h);
    }

    /**
     * 获取字幕外边的父控件的大小
     *
     * @return 父控件的矩形大小
     */
    public Point getParentSize() {
        // Returns a copy, so changing the result does not move the caption.
        return parentSize != null ? new Point(parentSize) : null;
    }

    // 文字动画
    public void setTextAnim(CaptionAnimation animation) {
        // The text layer is the last entry in list. With fewer than two layers (text only, or not
        // yet applied) only the field changes, and createSubObject attaches mTextAnim at the next
        // apply.
        mTextAnim = animation != null ? new CaptionAnimation(animation) : null;
        int len = list.size();
        if (len >= 2) {
            list.get(len - 1).setCaptionAnimation(animation);
        }
    }

    /**
     * 背景图片动画
     */
    public void setImageAnim(CaptionAnimation animation) {
        mImageAnim = animation != null ? new CaptionAnimation(animation) : null;
        // The background layer is entry 0, which exists only when apply drew a background, giving
        // two layers.
        if (list.size() >= 2) {
            list.get(0).setCaptionAnimation(animation);
        }
    }

    // 字幕的类型，还是微电影。默认sub
    public CaptionType getCaptionType() {
        return mCaptionType;
    }

    public void setCaptionType(CaptionType type) {
        this.mCaptionType = type;
    }

    // 是否处于编辑模式中
    public boolean isEditing() {
        // True exactly while an edit view exists; every forwarding setter checks the same field.
        return mView != null;
    }

    /**
     * 进入编辑模式，若已处编辑模式会先退出再重新进入。
     *
     * @throws InvalidArgumentException
     */
    public void editCaptionMode() throws InvalidArgumentException {
        // Needs both bindings, because the view is built from the player's context and added to
        // its word layout.
        if (mPlayer == null || mVirtualVideo == null) {
            throw new InvalidArgumentException("editCaptionMode   invalid  player. .");
        }
        // Re-entering first tears down the current view without applying, which also reads its
        // geometry back and pushes an update.
        if (isEditing())
            quitEditCaptionMode(false);
        // applyParams recomputes mShowRect and the fractional center from the current layout size
        // before the view is built.
        applyParams();
        if (mView == null) {
            // With a 1080x1920 parent and center (0.5, 0.5) the pixel center becomes (540, 960).
            mImageCenterPoint.set((int) (parentSize.x * mCenterPointF.x), (int) (parentSize.y * mCenterPointF.y));
            // Read while mView is still null, so this is the stored mScale, which is restored on
            // the new view below.
            float tmpDisf = getScale();
            mView = new SinglePointRotate(mPlayer.getContext(),
                    0, getText(), getTextColor(), getFontFilePath(),
                    mStyleDisf, new Point(parentSize), new Point(mImageCenterPoint),
                    (int) getFontSize(), getShadowColor(),
                    mBgPath, type, mTextRectF, lashen, onlyone, frameArray, timeArrays,
                    mCaptionType, new PointF(mCenterPointF.x, mCenterPointF.y),
                    mNinePitchF, getAlignment(), new Rect(mShowRect),
                    mTextColorAlpha, mTextStrokeAlpha, mTextStrokeWidth,
                    mBold, mItalic, mIsShadow);
            // The edit view plays a three-range style over the caption's own length.
            mView.setDuration(MiscUtils.s2ms(getTimelineEnd() - getTimelineStart()));
            // draw2PNG runs the same setter sequence, so the view on screen and the rendered PNG
            // are set up the same way.
            mView.setFrameArray(type, mTextRectF,
                    frameArray, timeArrays, lashen, onlyone,
                    new PointF(mCenterPointF.x, mCenterPointF.y),
                    mNinePitchF, mShowRect, mStyleDisf);
            updateText(mView);
            mView.setTextAlginTypeInvalidate(getAlignment());
            mView.setInputTextColor(getTextColor());
            mView.setDisf(tmpDisf);
            mView.setCenterUpdate(new Point(mImageCenterPoint));
            mView.setRotateInvalidate(getRotateCaption());
            mPlayer.getWordLayout().addView(mView);
            // Code holding only the view can reach this caption through getTag().
            mView.setTag(this);
        }
    }

    public void onResume() {
        if (mView != null) {
            mView.invalidate();
        }

    }

    /**
     * Returns null outside edit mode.
     */
    public List<PointF> getListPoint() {
        return mView != null ? mView.getListPoint() : null;
    }

    /**
     * 将当前特效从特效列表中删除
     */
    public void removeCaption() {
        // Removal goes through the VirtualVideo, which receives the player as well; without a
        // binding only an error is logged.
        if (mVirtualVideo != null && mPlayer != null) {
            mVirtualVideo.deleteCaption(mPlayer, this);
        } else {
            Log.e(TAG, "removeCaption: 没有绑定虚拟视频或播放器");
        }
    }


    /**
     * 退出编辑模式，并从界面上移除编辑控件
     *
     * @param apply 是否applly
     * @see #isEditing()
     */
    public void quitEditCaptionMode(boolean apply) {
        // Reads the edited state back from the view before dropping it, then either applies fresh
        // layers or updates the existing ones.
        if (mView != null) {
            if (mPlayer != null) {
                if (mPlayer.getWordLayout() != null) {
                    // Stores the view's bounds as fractions in mDisplayRectF, whose center becomes
                    // the new center. View bounds (270,800,810,1120) on a 1080x1920 parent give
                    // (0.25,0.4167,0.75,0.5833), center (0.5,0.5), pixel center (540,960).
                    saveDisplay();
                    mCenterPointF = new PointF(mDisplayRectF.centerX(),
                            mDisplayRectF.centerY());
                    mImageCenterPoint.set((int) (parentSize.x * mCenterPointF.x),
                            (int) (parentSize.y * mCenterPointF.y));
                    mScale = mView.getDisf();
                    mShadowColor = mView.getStrokeColor();
                    mCharSequence = mView.getText();
                    // The styled text from the view is kept as well, so the next edit or apply
                    // draws it with its spans.
                    mText = mCharSequence.toString();
                    mFontPath = mView.getTTFlocal();
                    mPlayer.getWordLayout().removeView(mView);
                } else {
                    Log.e(TAG, "quitEditCaptionMode: >>wordlayout is null");
                }
            }
            // The view is recycled even when no player is bound, so mView is never left pointing
            // at a dead view.
            mView.recycle();
            mView = null;
        }
        // Errors from apply, including the missing-binding exception, are printed and swallowed,
        // and the refresh is skipped in that case.
        if (apply)
            try {
                apply();
                if (mPlayer != null)
                    mPlayer.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }// 生成新特效
        else {
            // Without apply only the existing layers are re-sent, and updateCaption ignores this
            // until the caption has been applied once.
            if (mVirtualVideo != null)
                updateCaption(mVirtualVideo);// 更新一次特效
            if (mPlayer != null)
                mPlayer.refresh();// 刷新一次界面
        }
    }

    /**
     * 保存 mDisplayRectF 信息
     */
    private void saveDisplay() {
        // The +0.000f forces float division; a view left of 270 in a 1080-wide parent becomes
        // 0.25.
        float wordLayoutWidth = parentSize.x + 0.000f;
        float wordLayoutHeight = parentSize.y + 0.000f;
        // Without an edit view mDisplayRectF keeps whatever apply or the last edit left there.
        if (mView != null) {
            float mleft = mView.getLeft() / wordLayoutWidth;
            float mtop = mView.getTop() / wordLayoutHeight;
            float mright = mView.getRight() / wordLayoutWidth;
            float mbottom = mView.getBottom() / wordLayoutHeight;
            mDisplayRectF.set(mleft, mtop, mright, mbottom);

        }
    }

    /**
     * 获取显示区域
     *
     * @return 获取字幕显示位置
     */
    public RectF getCaptionDisplayRectF() {
        // Refreshes from the edit view when one exists and returns a copy.
        saveDisplay();
        return new RectF(mDisplayRectF);
    }

    /**
     * 当前编辑状态下的字幕缩放因子。
     */
    public float getScale() {
        // While editing, the view's zoom is authoritative and is cached into mScale, so the value
        // survives after the view is gone.
        if (mView != null) {
            this.mScale = mView.getDisf();
            return this.mScale;
        } else {
            return this.mScale;
        }
    }

    /**
     * 设置当前编辑状态下的字幕缩放因子。
     *
     * @param scale 字幕缩放因子: 1.0f 为原始大小.
     * @see #MIN_SCALE
     * @see #MAX_SCALE
     */
    public void setScale(float scale) {
        // The value is stored as given; MIN_SCALE and MAX_SCALE are not applied here.
        this.mScale = scale;
        if (mView != null) {
            mView.setDisf(scale);
        }
    }

    /**
     * 编辑状态下按偏移量缩放字幕。
     *
     * @param offsetScale 缩放偏移量
     */
    public void offSetScale(float offsetScale) {
        // Has no effect outside edit mode; the resulting zoom is read back through getScale.
        if (offsetScale != 0 && mView != null)
            mView.offsetScale(offsetScale);
    }

    /**
     * Expects the bound object to be a map from String to lists of SEO, recycles every non-null
     * SEO, then clears and unbinds the map. The layer list is emptied, but the edit view is left
     * as it is.
     */
    public void recycle() {
        Object obj = getBindInternalObject();
        if (obj != null) {
            @SuppressWarnings("unchecked")
            HashMap<String, ArrayList<SEO>> maps = (HashMap<String, ArrayList<SEO>>) obj;
            Set<Map.Entry<String, ArrayList<SEO>>> sets = maps.entrySet();
            for (Map.Entry<String, ArrayList<SEO>> list : sets) {
                if (list != null)
                    for (SEO item : list.getValue()) {
                        if (item != null)
                            item.recycle();
                    }
            }
            maps.clear();
            bindInternalObject(null);
        }
        list.clear();
    }

    /**
     * 生成此CaptionObject对应视频字幕，并更新到VirtualVideo中。<br>
     * 第二次应用时，会先清除上次的效果，然后再产生新的效果文字和图片。
     *
     * @throws InvalidArgumentException 在没有调用 {@link #setVirtualVideo setVirtualVideo}前调用此方法会引发此异常。
     */
    public void apply() throws InvalidArgumentException {
        // Same as apply(true): render the layers, then push them to the VirtualVideo.
        apply(true);
    }

    /**
     * @param updateCaption 是否更新字幕
     * @see #apply()
     */
    public void apply(boolean updateCaption) throws InvalidArgumentException {
        if (mPlayer == null || mVirtualVideo == null) {
            throw new InvalidArgumentException("apply   invalid  player. .");
        }
        // Set before drawing, so every later applyParams takes the center from mDisplayRectF
        // rather than mShowRectF.
        isMoved = true;
        float pWidth = parentSize.x + 0.000f;
        float pHeight = parentSize.y + 0.000f;
        float scale = getScale();
        // Pixel center for the offscreen views; center (0.5, 0.5) in a 1080x1920 parent gives
        // (540, 960).
        Point c = new Point((int) (mCenterPointF.x * pWidth),
                (int) (mCenterPointF.y * pHeight));
        CaptionLiteObject bgSubObject = null, textSubObject;
        // A background is drawn only when at least one frame exists and its first file is on disk;
        // otherwise the caption gets a text layer alone.
        if (frameArray.size() >= 1 && FileUtils.isExist(frameArray.valueAt(0).path))
            bgSubObject = draw2PNG(c, scale, SinglePointRotate.CaptionState.STATE_SAVE_BG,
                    pWidth, pHeight);
        // Each draw2PNG call overwrites mDisplayRectF, so after apply it holds the text layer's
        // bounds.
        textSubObject = draw2PNG(c, scale, SinglePointRotate.CaptionState.STATE_SAVE_TEXT,
                pWidth,
                pHeight);

        // Replaces the previous layers, so applying twice does not stack old images.
        addSub(bgSubObject, textSubObject);
        isApplyEd = true;
        // With updateCaption false the new layers exist only in list until updateCaption is
        // called.
        if (updateCaption && mVirtualVideo != null) {
            updateCaption(mVirtualVideo);
        }
    }

    /**
     * Builds a throwaway SinglePointRotate with the same parameters and setter order as the edit
     * view, renders the chosen layer to a new PNG, and records its bounds as fractions in
     * mDisplayRectF. The local mView hides the field, so the edit view is not touched.
     */
    private CaptionLiteObject draw2PNG(Point p, float disf,
                                       SinglePointRotate.CaptionState captionState,
                                       float pWidth, float pHeight) {
        SinglePointRotate mView = new SinglePointRotate(mPlayer.getContext(),
                0, getText(), getTextColor(), getFontFilePath(),
                mStyleDisf, new Point(parentSize), new Point(p),
                (int) getFontSize(), getShadowColor(),
                mBgPath, type, mTextRectF, lashen, onlyone, frameArray, timeArrays,
                mCaptionType, new PointF(mCenterPointF.x, mCenterPointF.y),
                mNinePitchF, getAlignment(), new Rect(mShowRect),
                mTextColorAlpha, mTextStrokeAlpha, mTextStrokeWidth,
                mBold, mItalic, mIsShadow);
        // The save state chooses whether save() writes the background or the text layer.
        mView.setSaveState(captionState);
        mView.setFrameArray(type, mTextRectF,
                frameArray, timeArrays, lashen, onlyone,
                new PointF(mCenterPointF.x, mCenterPointF.y),
                mNinePitchF, mShowRect, mStyleDisf);
        updateText(mView);
        mView.setTextAlginTypeInvalidate(getAlignment());
        mView.setInputTextColor(getTextColor());
        mView.setDisf(disf);
        mView.setCenterUpdate(p);
        mView.setRotateInvalidate(getRotateCaption());
        // 保存apply时的图片信息
        Rect show = new Rect(mView.getLeft(), mView.getTop(), mView.getRight(),
                mView.getBottom());
        // Bounds (100,200,500,300) in a 1000x1000 parent give (0.1,0.2,0.5,0.3).
        mDisplayRectF.set(show.left / pWidth, show.top / pHeight, show.right
                / pWidth, show.bottom / pHeight);

        // 保存图片信息
        String path;
        boolean isText = captionState == SinglePointRotate.CaptionState.STATE_SAVE_TEXT;

        // The name combines a layer prefix, hashCode and System.nanoTime, so each apply writes a
        // new file instead of overwriting an earlier one.
        path = PathUtils
                .getTempFileNameForSdcard((isText ? "sub_text_"
                        : "sub_") + getId() + "_"
                        + System.nanoTime(), "png");
        mView.save(path);
        // The offscreen view is recycled right after saving, because only the file and the bounds
        // are needed.
        mView.recycle();
        return createSubObject(path, show, isText, pWidth, pHeight);
    }

    /**
     * 设置输出视频的尺寸，用于计算字幕在视频中的显示区域<br/>
     * 一般不用调用，只有特殊情况下需要调用
     *
     * @param nVideoWidth  输出视频宽度
     * @param nVideoHeight 输出视频高度
     */
    public void setNewPreviewSize(int nVideoWidth, int nVideoHeight) {
        // Overrides the size that createSubObject would otherwise take from the player when the
        // fields are zero.
        mOutVideoWidth = nVideoWidth;
        mOutVideoHeight = nVideoHeight;
    }

    /**
     * Wraps a rendered PNG in a CaptionLiteObject with this caption's timeline and a show
     * rectangle expressed in video fractions.
     */
    private CaptionLiteObject createSubObject(String path, Rect show,
                                              boolean isText, float wordLayoutWidth, float wordLayoutHeight) {
        CaptionLiteObject mSubtitle = new CaptionLiteObject(null,
                path);
        mSubtitle.setTimelineRange(getTimelineStart(),
                getTimelineEnd());
        RectF dstShowF = new RectF();
        // Only the expanding fit mode shifts bounds; in every other mode the preview fractions are
        // used as they are.
        if (mPlayer.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
            // Filled once from the player and kept, so later applies reuse the size even if the
            // player's video changes.
            if (mOutVideoWidth == 0 || mOutVideoHeight == 0) {
                mOutVideoWidth = mPlayer.getVideoWidth();
                mOutVideoHeight = mPlayer.getVideoHeight();
            }
            float aspVideo = mOutVideoWidth / (mOutVideoHeight + 0.000f);
            float aspPreview = wordLayoutWidth / (0.000f + wordLayoutHeight);
            // Exact float comparison: any difference in aspect ratio takes the correction path.
            if (aspVideo != aspPreview) {
                float fw = wordLayoutWidth / (mOutVideoWidth + 0.000f);
                float fh = wordLayoutHeight / (mOutVideoHeight + 0.000f);
                float targetViewWInVideo, targetViewHInVideo;
                // 一定有一个会缩小
                if (fw >= fh) {
                    // 按照最短边工作，w相等
                    targetViewWInVideo = wordLayoutWidth;
                    // Layout 1080x1920 with video 1080x1080 gives fw 1, fh 0.5625, so the width
                    // stays 1080 and the height becomes 1080.
                    targetViewHInVideo = targetViewWInVideo / aspVideo;
                } else {
                    // h相等
                    targetViewHInVideo = wordLayoutHeight;
                    // Layout 1080x1080 with video 1920x1080 gives fw 0.5625, fh 1, so the height
                    // stays 1080 and the width becomes 1920.
                    targetViewWInVideo = targetViewHInVideo * aspVideo;
                }
                // Half the overflow on each side: for the 1920-wide case, (1920-1080)/2 = 420 on
                // the left and 0 on top.
                int marginLeft = (int) ((targetViewWInVideo - wordLayoutWidth) / 2);
                int marginTop = (int) ((targetViewHInVideo - wordLayoutHeight) / 2);

                // When both margins are zero or negative, such as -420 on top in the 1080x1920
                // example, the preview fractions are kept. Otherwise a left of 100 moves to 520
                // and becomes 520/1920 ≈ 0.271.
                if (marginLeft > 0 || marginTop > 0) {
                    Rect tmp = new Rect(show.left + marginLeft,
                            show.top + marginTop, show.right + marginLeft,
                            show.bottom + marginTop);
                    dstShowF.set(tmp.left / targetViewWInVideo, tmp.top
                                    / targetViewHInVideo, tmp.right / targetViewWInVideo,
                            tmp.bottom / targetViewHInVideo);
                } else {
                    dstShowF.set(mDisplayRectF);
                }
            } else {
                dstShowF.set(mDisplayRectF);
            }
        } else {
            dstShowF.set(mDisplayRectF);
        }

        // The text layer takes mTextAnim and the background takes mImageAnim, matching the indexes
        // that setTextAnim and setImageAnim later update.
        if (isText) {
            mSubtitle.setCaptionAnimation(mTextAnim);
        } else {
            mSubtitle.setCaptionAnimation(mImageAnim);
        }
        mSubtitle.setShowRectangle(dstShowF);
        return mSubtitle;

    }

    /**
     * Returns the live list, so changes made by callers alter what updateCaption sends.
     */
    public ArrayList<CaptionLiteObject> getList() {
        return list;
    }

    /**
     * Uses hashCode(), so the id in file names and toString differs between instances, including
     * copies.
     */
    private int getId() {
        return hashCode();
    }

    /**
     * Clears before adding, so the list ends as background then text, text only, or empty.
     */
    private void addSub(CaptionLiteObject bgSubObject,
                        CaptionLiteObject textSubObject) {
        list.clear();
        if (bgSubObject != null)
            list.add(bgSubObject);
        if (textSubObject != null)
            list.add(textSubObject);
    }

    /**
     * Each layer is replaced in place by the object its own moveToDraft returns, keeping the
     * background/text order.
     */
    public void moveToDraft(String basePath) {
        int len = list.size();
        for (int i = 0; i < len; i++) {
            CaptionLiteObject item = list.get(i);
            CaptionLiteObject tmp = item.moveToDraft(basePath);
            list.set(i, tmp);
        }
    }

    /**
     * Returns 0 without a player or word layout, so the fractions in applyParams and setCenter
     * then map to 0 pixels.
     */
    private int getWordLayoutWidth() {
        if (mPlayer != null) {
            View v = mPlayer.getWordLayout();
            if (v != null)
                return v.getWidth();
        }
        return 0;
    }

    private int getWordLayoutHeight() {
        if (mPlayer != null) {
            View v = mPlayer.getWordLayout();
            if (v != null)
                return v.getHeight();
        }
        return 0;
    }

    /**
     * 设置显示的时间区域。
     *
     * @param start 开始时间
     * @param end   结束时间
     */
    public void setTimelineRange(float start, float end) {
        // Acts only when start or end changes; each layer gets the new range, and updateCaption
        // re-sends it if the caption has been applied and is not playing.
        if (mStartTimeline != start || mEndTimeline != end) {
            this.mStartTimeline = start;
            this.mEndTimeline = end;
            if (list != null) {
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    list.get(i).setTimelineRange(mStartTimeline, mEndTimeline);
                }
                updateCaption(mVirtualVideo);// 更新一次字幕
            }

        }
    }

    public float getTimelineStart() {
        return mStartTimeline;
    }

    public float getTimelineEnd() {
        return mEndTimeline;
    }

    // 设置字幕文字内容，null 时设为空字符串
    public void setText(String text) {
        // null becomes an empty string, and any styled text is dropped so later views draw the
        // plain string.
        this.mText = text == null ? "" : text;
        mCharSequence = null;
        if (mView != null) {
            mView.setInputText(this.mText);
        }
    }

    /**
     * Keeps the styled sequence for updateText; mText mirrors its toString(), or is empty for
     * null.
     */
    public void setText(CharSequence charSequence) {
        mCharSequence = charSequence;
        if (charSequence != null)
            this.mText = charSequence.toString();
        else
            this.mText = "";
        if (mView != null) {
            mView.setInputText(charSequence);
        }
    }

    public String getText() {
        return mText;
    }

    /**
     * 设置文字对齐方式
     *
     * @param textAlign 默认中对齐
     */
    public void setTextAlignment(int textAlign) {
        // Clamps into 0..2, so 5 becomes TEXT_ALIGNMENT_RIGHT and -1 becomes TEXT_ALIGNMENT_LEFT.
        mTextAlign = Math.max(TEXT_ALIGNMENT_LEFT, Math.min(TEXT_ALIGNMENT_RIGHT, textAlign));
        if (mView != null) {
            mView.setTextAlginTypeInvalidate(getAlignment());
        }

    }

    /**
     * Maps left to ALIGN_NORMAL and right to ALIGN_OPPOSITE, and any other value to ALIGN_CENTER.
     */
    private Layout.Alignment getAlignment() {
        Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
        if (mTextAlign == TEXT_ALIGNMENT_LEFT) {
            alignment = Layout.Alignment.ALIGN_NORMAL;
        } else if (mTextAlign == TEXT_ALIGNMENT_RIGHT) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }

        return alignment;
    }

    public int getTextAlignment() {
        return mTextAlign;
    }

    /**
     * 是否启用阴影效果 ，默认false
     */
    public void setShadow(boolean shadow) {
        mIsShadow = shadow;
        if (mView != null) {
            mView.setShadow(mIsShadow);
        }
    }

    public boolean getShadow() {
        return mIsShadow;
    }

    public void setBold(boolean bold) {
        this.mBold = bold;
        if (mView != null) {
            mView.setBold(mBold);
        }

    }

    public boolean getBold() {
        return mBold;
    }

    public void setItalic(boolean italic) {
        this.mItalic = italic;
        if (mView != null) {
            mView.setItalic(mItalic);
        }

    }

    public boolean getItalic() {
        return mItalic;
    }

    /**
     * 设置文字颜色 ，默认白色
     */
    public void setTextColor(int textColor) {
        mTextColor = textColor;
        if (mView != null) {
            mView.setInputTextColor(mTextColor);
        }

    }


    public void setTextColorAlpha(int textColorAlpha) {
        mTextColorAlpha = textColorAlpha;
        if (mView != null) {
            mView.setInputTextColorAlpha(mTextColorAlpha);
        }
    }


    public void setTextStrokeAlpha(int textStrokeAlpha) {
        mTextStrokeAlpha = textStrokeAlpha;
        if (mView != null) {
            mView.setInputTextStrokeAlpha(mTextStrokeAlpha);
        }
    }


    public void setTextStrokeWidth(float textStrokeWidth) {
        mTextStrokeWidth = textStrokeWidth;
        if (mView != null) {
            mView.setInputTextStrokeWidth(mTextStrokeWidth);
        }
    }


    public int getTextColor() {
        return mTextColor;
    }

    public int getTextColorAlpha() {
        return mTextColorAlpha;
    }


    public int getTextStrokeAlpha() {
        return mTextStrokeAlpha;
    }


    public float getTextStrokeWidth() {
        return mTextStrokeWidth;
    }

    /**
     * 设置文字描边颜色 ，默认透明
     */
    public void setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
        if (mView != null) {
            mView.setStrokeColor(mShadowColor);
        }

    }

    public int getShadowColor() {
        return mShadowColor;
    }

    private float getFontSize() {
        return mFontSize;
    }

    // 设置显示字体对应的TTF 文件. mFontPath 为空时使用默认字体
    public void setFontByFilePath(String filePath) {
        // A null or empty path is passed through unchanged; the view decides which font to use
        // then.
        mFontPath = filePath;
        if (mView != null) {
            mView.setTTFLocal(mFontPath);
        }

    }

    /**
     * Stored only; it reaches a view at the next editCaptionMode, setFrameArray or apply.
     */
    public void updateStyleDisf(float styleDisf) {
        this.mStyleDisf = styleDisf;
    }


    @Deprecated
    public void setFrameArray(int type, RectF mShowRect, RectF mTextRect,
                              SparseArray<FrameInfo> frameArray, ArrayList<TimeArray> timeArray,
                              boolean lashen, RectF mNinePitch, boolean onlyone) throws InvalidArgumentException {
        // Keeps the current style zoom, mStyleDisf, as the styleDisf argument.
        setFrameArray(type, mShowRect, mTextRect, frameArray, timeArray, lashen, mNinePitch, onlyone, mStyleDisf);
    }

    /**
     * 设置字幕的显示区域、文字区域及背景图片帧。<br/>
     * 已处编辑模式下，可以直接调用此参数设置特效
     *
     * @param type        设置控件类型： 0 ：默认文字控件，1 :文字拉伸控件
     * @param showRectF   控件真实的显示的区域框，参考系相对于SurfacePlayer
     * @param mTextRect   文字显示区域
     * @param sparseArray 图片数组
     * @param timeArray   时间数组
     * @param lashen      是否可以拉伸 true 可以拉伸，反之不拉伸
     * @param ninePitchF  拉伸区域
     * @param onlyone     onlyone 参数
     * @param styleDisf   设置布局的默认缩放倍数
     * @throws InvalidArgumentException
     */
    public void setFrameArray(int type, RectF showRectF, RectF mTextRect,
                              SparseArray<FrameInfo> sparseArray, ArrayList<TimeArray> timeArray,
                              boolean lashen, RectF ninePitchF, boolean onlyone, float styleDisf) throws InvalidArgumentException {
        // Rejects null or empty show and text rectangles and an empty frame set, and for
        // stretchable frames a missing or empty stretch area, before any state changes.
        if (showRectF == null || mTextRect == null || sparseArray == null)
            throw new InvalidArgumentException("setFrameArray 参数不能为null");
        if (showRectF.isEmpty() || mTextRect.isEmpty()
                || sparseArray.size() == 0)
            throw new InvalidArgumentException("setFrameArray 参数异常");
        if (lashen && (ninePitchF == null || ninePitchF.isEmpty()))
            throw new InvalidArgumentException("setFrameArray 拉伸区域异常");
        // Resets the user zoom to the style's base zoom, so a new frame style starts at its own
        // default size.
        pid = 0;
        mScale = styleDisf;
        updateStyleDisf(styleDisf);
        // 显示控件的区域
        this.mShowRectF = new RectF(showRectF);

        // 与SurfaceView做参考。真实文件的编辑区域。即真实图片区域
        this.type = type;
        this.mTextRectF = new RectF(mTextRect);
        this.mNinePitchF = new RectF(ninePitchF);
        // The existing containers are cleared and refilled instead of replaced, so a view still
        // holding them sees the new contents.
        if (frameArray == null)
            frameArray = new SparseArray<FrameInfo>();
        else
            frameArray.clear();

        if (sparseArray != null) {
            int len = sparseArray.size();
            for (int i = 0; i < len; i++) {
                // Frames are re-keyed 0..n-1 in iteration order, the same as in the copy
                // constructor.
                frameArray.append(i, sparseArray.valueAt(i));
            }
        }
        // The first frame's path becomes the background path handed to every SinglePointRotate.
        if (frameArray.size() > 0) {
            mBgPath = frameArray.valueAt(0).path;
        }
        if (timeArrays == null)
            timeArrays = new ArrayList<>();
        else
            timeArrays.clear();

        if (timeArray != null) {
            int len = timeArray.size();
            for (int i = 0; i < len; i++) {
                timeArrays.add(timeArray.get(i));
            }
        }
        this.lashen = lashen;
        this.onlyone = onlyone;
        // saveDisplay reads bounds only while editing, and applyParams then recomputes mShowRect
        // and the center from the new show rectangle or the moved position.
        saveDisplay();
        applyParams();
        // While editing, the new frames go straight to the view and it is recentered at the
        // current fractional center.
        if (mView != null) {
            mView.setFrameArray(this.type, this.mTextRectF,
                    frameArray, timeArrays, this.lashen, this.onlyone,
                    new PointF(mCenterPointF.x, mCenterPointF.y),
                    mNinePitchF, mShowRect, mStyleDisf);
            mImageCenterPoint = new Point(
                    (int) (parentSize.x * mCenterPointF.x),
                    (int) (parentSize.y * mCenterPointF.y));
            mView.setCenterUpdate(new Point(mImageCenterPoint));
        }
    }

    /**
     * 已处编辑模式下，可以直接调用此参数设置特效
     *
     * @param type       设置控件类型： 0 ：默认文字控件，1 :文字拉伸控件
     * @param mShowRect  控件真实的显示的区域框，参考系，相对于SurfacePlayer
     * @param mTextRect  文字显示区域
     * @param bgPath     背景图片路径
     * @param lashen     是否可以拉伸 true 可以拉伸，反之不拉伸
     * @param ninePitchF 拉伸区域
     * @param onlyone    onlyone 参数
     * @param styleDisf  设置布局的默认缩放倍数
     * @throws InvalidArgumentException
     */
    public void setFrameArray(int type, RectF mShowRect, RectF mTextRect,
                              String bgPath, boolean lashen, RectF ninePitchF, boolean onlyone,
                              float styleDisf) throws InvalidArgumentException {
        // A single frame at key 0 with no time ranges, which also satisfies the non-empty check in
        // the main overload.
        SparseArray<FrameInfo> sparseArray = new SparseArray<>();
        sparseArray.put(0, new FrameInfo(0, bgPath));
        setFrameArray(type, mShowRect, mTextRect, sparseArray, null, lashen,
                ninePitchF, onlyone, styleDisf);

    }

    // 更新字幕当前状态的显示范围
    public void setShowRectF(RectF mShowRect) {
        // Stored only; it reaches mShowRect the next time applyParams runs, from editCaptionMode
        // or setFrameArray.
        this.mShowRectF = new RectF(mShowRect);
    }

    // 为特效处理参数有关系
    private void applyParams() {
        // A 1000x500 layout with show rect (0.3,0.3,0.6,0.7) gives the pixel rect
        // (300,150,600,350) and center (0.45,0.5). Without a player nothing changes.
        if (mPlayer != null) {
            int pw = getWordLayoutWidth();
            int ph = getWordLayoutHeight();
            this.mShowRect = new Rect((int) (pw * mShowRectF.left),
                    (int) (ph * mShowRectF.top), (int) (pw * mShowRectF.right),
                    (int) (ph * mShowRectF.bottom));
            // Before the first move or apply the center follows the show rectangle; afterwards it
            // follows the last displayed bounds, so a style change keeps the caption where the
            // user placed it.
            if (!isMoved) {
                mCenterPointF = new PointF(mShowRectF.centerX(),
                        (mShowRectF.centerY()));
            } else {
                mCenterPointF = new PointF(mDisplayRectF.centerX(),
                        (mDisplayRectF.centerY()));
            }
        }
    }

    /**
     * 获取TTF，传入值随 {@link #setFontByFilePath(String)}
     *
     * @return TTF 文件
     */
    public String getFontFilePath() {
        return mFontPath;
    }

    /**
     * 获取当前布局的旋转角度
     *
     * @return 当前旋转角度
     */
    public float getRotateCaption() {
        return mRotateCaption;
    }

    /**
     * 设置字幕旋转角度
     *
     * @param mRotateCaption 字幕本身的旋转角度
     */
    public void rotateCaption(float mRotateCaption) {
        this.mRotateCaption = mRotateCaption;
        if (mView != null) {
            mView.setRotateInvalidate(this.mRotateCaption);
        }
    }

    public void setCenter(PointF newCenterF) {
        if (newCenterF != null) {
            // The pixel position uses the live word layout size rather than parentSize; the
            // fractional center is stored even when no view exists.
            int x = (int) (newCenterF.x * getWordLayoutWidth());
            int y = (int) (newCenterF.y * getWordLayoutHeight());
            mCenterPointF.set(newCenterF);
            // The view is moved and isMoved set only when the pixel position changes and an edit
            // view exists.
            if (!mImageCenterPoint.equals(x, y)) {
                mImageCenterPoint.set(x, y);
                if (mView != null) {
                    isMoved = true;
                    mView.setCenterUpdate(new Point(mImageCenterPoint));
                }
            }
        }
    }

    /**
     * 编辑状态下平移字幕，偏移量相对于父控件大小
     *
     * @param dx 平移
     * @param dy 平移
     */
    public void offSetCenter(float dx, float dy) {
        // Offsets are fractions of the parent; dx 0.1 in a 1080-wide parent moves the view 108
        // pixels. The new position is read back by saveDisplay on quit.
        if ((0.f != dx || 0.f != dy) && mView != null) {
            isMoved = true;
            mView.offSetCenter((int) (parentSize.x * dx),
                    (int) (parentSize.y * dy));
        }
    }

    // 更新字幕，仅在已apply且未播放时生效
    public void updateCaption(VirtualVideo virtualVideo) {
        // The reference is always replaced, even with null; the update is sent only after an
        // apply, with a player bound and playback stopped.
        mVirtualVideo = virtualVideo;
        if (isApplyEd && virtualVideo != null && mPlayer != null && !mPlayer.isPlaying())
            virtualVideo.updateCaption(mPlayer, this);
    }

    /**
     * Prefers the styled CharSequence so spans survive; otherwise the plain text is used.
     */
    private void updateText(SinglePointRotate mView) {
        if (mView != null) {
            if (mCharSequence != null)
                mView.setInputText(mCharSequence);
            else
                mView.setInputText(getText());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay identical to the Parcel constructor's read order, one call per
        // field.
        dest.writeFloat(this.mStartTimeline);
        dest.writeFloat(this.mEndTimeline);
        dest.writeParcelable(this.mTextAnim, flags);
        dest.writeParcelable(this.mImageAnim, flags);
        // A null type is written as -1, matching the read side.
        dest.writeInt(this.mCaptionType == null ? -1 : this.mCaptionType.ordinal());
        dest.writeParcelable(this.parentSize, flags);
        dest.writeParcelable(this.mDisplayRectF, flags);
        dest.writeFloat(this.mScale);
        dest.writeParcelable(this.mShowRectF, flags);
        dest.writeParcelable(this.mShowRect, flags);
        // Written as a typed list, so CaptionLiteObject.CREATOR rebuilds the layers on read.
        dest.writeTypedList(list);
        dest.writeString(this.mText);
        dest.writeInt(this.mTextAlign);
        dest.writeByte(this.mIsShadow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mBold ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mItalic ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mTextColor);
        dest.writeInt(this.mTextColorAlpha);
        dest.writeInt(this.mTextStrokeAlpha);
        dest.writeFloat(this.mTextStrokeWidth);
        dest.writeInt(this.mShadowColor);
        dest.writeFloat(this.mFontSize);
        dest.writeString(this.mFontPath);
        dest.writeParcelable(this.mTextRectF, flags);
        dest.writeSparseArray(this.frameArray);
        dest.writeList(this.timeArrays);
        dest.writeInt(this.type);
        dest.writeByte(this.lashen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.onlyone ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mCenterPointF, flags);
        dest.writeParcelable(this.mTextRect, flags);
        dest.writeInt(this.mTextHeight);
        dest.writeParcelable(this.mNinePitch, flags);
        dest.writeParcelable(this.mNinePitchF, flags);
        dest.writeString(this.mBgPath);
        dest.writeInt(this.pid);
        dest.writeFloat(this.mScaleCaption);
        dest.writeFloat(this.mRotateCaption);
        dest.writeParcelable(this.mImageCenterPoint, flags);
        dest.writeByte(this.isApplyEd ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMoved ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.mStyleDisf);
    }
}
