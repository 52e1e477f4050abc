/*
 * Carries either the details of the person who started a relay (uid, part count, author limit,
 * cover, title) or only a host video path, depending on which constructor is used. Fields the
 * chosen constructor does not set stay null or 0. Both kinds go through the same six-field parcel
 * layout.
 */
package com.rd.reson8.shoot.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接力（CR）发起人的信息
 */
public class CRHosterInfo implements Parcelable {

    private String mUid;
    private int mCurrentPartCount;
    private int mMaxAuthor;
    private String mCover;
    private String mTitle;
    private String mHostVideoPath;

    /**
     * Leaves the host video path null until setHostVideoPath is called.
     */
    public CRHosterInfo(String uid, int currentPartCount, int maxAuthor, String cover, String title) {
        mUid = uid;
        mCurrentPartCount = currentPartCount;
        mMaxAuthor = maxAuthor;
        mCover = cover;
        mTitle = title;
    }

    /**
     * Only the path is set; the uid, counts, cover and title stay null or 0 and are parcelled that
     * way.
     */
    public CRHosterInfo(String hostVideoPath) {
        mHostVideoPath = hostVideoPath;
    }

    public String getHostVideoPath() {
        return mHostVideoPath;
    }

    public void setHostVideoPath(String hostVideoPath) {
        mHostVideoPath = hostVideoPath;
    }

    protected CRHosterInfo(Parcel in) {
        // Field order must mirror writeToParcel.
        mUid = in.readString();
        mCurrentPartCount = in.readInt();
        mMaxAuthor = in.readInt();
        mCover = in.readString();
        mTitle = in.readString();
        mHostVideoPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUid);
        dest.writeInt(mCurrentPartCount);
        dest.writeInt(mMaxAuthor);
        dest.writeString(mCover);
        dest.writeString(mTitle);
        dest.writeString(mHostVideoPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CRHosterInfo> CREATOR = new Creator<CRHosterInfo>() {
        @Override
        public CRHosterInfo createFromParcel(Parcel in) {
            return new CRHosterInfo(in);
        }

        @Override
        public CRHosterInfo[] newArray(int size) {
            return new CRHosterInfo[size];
        }
    };
}
