/*
 * Pairs a list of AnimationObject with a time span, audio trim points and a mute flag, and sends
 * them across an Android Parcel. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them: four floats, the typed list, then the mute flag. The constructors
 * that take fewer arguments leave the span and trim values at 0 and mute off. clone builds a new
 * group with its own list.
 */
package com.rd.vecore.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 片段动画信息类
 * 可以增加若干{@link AnimationObject}
 */
public class AnimationGroup implements Parcelable {
    /**
     * 起始线
     */
    private float lineFrom = 0;
    /**
     * 结束线
     */
    private float lineTo = 0;
    /**
     * 音频修剪起始点
     */
    private float trimStart = 0;
    /**
     * 音频修剪结束点
     */
    private float trimEnd = 0;

    /**
     * 音频默认不静音
     */
    private boolean mAudioMute = false;

    /**
     * May be null, because every constructor stores its argument directly; isValid guards against
     * that.
     */
    private List<AnimationObject> mAnimationObjectList;

    public float getTrimStart() {
        return trimStart;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    public boolean isAudioMute() {
        return mAudioMute;
    }

    public void setAudioMute(boolean audioMute) {
        this.mAudioMute = audioMute;
    }


    @Override
    public String toString() {
        return "AnimationGroup{" +
                "lineFrom=" + lineFrom +
                ", lineTo=" + lineTo +
                ", trimStart=" + trimStart +
                ", trimEnd=" + trimEnd +
                ", mAudioMute=" + mAudioMute +
                '}';
    }

    /**
     * The list reference is stored without copying, so later changes the caller makes to it show
     * up here.
     */
    public AnimationGroup(float lineFrom, float lineTo, float trimStart, float trimEnd, List<AnimationObject> animationObjectList) {
        this.lineFrom = lineFrom;
        this.lineTo = lineTo;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
        this.mAnimationObjectList = animationObjectList;
    }

    /**
     * @param lineFrom            片段开始时间
     * @param lineTo              片段结束时间
     * @param animationObjectList 动画对象
     */
    public AnimationGroup(float lineFrom, float lineTo, List<AnimationObject> animationObjectList) {
        this.lineFrom = lineFrom;
        this.lineTo = lineTo;
        this.mAnimationObjectList = animationObjectList;
    }

    @Override
    public AnimationGroup clone() {
        List<AnimationObject> list = new ArrayList<>();
        // A null or empty source list gives the clone an empty list rather than null.
        if (isValid()) {
            // The copy is shallow: the clone gets a new list, but the AnimationObject elements are
            // shared with this group.
            list.addAll(mAnimationObjectList);
        }
        AnimationGroup animationGroup = new AnimationGroup(getLineFrom(), getLineTo(), getTrimStart(), getTrimEnd(), list);
        animationGroup.setAudioMute(mAudioMute);
        return animationGroup;
    }

    protected AnimationGroup(Parcel in) {
        lineFrom = in.readFloat();
        lineTo = in.readFloat();
        trimStart = in.readFloat();
        trimEnd = in.readFloat();
        // This read must stay between the four floats and the mute flag to match the write order
        // below.
        mAnimationObjectList = in.createTypedArrayList(AnimationObject.CREATOR);
        mAudioMute = in.readByte() == 1;
    }

    public boolean isValid() {
        return mAnimationObjectList != null && mAnimationObjectList.size() > 0;
    }

    /**
     * 获取片段关键帧开始时间
     */
    public float getLineFrom() {
        return lineFrom;
    }

    /**
     * 获取片段关键帧结束时间
     */
    public float getLineTo() {
        return lineTo;
    }

    /**
     * 获取片段关键帧时长
     */
    public float getLineDuration() {
        // Example: lineTo 2.5 minus lineFrom 1.2 gives a float near 1.3000001; scaling to 3
        // decimals with HALF_UP turns it into 1.3.
        float lineDu = lineTo - lineFrom;
        return new BigDecimal(lineDu).setScale(3, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * 获取时间关键帧分组中动画对象的集合
     */
    public List<AnimationObject> getAnimationObjectList() {
        // Returns the live stored list, which may be null.
        return mAnimationObjectList;
    }

    /**
     * The span and trim values stay at 0.
     */
    public AnimationGroup(List<AnimationObject> animationObjectList) {
        this.mAnimationObjectList = animationObjectList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.lineFrom);
        dest.writeFloat(this.lineTo);
        dest.writeFloat(this.trimStart);
        dest.writeFloat(this.trimEnd);
        dest.writeTypedList(this.mAnimationObjectList);
        dest.writeInt(this.mAudioMute ? 1 : 0);
    }

    /**
     * Parcelable needs this static CREATOR to rebuild groups and arrays of groups from a Parcel.
     */
    public static final Creator<AnimationGroup> CREATOR = new Creator<AnimationGroup>() {
        @Override
        public AnimationGroup createFromParcel(Parcel in) {
            return new AnimationGroup(in);
        }

        @Override
        public AnimationGroup[] newArray(int size) {
            return new AnimationGroup[size];
        }
    };
}
