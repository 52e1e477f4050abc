package com.rd.reson8.tcloud.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.TIMUserProfile;

/**
 * An IM user as messages name them: id, nickname and avatar (and, for members of a chat room,
 * the IM profile).
 */
public class TCSimpleUserInfo implements Parcelable {
    public String userId = "";
    public String nickname = "";
    public String headPic = "";
    /**
     * IM profile of a chat room member; not parcelled.
     */
    public TIMUserProfile profile;

    public TCSimpleUserInfo() {
    }

    public TCSimpleUserInfo(String userId, String nickname, String headPic) {
        this.userId = userId;
        this.nickname = nickname;
        this.headPic = headPic;
    }

    protected TCSimpleUserInfo(Parcel in) {
        userId = in.readString();
        nickname = in.readString();
        headPic = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(headPic);
    }

    public static final Parcelable.Creator<TCSimpleUserInfo> CREATOR = new Parcelable.Creator<TCSimpleUserInfo>() {
        @Override
        public TCSimpleUserInfo createFromParcel(Parcel source) {
            return new TCSimpleUserInfo(source);
        }

        @Override
        public TCSimpleUserInfo[] newArray(int size) {
            return new TCSimpleUserInfo[size];
        }
    };
}
