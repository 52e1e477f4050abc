/*
 * One caption animation frame, its display time in milliseconds and its image path, made
 * Parcelable so it can pass between Android components.
 */
package com.rd.vecore.models.caption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 字幕动画的一帧：显示时刻与图片路径
 */
public class FrameInfo implements Parcelable {

    /**
     * 显示时刻，单位：毫秒
     */
    public int time;
    public String path;

    public FrameInfo(int time, String path) {
        this.time = time;
        this.path = path;
    }

    /**
     * Reads the time and then the path, the same order writeToParcel writes them; changing one
     * order without the other breaks unparceling.
     */
    protected FrameInfo(Parcel in) {
        time = in.readInt();
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(time);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator that Android uses to rebuild single frames and frame arrays from a Parcel.
     */
    public static final Creator<FrameInfo> CREATOR = new Creator<FrameInfo>() {
        @Override
        public FrameInfo createFromParcel(Parcel in) {
            return new FrameInfo(in);
        }

        @Override
        public FrameInfo[] newArray(int size) {
            return new FrameInfo[size];
        }
    };
}
