/*
 * Holds one audio track used during a recording: its file, playback speed, an original flag, full
 * duration, a trimmed range, and its from/to position on the timeline. The constructor probes the
 * file for its length and starts with the whole file trimmed in. Setters then narrow the range and
 * place it on the timeline. The object travels between components as a Parcelable, so the field
 * order in the Parcel constructor must match writeToParcel exactly.
 */
package com.rd.reson8.shoot.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rd.vecore.VirtualVideo;

/**
 * 录制时的一段声音（合拍）：截取范围与在时间线上的位置，单位秒
 */
public class AudioInfo implements Parcelable {

    private String mAudioPath;
    private float mSpeed = 1f;
    private boolean mOriginal;
    private float mDuration;
    private float mTrimStart;
    private float mTrimEnd;
    private float mTimeLineFrom;
    private float mTimeLineTo;
    /**
     * Defaults to 100; this class only stores it and parcels it.
     */
    private int mFactor = 100;

    public AudioInfo(String audioPath, float speed, boolean original) {
        mAudioPath = audioPath;
        mSpeed = speed;
        mOriginal = original;
        // The media probe is called without a config object, so only the returned length is used,
        // as the full duration.
        mDuration = VirtualVideo.getMediaInfo(audioPath, null);
        // The trim range starts as the whole file, from 0 to the full duration.
        mTrimEnd = mDuration;
    }

    public String getAudioPath() {
        return mAudioPath;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public boolean isOriginal() {
        return mOriginal;
    }

    public float getDuration() {
        return mDuration;
    }

    /**
     * 截取部分按原速播放的时长
     */
    public float getNormalDuration() {
        // Example: trim 2 to 8 at speed 2 gives (8 - 2) / 2 = 3. A speed of 0 makes this float
        // division give infinity or NaN.
        return (mTrimEnd - mTrimStart) / mSpeed;
    }

    public float getTrimStart() {
        return mTrimStart;
    }

    public void setTrimStart(float trimStart) {
        mTrimStart = trimStart;
    }

    public float getTrimEnd() {
        return mTrimEnd;
    }

    public void setTrimEnd(float trimEnd) {
        mTrimEnd = trimEnd;
    }

    public float getTimeLineFrom() {
        return mTimeLineFrom;
    }

    public float getTimeLineTo() {
        return mTimeLineTo;
    }

    public void setTimeLine(float from, float to) {
        mTimeLineFrom = from;
        mTimeLineTo = to;
    }

    public int getFactor() {
        return mFactor;
    }

    public void setFactor(int factor) {
        mFactor = factor;
    }

    public void moveToDraft(String basePath) {
        // moveFile returns the old path when it cannot move the file, so the stored path still
        // points at an existing location.
        mAudioPath = ClipVideoInfo.moveFile(mAudioPath, basePath);
    }

    protected AudioInfo(Parcel in) {
        // Reads fields in the same order writeToParcel writes them; changing one side alone
        // corrupts every later field.
        mAudioPath = in.readString();
        mSpeed = in.readFloat();
        mOriginal = in.readByte() != 0;
        mDuration = in.readFloat();
        mTrimStart = in.readFloat();
        mTrimEnd = in.readFloat();
        mTimeLineFrom = in.readFloat();
        mTimeLineTo = in.readFloat();
        mFactor = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAudioPath);
        dest.writeFloat(mSpeed);
        // The boolean is stored as a byte, 1 or 0, and read back as "not zero".
        dest.writeByte((byte) (mOriginal ? 1 : 0));
        dest.writeFloat(mDuration);
        dest.writeFloat(mTrimStart);
        dest.writeFloat(mTrimEnd);
        dest.writeFloat(mTimeLineFrom);
        dest.writeFloat(mTimeLineTo);
        dest.writeInt(mFactor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AudioInfo> CREATOR = new Creator<AudioInfo>() {
        @Override
        public AudioInfo createFromParcel(Parcel in) {
            return new AudioInfo(in);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };
}
