/*
 * Models one collage post and its clips. It can be built from a VideoDetailList.ItemBean: the
 * item's own video becomes the first CollageMixInfo, and one more entry is appended for each extra
 * user. It moves between Android components as a Parcelable, and the parcel constructor reads
 * fields in exactly the order writeToParcel writes them. The clip list is serialised through
 * CollageMixInfo.CREATOR. getMusicPath derives a cache file name from musicUrl.
 */
package com.rd.reson8.backend.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.rd.http.MD5;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.tcloud.model.TinyUserInfo;

import java.util.ArrayList;

/**
 * @Description 用来做同屏混剪
 */
public class CollageInfo implements Parcelable {

    private String id;
    public boolean isDownSuccess() {
        return isDownSuccess;
    }

    public void setDownSuccess(boolean downSuccess) {
        isDownSuccess = downSuccess;
    }

    /**
     * Starts false and changes only through setDownSuccess or a parcel restore; the ItemBean
     * constructor never sets it.
     */
    private boolean isDownSuccess = false;

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    private boolean isPrivate = false; // 是否私密
    private String vid;
    /**
     * Public and mutable, so callers may replace it directly; the ItemBean constructor builds it
     * from the whole item.
     */
    public TinyUserInfo mUserInfo;
    public String cover;
    public String getVid() {
        return vid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicPath() {
        // Returns null when musicUrl is null or empty; otherwise the name uses the MD5 of the URL,
        // so the same URL always maps to the same file, e.g. a URL hashing to h gives
        // <temp>/collage_music_h.mp3. Only the path is computed; nothing here checks that the file
        // exists.
        return !TextUtils.isEmpty(musicUrl) ? PathUtils.getTempPath() + "/collage_music_" + MD5.getMD5(musicUrl) + ".mp3" : null;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    /**
     * The "0" default lasts only for objects made with the no-arg constructor; the ItemBean
     * constructor and parcel restore overwrite it, possibly with null.
     */
    private String musicId = "0";
    private String musicUrl;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up here; it is null for a no-arg
     * instance until setArrayList is called.
     */
    public ArrayList<CollageMixInfo> getArrayList() {
        return mCollageMixInfos;
    }

    public void setArrayList(ArrayList<CollageMixInfo> arrayList) {
        this.mCollageMixInfos = arrayList;
    }

    private ArrayList<CollageMixInfo> mCollageMixInfos;

    @Override
    public int describeContents() {
        return 0;
    }

    public CollageInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order below must match CollageInfo(Parcel) field for field; adding, removing
        // or reordering one here without the same change there makes every later field read from
        // the wrong bytes.
        dest.writeString(this.id);
        dest.writeByte(this.isDownSuccess ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPrivate ? (byte) 1 : (byte) 0);
        dest.writeString(this.vid);
        dest.writeParcelable(this.mUserInfo, flags);
        dest.writeString(this.cover);
        dest.writeString(this.musicId);
        dest.writeString(this.musicUrl);
        dest.writeString(this.title);
        // Each clip is written by CollageMixInfo.writeToParcel, which prefixes its own version
        // header.
        dest.writeTypedList(this.mCollageMixInfos);
    }

    public CollageInfo(VideoDetailList.ItemBean itemBean) {
        // id and vid both take the item's gid, so they always match for objects built this way.
        this.id = itemBean.getGid();
        this.vid = itemBean.getGid();
        this.title = itemBean.getTitle();
        this.cover = itemBean.getConver();
        this.mUserInfo = new TinyUserInfo(itemBean);
        setMusicId(itemBean.getVmid());
        setMusicUrl(itemBean.getVmurl());
        mCollageMixInfos = new ArrayList<>();
        // The item's own video is always clip 0, with no TinyUserInfo and no rect, the item cover
        // as cover and the item headpic as avatar.
        mCollageMixInfos.add(new CollageMixInfo(null, itemBean.getVurl(), itemBean.getConver(), itemBean.getHeadpic(), true));
        // A null extra-user list leaves only clip 0, so the list built here has at least one
        // entry.
        if (itemBean.getMoreuser() != null) {
            for (VideoDetailList.MoreuserBean moreuserBean : itemBean.getMoreuser()) {
                TinyUserInfo userInfo = new TinyUserInfo(moreuserBean);
                CollageMixInfo collageMixInfo = new CollageMixInfo(userInfo, null, moreuserBean.getVurl(), moreuserBean.getCover_jpg(), true);
                // The TinyUserInfo overload doesn't set an avatar, so it is set here; without
                // this, getAvatar would fall back to the cover image.
                collageMixInfo.setAvatar(moreuserBean.getHeadpic());
                mCollageMixInfos.add(collageMixInfo);
            }
        }
    }

    /**
     * Reads in the same order as writeToParcel; TinyUserInfo's class loader is passed so the
     * nested parcelable can be instantiated.
     */
    protected CollageInfo(Parcel in) {
        this.id = in.readString();
        this.isDownSuccess = in.readByte() != 0;
        this.isPrivate = in.readByte() != 0;
        this.vid = in.readString();
        this.mUserInfo = in.readParcelable(TinyUserInfo.class.getClassLoader());
        this.cover = in.readString();
        this.musicId = in.readString();
        this.musicUrl = in.readString();
        this.title = in.readString();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        this.mCollageMixInfos = in.createTypedArrayList(CollageMixInfo.CREATOR);
    }

    public static final Parcelable.Creator<CollageInfo> CREATOR = new Parcelable.Creator<CollageInfo>() {
        @Override
        public CollageInfo createFromParcel(Parcel source) {
            return new CollageInfo(source);
        }

        @Override
        public CollageInfo[] newArray(int size) {
            return new CollageInfo[size];
        }
    };

    @Override
    public String toString() {
        return "CollageInfo{" +
                "id='" + id + '\'' +
                ", isDownSuccess=" + isDownSuccess +
                ", isPrivate=" + isPrivate +
                ", vid='" + vid + '\'' +
                ", mUserInfo=" + mUserInfo +
                ", cover='" + cover + '\'' +
                ", musicId='" + musicId + '\'' +
                ", musicUrl='" + musicUrl + '\'' +
                ", title='" + title + '\'' +
                ", mCollageMixInfos=" + mCollageMixInfos +
                '}';
    }
}
