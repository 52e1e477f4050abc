/*
 * Carries one update package record from the server and passes it between Android components as a
 * Parcelable. The fields have getters only, so their values come from the Parcel constructor or
 * from reflection.
 */
package com.rd.reson8.backend.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/**
 * 安装包信息：version 为版本号(versionCode)，forceupdate 为 1 时强制升级，url 为安装包地址
 */
@Keep
public class ApkInfo implements Parcelable {

    private String version;
    private int forceupdate;
    private String url;

    public String getVersion() {
        return version;
    }

    public int getForceupdate() {
        return forceupdate;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads in the same order that writeToParcel writes: version, forceupdate, url. Changing one
     * order without the other shifts every later value.
     */
    protected ApkInfo(Parcel in) {
        version = in.readString();
        forceupdate = in.readInt();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeInt(forceupdate);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // 0, because no file descriptors are written.
        return 0;
    }

    public static final Creator<ApkInfo> CREATOR = new Creator<ApkInfo>() {
        @Override
        public ApkInfo createFromParcel(Parcel in) {
            return new ApkInfo(in);
        }

        @Override
        public ApkInfo[] newArray(int size) {
            return new ApkInfo[size];
        }
    };
}
