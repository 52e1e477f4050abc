/*
 * Immutable millisecond interval with Parcelable support; its duration is derived from the two
 * ends instead of being stored.
 */
package com.rd.vecore.models.caption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 字幕动画的一个时间区间，单位：毫秒
 */
public class TimeArray implements Parcelable {

    private int mBegin;
    private int mEnd;

    public TimeArray(int begin, int end) {
        mBegin = begin;
        mEnd = end;
    }

    public int getBegin() {
        return mBegin;
    }

    public int getEnd() {
        return mEnd;
    }

    /**
     * Example: begin 1000 and end 2500 give 1500. Nothing checks that end is at least begin, so a
     * reversed pair yields a negative duration.
     */
    public int getDuration() {
        return mEnd - mBegin;
    }

    /**
     * Reads begin and then end, matching the order in writeToParcel; the two orders must stay in
     * step.
     */
    protected TimeArray(Parcel in) {
        mBegin = in.readInt();
        mEnd = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mBegin);
        dest.writeInt(mEnd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TimeArray> CREATOR = new Creator<TimeArray>() {
        @Override
        public TimeArray createFromParcel(Parcel in) {
            return new TimeArray(in);
        }

        @Override
        public TimeArray[] newArray(int size) {
            return new TimeArray[size];
        }
    };
}
