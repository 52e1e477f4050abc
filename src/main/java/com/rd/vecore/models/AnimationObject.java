/*
 * Holds one keyframe and copies itself through Android's Parcel format. Position is either a RectF
 * or four corner points: setRectPosition clears the corners, and isShowByRectF reports rectangle
 * mode whenever any corner is null. writeToParcel and the Parcel constructor must handle the
 * fields in the same order. clone depends on that order: it writes into a fresh parcel, rewinds it
 * and reads it back, which gives new rect, point and filter-list objects.
 */
package com.rd.vecore.models;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画关键帧：某一时刻媒体/字幕的位置（矩形或四角）、裁剪区域、透明度、旋转角度与滤镜
 */
public class AnimationObject implements Parcelable {

    /**
     * 到达此关键帧的插值方式（序号与 VisualM.AnimationInterpolation 对应）
     */
    public enum AnimationInterpolation {
        LINER,
        ACCELERATE_DECELERATE,
        ACCELERATE,
        DECELERATE,
        CYCLE
    }

    private float mAtTime;
    private RectF mRectPosition;
    private PointF mLt, mRt, mLb, mRb;
    private RectF mClipRect;
    /**
     * Defaults to 1, fully opaque.
     */
    private float mAlpha = 1f;
    private int mRotate;
    private PointF mAnchorPoint;
    /**
     * Null means no interpolation was chosen; in a parcel it is stored as -1.
     */
    private AnimationInterpolation mAnimationInterpolation;
    /**
     * Null and empty stay different after a parcel round trip, because a presence flag is written
     * first.
     */
    private List<VisualFilterConfig> mVisualFilterConfigList;

    /**
     * @param atTime 关键帧时刻，单位：秒
     */
    public AnimationObject(float atTime) {
        mAtTime = atTime;
    }

    public float getAtTime() {
        return mAtTime;
    }

    public RectF getRectPosition() {
        return mRectPosition;
    }

    /**
     * 以矩形设置显示位置（清除四角位置）
     */
    public AnimationObject setRectPosition(RectF rectPosition) {
        mRectPosition = rectPosition;
        mLt = mRt = mLb = mRb = null;
        return this;
    }

    /**
     * 是否以矩形设置了显示位置（否则按四角）
     */
    public boolean isShowByRectF() {
        // True if even one corner is missing, so a partly set group of corners falls back to the
        // rectangle.
        return mLt == null || mRt == null || mLb == null || mRb == null;
    }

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

    public RectF getClipRect() {
        return mClipRect;
    }

    /**
     * 裁剪区域是否有效（非空）
     */
    public boolean clipIsValid() {
        // RectF.isEmpty is true when left >= right or top >= bottom, so a zero-width rect such as
        // (10,10,10,50), or an inverted one, counts as invalid.
        return mClipRect != null && !mClipRect.isEmpty();
    }

    /**
     * @return 透明度 0-1
     */
    public float getAlpha() {
        return mAlpha;
    }

    public int getRotate() {
        return mRotate;
    }

    public PointF getAnchorPoint() {
        return mAnchorPoint;
    }

    public AnimationInterpolation getAnimationInterpolation() {
        return mAnimationInterpolation;
    }

    public List<VisualFilterConfig> getVisualFilterConfigList() {
        return mVisualFilterConfigList;
    }

    @Override
    public AnimationObject clone() {
        // The parcel comes from a shared pool; the finally block returns it even if reading
        // throws.
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            // Rewinding makes the constructor start reading from the first value written.
            parcel.setDataPosition(0);
            return new AnimationObject(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; if one read is out of place,
     * every later value is shifted.
     */
    protected AnimationObject(Parcel in) {
        mAtTime = in.readFloat();
        // readParcelable gives back null where writeParcelable wrote null, so unset rects and
        // points survive the round trip.
        mRectPosition = in.readParcelable(RectF.class.getClassLoader());
        mLt = in.readParcelable(PointF.class.getClassLoader());
        mRt = in.readParcelable(PointF.class.getClassLoader());
        mLb = in.readParcelable(PointF.class.getClassLoader());
        mRb = in.readParcelable(PointF.class.getClassLoader());
        mClipRect = in.readParcelable(RectF.class.getClassLoader());
        mAlpha = in.readFloat();
        mRotate = in.readInt();
        mAnchorPoint = in.readParcelable(PointF.class.getClassLoader());
        int interpolation = in.readInt();
        // -1 becomes null again; any other value indexes values(), so reordering the enum changes
        // what existing parcels decode to.
        mAnimationInterpolation = interpolation == -1 ? null : AnimationInterpolation.values()[interpolation];
        // Flag 1 means a list follows; 0 leaves the list null.
        if (in.readInt() == 1) {
            mVisualFilterConfigList = in.createTypedArrayList(VisualFilterConfig.CREATOR);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(mAtTime);
        dest.writeParcelable(mRectPosition, flags);
        dest.writeParcelable(mLt, flags);
        dest.writeParcelable(mRt, flags);
        dest.writeParcelable(mLb, flags);
        dest.writeParcelable(mRb, flags);
        dest.writeParcelable(mClipRect, flags);
        dest.writeFloat(mAlpha);
        dest.writeInt(mRotate);
        dest.writeParcelable(mAnchorPoint, flags);
        // The ordinal is written, for example 3 for DECELERATE, and -1 for null.
        dest.writeInt(mAnimationInterpolation == null ? -1 : mAnimationInterpolation.ordinal());
        dest.writeInt(mVisualFilterConfigList == null ? 0 : 1);
        if (mVisualFilterConfigList != null) {
            dest.writeTypedList(mVisualFilterConfigList);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    /**
     * Parcel readers such as readParcelable and createTypedArrayList use this to rebuild
     * instances.
     */
    public static final Creator<AnimationObject> CREATOR = new Creator<AnimationObject>() {
        @Override
        public AnimationObject createFromParcel(Parcel in) {
            return new AnimationObject(in);
        }

        @Override
        public AnimationObject[] newArray(int size) {
            return new AnimationObject[size];
        }
    };
}
