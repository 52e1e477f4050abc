/*
 * Holds the settings of one caption animation and carries them across an Android Parcel: a fade
 * flag and fade times, an animation type, start and end points for a move, zoom-in and zoom-out
 * scales, and in and out durations. Instances come from the type constructor, the copy
 * constructor, clone or CREATOR. setMove, setZoom and setExpand all write the same inDuration and
 * outDuration, so the last of them called decides both values. writeToParcel and the Parcel
 * constructor must keep one field order. The enum travels by ordinal, so reordering its constants
 * changes what stored parcels decode to.
 */
package com.rd.vecore.models.caption;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 字幕动画
 */
public final class CaptionAnimation implements Parcelable {


    /**
     * Defaults: fading on with 0 fade times, and type FADE.
     */
    private boolean isFade = true;
    private float mFadeIn = 0f;
    private float mFadeOut = 0f;
    private CaptionAnimationType mAnimationType = CaptionAnimationType.MO_ANIMATION_TYPE_FADE;
    //展开 放大 缩小 缩放 推进
    private PointF mPushStartPointF;
    private PointF mPushEndPointF;
    /**
     * Zoom scales default to 1; setZoom keeps them within [0.01, 3].
     */
    private float zoomIn = 1f;
    /**
     * Shared by move, zoom and expand; the durations default to 0.001, not 0.
     */
    private float inDuration = 0.001f;
    private float outDuration = 0.001f;
    private float zoomOut = 1f;



    public static final Parcelable.Creator<CaptionAnimation> CREATOR = new Parcelable.Creator<CaptionAnimation>() {
        @Override
        public CaptionAnimation createFromParcel(Parcel source) {
            return new CaptionAnimation(source);
        }

        @Override
        public CaptionAnimation[] newArray(int size) {
            return new CaptionAnimation[size];
        }
    };

    /**
     * Used only by clone, which overwrites every field after construction.
     */
    private CaptionAnimation() {
    }

    protected CaptionAnimation(Parcel in) {
        this.isFade = in.readByte() != 0;
        this.mFadeIn = in.readFloat();
        this.mFadeOut = in.readFloat();
        // -1 is the marker written for a null type; an ordinal at or beyond the enum's size would
        // throw ArrayIndexOutOfBoundsException in values()[...].
        int tmpMAnimationType = in.readInt();
        this.mAnimationType = tmpMAnimationType == -1 ? null : CaptionAnimationType.values()[tmpMAnimationType];
        this.mPushStartPointF = in.readParcelable(PointF.class.getClassLoader());
        this.mPushEndPointF = in.readParcelable(PointF.class.getClassLoader());
        this.zoomIn = in.readFloat();
        this.inDuration = in.readFloat();
        this.outDuration = in.readFloat();
        this.zoomOut = in.readFloat();
    }

    /**
     * Every other field keeps its default.
     */
    public CaptionAnimation(CaptionAnimationType type) {
        mAnimationType = type;
    }

    /**
     * 复制一个CaptionAnimation
     *
     * @param src 源
     */
    public CaptionAnimation(CaptionAnimation src) {
        // A null source leaves all defaults in place, including type FADE.
        if (src != null) {
            setFadeInOut(src.isFade, src.mFadeIn, src.mFadeOut);
            mAnimationType = src.mAnimationType;
            // Points are copied into new PointF objects, so later edits to the source's points do
            // not reach this copy.
            if (src.mPushStartPointF != null)
                mPushStartPointF = new PointF(src.mPushStartPointF.x, src.mPushStartPointF.y);
            if (src.mPushEndPointF != null)
                mPushEndPointF = new PointF(src.mPushEndPointF.x, src.mPushEndPointF.y);
            inDuration = src.inDuration;
            outDuration = src.outDuration;
            zoomIn = src.zoomIn;
            zoomOut = src.zoomOut;
        }
    }

    public float getFadeIn() {
        return mFadeIn;
    }

    public float getFadeOut() {
        return mFadeOut;
    }

    /**
     * A null point keeps the previous point rather than clearing it. Durations are stored as
     * given, with no lower bound.
     */
    public void setMove(PointF pushStartPointF, float inDuration, PointF pushEndPointF, float outDuration) {
        if (pushStartPointF != null)
            mPushStartPointF = new PointF(pushStartPointF.x, pushStartPointF.y);
        this.inDuration = inDuration;
        if (pushEndPointF != null)
            mPushEndPointF = new PointF(pushEndPointF.x, pushEndPointF.y);
        this.outDuration = outDuration;
    }

    public void setZoom(float zoomIn, float inDuration, float zoomOut, float outDuration) {
        // Clamped to [0.01, 3]: 5 becomes 3 and 0 becomes 0.01. The durations are not clamped.
        this.zoomIn = Math.min(3f, Math.max(0.01f, zoomIn));
        this.zoomOut = Math.min(3f, Math.max(0.01f, zoomOut));
        this.inDuration = inDuration;
        this.outDuration = outDuration;
    }

    public void setFadeInOut(boolean isFade, float fadeIn, float fadeOut) {
        this.isFade = isFade;
        mFadeIn = fadeIn;
        mFadeOut = fadeOut;
    }

    public void setExpand(float inDuration, float outDuration) {
        // Negative durations become 0, for example -1.5 gives 0.
        this.inDuration = Math.max(0, inDuration);
        this.outDuration = Math.max(0, outDuration);
    }


    public boolean isFade() {
        return isFade;
    }

    /**
     * Returns the stored PointF itself; changing it changes this animation.
     */
    public PointF getPushStartPointF() {
        return mPushStartPointF;
    }

    public PointF getPushEndPointF() {
        return mPushEndPointF;
    }

    public CaptionAnimationType getAnimationType() {
        return mAnimationType;
    }

    public void setAnimationType(CaptionAnimationType animationType) {
        mAnimationType = animationType;
    }


    public float getZoomIn() {
        return zoomIn;
    }

    public float getZoomOut() {
        return zoomOut;
    }

    public float getInDuration() {
        return inDuration;
    }

    public float getOutDuration() {
        return outDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the Parcel constructor.
        dest.writeByte(this.isFade ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.mFadeIn);
        dest.writeFloat(this.mFadeOut);
        // Stores the ordinal, or -1 for null.
        dest.writeInt(this.mAnimationType == null ? -1 : this.mAnimationType.ordinal());
        dest.writeParcelable(this.mPushStartPointF, flags);
        dest.writeParcelable(this.mPushEndPointF, flags);
        dest.writeFloat(this.zoomIn);
        dest.writeFloat(this.inDuration);
        dest.writeFloat(this.outDuration);
        dest.writeFloat(this.zoomOut);
    }


    @Override
    public CaptionAnimation clone() {
        // Builds a new instance through the private constructor instead of super.clone, so no
        // CloneNotSupportedException can arise. Points are deep-copied; the enum value is shared.
        CaptionAnimation captionAnimation = new CaptionAnimation();
        captionAnimation.isFade = isFade;
        captionAnimation.mFadeIn = mFadeIn;
        captionAnimation.mFadeOut = mFadeOut;
        captionAnimation.mAnimationType = mAnimationType;
        if (mPushStartPointF != null)
            captionAnimation.mPushStartPointF = new PointF(mPushStartPointF.x, mPushStartPointF.y);
        if (mPushEndPointF != null)
            captionAnimation.mPushEndPointF = new PointF(mPushEndPointF.x, mPushEndPointF.y);
        captionAnimation.zoomIn = zoomIn;
        captionAnimation.zoomOut = zoomOut;
        captionAnimation.inDuration = inDuration;
        captionAnimation.outDuration = outDuration;
        return captionAnimation;
    }

    /**
     * 字幕动画枚举
     */
    public enum CaptionAnimationType {
        /**
         * 推进移动
         */
        MO_ANIMATION_TYPE_MOVE,
        /**
         * 缩放
         */
        MO_ANIMATION_TYPE_ZOOM,
        /**
         * 展开
         */
        MO_ANIMATION_TYPE_EXPAND,
        /**
         * 淡入淡出
         */
        MO_ANIMATION_TYPE_FADE
    }
}
