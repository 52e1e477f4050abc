/*
 * Describes one caption image placed on a timeline: its path and pixel size, start and end times,
 * either a display rectangle or four corner points, a rotation angle, fade times, an optional
 * CaptionAnimation, a filter list, an animation list, and a tag and bound object that are never
 * parcelled. Objects are built from a path checked on disk, from a media object probed through
 * EnhanceVideoEditor, by copy constructor, by clone, or from a Parcel. The Parcel layout starts
 * with a version tag and number; the reading constructor rewinds to an older layout when the tag
 * is absent. moveToDraft copies the image file into a draft directory and returns a copy that
 * points at it.
 */
package com.rd.vecore.models.caption;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.rd.lib.utils.FileUtils;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.models.AnimationObject;
import com.rd.vecore.models.VisualFilterConfig;
import com.rd.vecore.models.VisualFilterInterface;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.M;
import com.rd.xpk.editor.modal.VisualM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 字幕对象
 */
public class CaptionLiteObject implements Parcelable, VisualFilterInterface {

    protected String mPath;
    private int width;
    private int height;
    private float mStartTimeline;
    private float mEndTimeline;
    /**
     * Used while mShowByRectF is true; setShowPointFs switches to the four corner points.
     */
    private RectF showRectF;
    private float mFadeIn = 0f;
    private float mFadeOut = 0f;
    private CaptionAnimation mCaptionAnimation;
    private List<VisualFilterConfig> mFilterList;
    private boolean mAppliedByMask;
    /**
     * mTagObject and mBindInternalObject are not written to the Parcel and are not carried by
     * clone or the copy constructor.
     */
    private Object mTagObject = null;
    private Object mBindInternalObject = null;
    private List<AnimationObject> mAnimationObjectList;

    private int angle = 0;
    /**
     * Starts true; only setShowPointFs sets it false, and nothing but copying or parcelling can
     * set it again.
     */
    private boolean mShowByRectF = true;
    private PointF mLt, mRt, mLb, mRb;
    /**
     * VER_TAG marks the versioned layout; version 2 and later include the angle.
     */
    private static final String VER_TAG = "180724SubObj";
    private static final int VER = 2;

    /**
     * Used only by clone.
     */
    private CaptionLiteObject() {
    }

    /**
     * 由字幕路径和媒体尺寸构建对象
     *
     * @param path               字幕路径
     * @param width              字幕宽
     * @param height             字幕高
     * @param appliedByMask      true-应用到单张mask图
     * @param palingrounndVideId 滤镜id
     */
    public CaptionLiteObject(String path, int width, int height, boolean appliedByMask, int palingrounndVideId) throws InvalidArgumentException {
        // After the path checks, replaces the filter list with one filter of the given id and
        // parameter 0.2.
        this(path, width, height);
        mAppliedByMask = appliedByMask;
        changeFilter(palingrounndVideId, 0.2f);
    }

    /**
     * 由字幕路径、媒体对象构建对象。
     */
    public CaptionLiteObject(Context context, String path) {
        // The probed media must be a VisualM. Otherwise any object returned is recycled and
        // IllegalArgumentException is thrown. The object is also recycled once width and height
        // are read.
        M r = EnhanceVideoEditor.createMediaObject(context, path);
        if (r == null || !(r instanceof VisualM)) {
            if (r != null) {
                r.recycle();
            }
            throw new IllegalArgumentException("Invalid subtitle. path:" + path);
        }
        mPath = path;
        width = ((VisualM) r).getWidth();
        height = ((VisualM) r).getHeight();
        r.recycle();
    }

    /**
     * CaptionLiteObject
     *
     * @param path   PNG 文件路径
     * @param width  PNG 文件宽
     * @param height PNG 文件高
     */
    public CaptionLiteObject(String path, int width, int height) {
        // A null or empty path is rejected.
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException(
                    "Invalid subtitle path.");
        }
        // Paths starting with "asset" skip the existence check; any other path must exist as a
        // file.
        if (!path.startsWith("asset") && !new File(path).exists()) {
            throw new IllegalArgumentException(
                    "Invalid subtitle path.");
        }
        mPath = path;
        this.width = width;
        this.height = height;
    }


    /**
     * showRectF, the CaptionAnimation and the animation list are shared by reference with the
     * source, while the corner points are copied. The tag and bound object are not carried over.
     */
    public CaptionLiteObject(CaptionLiteObject in) {
        mPath = in.getPath();
        this.width = in.getWidth();
        this.height = in.getHeight();
        this.mStartTimeline = in.getTimelineStart();
        this.mEndTimeline = in.getTimelineEnd();
        this.showRectF = in.getShowRectF();
        mFadeIn = in.getFadeInTime();
        mFadeOut = in.getFadeOutTime();
        mCaptionAnimation = in.getCaptionAnimation();
        mAnimationObjectList = in.getAnimationList();
        mShowByRectF = in.isShowByRectF();
        if (in.mLt != null)
            mLt = new PointF(in.mLt.x, in.mLt.y);
        if (in.mRt != null)
            mRt = new PointF(in.mRt.x, in.mRt.y);
        if (in.mLb != null)
            mLb = new PointF(in.mLb.x, in.mLb.y);
        if (in.mRb != null)
            mRb = new PointF(in.mRb.x, in.mRb.y);
        angle = in.getAngle();
        mAppliedByMask = in.isAppliedByMask();
        try {
            // mFilterList is still null here, so the source's filters go into a new list (the
            // elements themselves are shared); a null source list gives an empty list. An
            // InvalidArgumentException is printed, not rethrown.
            changeFilterList(in.getFilterList());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    protected CaptionLiteObject(Parcel in) {
        // Remembers the start so the older layout can be read from the same position if no tag is
        // found.
        int oldPos = in.dataPosition();
        String ver = in.readString();
        // A matching tag means the versioned layout. Otherwise the first string was the path of
        // the older layout.
        if (VER_TAG.equals(ver)) {
            int thisVer = in.readInt();
            // Version 1 data carries no angle, which then stays 0.
            if (thisVer >= 2) {
                angle = in.readInt();
            }
            mPath = in.readString();
            width = in.readInt();
            height = in.readInt();
            mStartTimeline = in.readFloat();
            mEndTimeline = in.readFloat();
            showRectF = in.readParcelable(RectF.class.getClassLoader());
            mFadeIn = in.readFloat();
            mFadeOut = in.readFloat();

            mCaptionAnimation = in.readParcelable(CaptionAnimation.class.getClassLoader());

            // writeTypedList of a null list reads back as null here, not as an empty list.
            mFilterList = in.createTypedArrayList(VisualFilterConfig.CREATOR);
            mAppliedByMask = in.readByte() != 0;
            mShowByRectF = in.readByte() != 0;
            mLt = in.readParcelable(PointF.class.getClassLoader());
            mRt = in.readParcelable(PointF.class.getClassLoader());
            mLb = in.readParcelable(PointF.class.getClassLoader());
            mRb = in.readParcelable(PointF.class.getClassLoader());
            mAnimationObjectList = in.createTypedArrayList(AnimationObject.CREATOR);
        } else {
            // Rewinds past the string just read so readSupportParcel sees the path first.
            in.setDataPosition(oldPos);
            readSupportParcel(in);
        }


    }

    @Override
    public String toString() {
        return "CaptionLiteObject{" +
                ", mPath='" + mPath + '\'' +
                ", mStartTimeline=" + mStartTimeline +
                ", mEndTimeline=" + mEndTimeline +
                ", showRectF=" + showRectF +
                '}';
    }

    public boolean isShowByRectF() {
        return mShowByRectF;
    }

    /**
     * The corner getters return the stored PointF objects, not copies.
     */
    public PointF getLt() {
        return mLt;
    }

    public PointF getRt() {
        return mRt;
    }

    public PointF getLb() {
        return mLb;
    }

    public PointF getRb() {
        return mRb;
    }

    public static final Creator<CaptionLiteObject> CREATOR = new Creator<CaptionLiteObject>() {
        @Override
        public CaptionLiteObject createFromParcel(Parcel in) {
            return new CaptionLiteObject(in);
        }

        @Override
        public CaptionLiteObject[] newArray(int size) {
            return new CaptionLiteObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No check is made that start is before end; returns this for chaining.
     */
    public CaptionLiteObject setTimelineRange(float mStartTimeline, float mEndTimeline) {
        this.mStartTimeline = mStartTimeline;
        this.mEndTimeline = mEndTimeline;
        return this;
    }

    /**
     * 设置当前字幕要显示的区域。
     *
     * @param showRectF 要显示的区域
     * @return this
     * @deprecated 由{@link #setShowRectF(RectF)} 替代
     */
    @Deprecated
    public CaptionLiteObject setShowRectangle(RectF showRectF) {
        return setShowRectF(showRectF);
    }


    /**
     * 设置字幕要显示的区域。
     *
     * @param showRectF 要显示的区域
     * @return this
     */
    public CaptionLiteObject setShowRectF(RectF showRectF) {
        this.showRectF = showRectF;
        return this;
    }

    public int getAngle() {
        return angle;
    }

    /**
     * 设置字幕旋转角度
     *
     * @param angle 角度
     * @return this
     */
    public CaptionLiteObject setAngle(int angle) {
        this.angle = angle;
        return this;

    }

    /**
     * 定点输出:左上角，右上角，左下角，右下角
     *
     * @param lt 左上角坐标
     * @param rt 右上角坐标
     * @param lb 左下角坐标
     * @param rb 右下角坐标
     * @return this
     */
    public CaptionLiteObject setShowPointFs(PointF lt, PointF rt, PointF lb, PointF rb) {
        // The points are stored by reference, so later changes by the caller show through; the
        // flag switches the object to corner-point placement.
        mLt = lt;
        mRt = rt;
        mLb = lb;
        mRb = rb;
        mShowByRectF = false;
        return this;
    }

    /**
     * 设置字幕淡入淡出时间
     *
     * @param fadeIn  淡入时间
     * @param fadeOut 淡出时间
     * @return this
     */
    public CaptionLiteObject setFadeInOut(float fadeIn, float fadeOut) {
        this.mFadeIn = fadeIn;
        this.mFadeOut = fadeOut;
        return this;
    }


    /**
     * Package-private, so only code in this package can attach an animation.
     */
    CaptionLiteObject setCaptionAnimation(CaptionAnimation captionAnimation) {
        mCaptionAnimation = captionAnimation;
        return this;
    }

    /**
     * 字幕路径。
     */
    public String getPath() {
        return mPath;
    }

    /**
     * 字幕宽
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 时间线开始。<br>
     */
    public float getTimelineStart() {
        return mStartTimeline;
    }

    /***
     * 时间线结束。
     */
    public float getTimelineEnd() {
        return mEndTimeline;
    }

    /**
     * 要显示的区域。<br>
     */
    public RectF getShowRectF() {
        return showRectF;
    }

    public float getFadeInTime() {
        return mFadeIn;
    }

    public float getFadeOutTime() {
        return mFadeOut;
    }

    public CaptionAnimation getCaptionAnimation() {
        return mCaptionAnimation;
    }

    /**
     * 是否应用到单张mask图
     */
    public boolean isAppliedByMask() {
        return mAppliedByMask;
    }

    public CaptionLiteObject setAppliedByMask(boolean mAppliedByMask) {
        this.mAppliedByMask = mAppliedByMask;
        return this;
    }


    @Override
    public void changeFilterList(List<VisualFilterConfig> list) throws InvalidArgumentException {
        // Passing the list already held returns early; otherwise clear() would empty it before
        // addAll could copy from it. A null argument leaves an empty list, not null.
        if (list != null && list == mFilterList) {
            return;
        }
        if (mFilterList == null) {
            mFilterList = new ArrayList<>();
        } else {
            mFilterList.clear();
        }
        if (list != null && list.size() > 0)
            mFilterList.addAll(list);
    }

    /**
     * 替换为单个滤镜
     *
     * @param filterType 滤镜id
     */
    @Override
    public void changeFilter(int filterType, float... params) throws InvalidArgumentException {
        // The varargs params go straight to VisualFilterConfig, which may throw
        // InvalidArgumentException.
        if (mFilterList == null) {
            mFilterList = new ArrayList<>();
        } else {
            mFilterList.clear();
        }
        mFilterList.add(new VisualFilterConfig(filterType, params));

    }

    @Override
    public void changeFilter(VisualFilterConfig visualFilterConfig) throws InvalidArgumentException {
        if (mFilterList == null) {
            mFilterList = new ArrayList<>();
        } else {
            mFilterList.clear();
        }
        // A null config leaves the list empty.
        if (visualFilterConfig != null)
            mFilterList.add(visualFilterConfig);
    }

    @Override
    public List<VisualFilterConfig> getFilterList() {
        // Returns the live list, or null if no filter method has run.
        return mFilterList;
    }


    public void setTag(Object tagObject) {
        mTagObject = tagObject;
    }

    public Object getTag() {
        return mTagObject;
    }

    /**
     * 绑定一个内部对象
     *
     * @param obj obj
     */
    public void bindInternalObject(Object obj) {
        mBindInternalObject = obj;
    }

    /**
     * 获取绑定的内部对象
     */
    public Object getBindInternalObject() {
        return mBindInternalObject;
    }

    public List<AnimationObject> getAnimationList() {
        return mAnimationObjectList;
    }

    /**
     * Stored by reference, not copied.
     */
    public void setAnimationList(List<AnimationObject> animationObjectList) {
        mAnimationObjectList = animationObjectList;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The tag and VER come first so the reader can tell this layout from the older one. The
        // field order below must match the versioned branch of the Parcel constructor.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeInt(angle);
        dest.writeString(mPath);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeFloat(mStartTimeline);
        dest.writeFloat(mEndTimeline);
        dest.writeParcelable(showRectF, flags);
        dest.writeFloat(mFadeIn);
        dest.writeFloat(mFadeOut);
        dest.writeParcelable(mCaptionAnimation, flags);
        // Typed lists may be null and come back as null.
        dest.writeTypedList(mFilterList);
        dest.writeByte((byte) (mAppliedByMask ? 1 : 0));
        dest.writeByte((byte) (mShowByRectF ? 1 : 0));
        dest.writeParcelable(mLt, flags);
        dest.writeParcelable(mRt, flags);
        dest.writeParcelable(mLb, flags);
        dest.writeParcelable(mRb, flags);
        dest.writeTypedList(mAnimationObjectList);
    }

    @Override
    public CaptionLiteObject clone() {
        // Unlike the copy constructor, this deep-copies the rectangle, corner points, animation,
        // filters and animation objects. The tag and bound object are not copied.
        CaptionLiteObject liteObject = new CaptionLiteObject();
        liteObject.mPath = mPath;
        liteObject.angle = angle;
        liteObject.width = width;
        liteObject.height = height;
        liteObject.mStartTimeline = mStartTimeline;
        liteObject.mEndTimeline = mEndTimeline;
        if (mCaptionAnimation != null) {
            liteObject.mCaptionAnimation = mCaptionAnimation.clone();
        }
        liteObject.mFadeIn = mFadeIn;
        liteObject.mFadeOut = mFadeOut;
        liteObject.mAppliedByMask = mAppliedByMask;
        liteObject.mShowByRectF = mShowByRectF;
        if (showRectF != null)
            liteObject.showRectF = new RectF(showRectF);
        if (mLt != null)
            liteObject.mLt = new PointF(mLt.x, mLt.y);
        if (mRt != null)
            liteObject.mRt = new PointF(mRt.x, mRt.y);
        if (mLb != null)
            liteObject.mLb = new PointF(mLb.x, mLb.y);
        if (mRb != null)
            liteObject.mRb = new PointF(mRb.x, mRb.y);
        // An empty filter list or animation list is left null in the clone, not copied as an empty
        // list.
        if (mFilterList != null && mFilterList.size() > 0) {
            liteObject.mFilterList = new ArrayList<>();
            int len = mFilterList.size();
            for (int i = 0; i < len; i++) {
                liteObject.mFilterList.add(mFilterList.get(i).clone());
            }
        }
        if (mAnimationObjectList != null && mAnimationObjectList.size() > 0) {
            liteObject.mAnimationObjectList = new ArrayList<>();
            int len = mAnimationObjectList.size();
            for (int i = 0; i < len; i++) {
                liteObject.mAnimationObjectList.add(mAnimationObjectList.get(i).clone());
            }
        }
        return liteObject;
    }

    /**
     * Reads the older layout: path, size, times, rectangle and fades, then two ints that are read
     * and discarded, then the animation. Fields not read keep their defaults: angle 0, corner
     * points and lists null, mShowByRectF true.
     */
    @Deprecated
    private void readSupportParcel(Parcel in) {
        mPath = in.readString();
        width = in.readInt();
        height = in.readInt();
        mStartTimeline = in.readFloat();
        mEndTimeline = in.readFloat();
        showRectF = in.readParcelable(RectF.class.getClassLoader());
        mFadeIn = in.readFloat();
        mFadeOut = in.readFloat();
        in.readInt();
        in.readInt();
        mCaptionAnimation = in.readParcelable(CaptionAnimation.class.getClassLoader());
    }

    /**
     * 移动到草稿箱<br>
     * 如果mPath在草稿箱，则不同步,直接返回副本
     *
     * @param draftDir 草稿箱
     */
    public CaptionLiteObject moveToDraft(String draftDir) {
        // Returns null when draftDir does not exist.
        CaptionLiteObject dst = null;
        if (FileUtils.isExist(draftDir)) {
            // A substring test: any path containing draftDir counts as already in the draft.
            if (!getPath().contains(draftDir)) {
                File fileOld = new File(getPath());
                File fileNew = new File(draftDir, fileOld.getName());
                // The new file keeps the old file name inside draftDir.
                FileUtils.syncCopyFile(fileOld, fileNew, null);
                // Copy-constructor semantics apply, so only the path differs from this object.
                dst = new CaptionLiteObject(this);
                dst.mPath = fileNew.getAbsolutePath();
            } else {
                // Already in the draft: returns a copy with the same path and no file copy.
                dst = new CaptionLiteObject(this);
            }

        }
        return dst;
    }
}
