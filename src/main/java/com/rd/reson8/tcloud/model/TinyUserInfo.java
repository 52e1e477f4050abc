/*
 * Holds a short user profile built from Gson JSON, a Parcel, an IM user, a full UserInfo, another
 * TinyUserInfo, plain strings, video-detail beans or a search result. Each constructor copies a
 * different subset, and fields it skips keep null or 0, so a converted object may lack counts,
 * sign or role. isStar and isFollowed derive flags from role and follow. The Parcel constructor
 * reads the fields in the order writeToParcel writes them.
 */
package com.rd.reson8.tcloud.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.model.backend.SearchUserList;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.tcloud.im.model.TCSimpleUserInfo;

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
public class TinyUserInfo implements Parcelable {
    public static final Creator<TinyUserInfo> CREATOR = new Creator<TinyUserInfo>() {
        @Override
        public TinyUserInfo createFromParcel(Parcel in) {
            return new TinyUserInfo(in);
        }

        @Override
        public TinyUserInfo[] newArray(int size) {
            return new TinyUserInfo[size];
        }
    };
    @SerializedName("uid")
    private String id;

    @SerializedName("nicheng")
    private String nickName;

    @SerializedName("headpic")
    private String avatar;
    @SerializedName("qianming_text")
    private String sign;
    /**
     * Any non-zero value counts as followed in isFollowed, so both 1 and 2 return true.
     */
    @SerializedName("guanzhu")
    private int follow = 0;
    @SerializedName("fensi")
    private int fensi;
    @SerializedName("vcount")
    private int vcount;

    /**
     * Role value that isStar matches, ignoring case.
     */
    public static final String STAR_ROLE = "star";

    private String role;//star-大V

    /**
     * Changed only through setOnline or restored from the Parcel; every other constructor leaves
     * it false.
     */
    private boolean isOnline;

    protected TinyUserInfo(Parcel in) {
        this.id = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        sign = in.readString();
        follow = in.readInt();
        fensi = in.readInt();
        vcount = in.readInt();
        role = in.readString();
        isOnline = in.readByte() != 0;
    }

    /**
     * Copies only id, nickname and avatar; sign, role and all counts stay at defaults.
     */
    public TinyUserInfo(TCSimpleUserInfo src) {
        this.id = src.userId;
        nickName = src.nickname;
        avatar = src.headPic;
    }

    /**
     * Copies profile text and the fans and content counts, but not follow or online state, so
     * isFollowed is false.
     */
    public TinyUserInfo(UserInfo src) {
        this.id = src.getId();
        nickName = src.getNickName();
        avatar = src.getAvatar();
        role = src.getRole();
        sign = src.getSign();
        fensi = src.getFensi_count();
        vcount = src.getVcount();
    }

    /**
     * Copies only id, nickname, avatar and role; sign, counts, follow and online state are not
     * carried over.
     */
    public TinyUserInfo(TinyUserInfo src) {
        this.id = src.id;
        nickName = src.nickName;
        avatar = src.avatar;
        role = src.role;
    }

    public TinyUserInfo(String id, String nickname, String headpic) {
        this.id = id;
        nickName = nickname;
        avatar = headpic;
    }

    public TinyUserInfo(VideoDetailList.MoreuserBean src) {
        this(src.getUid(), src.getNicheng(), src.getHeadpic());
    }

    /**
     * Adds follow state, fans, content count and role on top of the three basic fields.
     */
    public TinyUserInfo(VideoDetailList.ItemBean src) {
        this(src.getUid(), src.getNicheng(), src.getHeadpic());
        follow = src.getYiguanzhu();
        fensi = src.getFensi();
        vcount = src.getVcount();
        role = src.getRole();
    }

    /**
     * No role is copied, so isStar is false for search results.
     */
    public TinyUserInfo(SearchUserList.GroupBean.SearchItem src) {
        this.id = src.getUid();
        nickName = src.getNicheng();
        avatar = src.getHeadpic();
        sign = src.getQianming_text();
        fensi = src.getFensi_count();
        vcount = src.getNeirong_fabu_count();
        follow = src.getYiguanzhu();
    }

    /**
     * 是否是大V
     */
    public boolean isStar() {
        // Calling equalsIgnoreCase on the constant makes a null role return false; "STAR" or
        // "Star" return true.
        return STAR_ROLE.equalsIgnoreCase(role);
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRole() {
        return role;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean isFollowed() {
        return follow != 0;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getFensi() {
        return fensi;
    }

    public void setFensi(int fensi) {
        this.fensi = fensi;
    }

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    @Override
    public String toString() {
        // hashCode is not overridden, so the printed hash tells apart instances with equal fields.
        return "TinyUserInfo{" + "hash=" + hashCode() +
                ",id='" + id + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sign='" + sign + '\'' +
                ", follow=" + follow +
                ", fensi=" + fensi +
                ", vcount=" + vcount +
                ", role='" + role + '\'' +
                ", isOnline=" + isOnline +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The same field order as the Parcel constructor reads; both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(sign);
        dest.writeInt(follow);
        dest.writeInt(fensi);
        dest.writeInt(vcount);
        dest.writeString(role);
        dest.writeByte((byte) (isOnline ? 1 : 0));
    }
}
