/*
 * Extends TCSimpleUserInfo with login and storage signatures, a cover picture, gender, a signature
 * text and a location, and carries them through Parcel. Reading calls super(in) first and writing
 * calls super.writeToParcel first, so both sides handle the parent's fields before this class's.
 */
package com.rd.reson8.tcloud.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.TIMFriendGenderType;

public class TCUserInfo extends TCSimpleUserInfo {
    public String loginSig = "";
    public String cosSig = "";
    public String coverPic = "";
    public TIMFriendGenderType sex;
    public String selfSignature = "";
    public String location = "";
    public double latitude;
    public double longitude;
    protected TCUserInfo(Parcel in) {
        super(in);
        loginSig = in.readString();
        cosSig = in.readString();
        coverPic = in.readString();
        // Gender travels as its enum ordinal, with -1 standing for null. For example, a null sex
        // is written as -1 and read back as null. The value depends on TIMFriendGenderType having
        // the same constant order when it is written and when it is read.
        int tmpSex = in.readInt();
        sex = tmpSex == -1 ? null : TIMFriendGenderType.values()[tmpSex];
        selfSignature = in.readString();
        location = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }
    /**
     * Leaves sex null and latitude and longitude at 0.0. The string fields keep their empty-string
     * defaults.
     */
    public TCUserInfo() {
        super();
    }

    public TCUserInfo(String userId, String nickname, String headpic) {
        super(userId, nickname, headpic);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(loginSig);
        dest.writeString(cosSig);
        dest.writeString(coverPic);
        // Must stay after coverPic and before selfSignature so that it matches the read order.
        dest.writeInt(sex == null?-1: sex.ordinal());
        dest.writeString(selfSignature);
        dest.writeString(location);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Parcelable.Creator<TCUserInfo> CREATOR = new Parcelable.Creator<TCUserInfo>() {

        @Override
        public TCUserInfo createFromParcel(Parcel source) {
            return new TCUserInfo(source);
        }

        @Override
        public TCUserInfo[] newArray(int size) {
            return new TCUserInfo[size];
        }
    };
}
