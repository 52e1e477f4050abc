/*
 * Describes one live session (its room, push and play addresses, title, covers and host) and moves
 * it between Android components as a Parcelable. It is filled from a backend
 * VideoDetailList.ItemBean, by copying another LiveInfo through setInfo, or from a Parcel; setInfo
 * with null clears it through reset. The Parcel constructor must read the fields in exactly the
 * order writeToParcel writes them.
 */
package com.rd.reson8.tcloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.backend.VideoDetailList;

public class LiveInfo implements Parcelable {

    private String mLiveId;
    private String mRoomId;
    private String mLivePushUrl = "";
    private String mLivePlayUrl = "";
    private String mCoverUrl = "";
    private String mCoverWebpUrl = "";
    private String mTitle;
    private TinyUserInfo mHostUserInfo;

    /**
     * members, admires, lat1, long1, address and indexView have no accessors here; in this class
     * they are only written to a Parcel and read back from one.
     */
    private int members;
    private int admires;

    private double lat1;
    private double long1;
    private String address = "";

    private int indexView = 0;

    /**
     * 当前请求次数
     */
    private volatile int currentRequestCount = 0;


    /**
     * Builds the host from the item's uid, nicheng and headpic, and maps vid to mLiveId, group_id
     * to mRoomId, play_rtmp to the play URL and conver to mCoverUrl; the remaining fields keep
     * their defaults.
     */
    public LiveInfo(VideoDetailList.ItemBean itemBean) {

        this.mHostUserInfo = new TinyUserInfo(itemBean.getUid(), itemBean.getNicheng(), itemBean.getHeadpic());
        this.mLiveId = itemBean.getVid();
        this.mRoomId = itemBean.getGroup_id();
        this.mLivePushUrl = itemBean.getPush_url();
        this.mLivePlayUrl = itemBean.getPlay_rtmp();
        this.mTitle = itemBean.getTitle();
        this.mCoverUrl = itemBean.getConver();
        this.mCoverWebpUrl = itemBean.getCover_webp();
    }


    /**
     * Copies identity, URLs, title and covers from obj, but not members, admires, location,
     * address, indexView or the request count. The host is taken through obj.getHostUserInfo(), so
     * if obj has no host the copy gets a new TinyUserInfo built from the current user rather than
     * null. A null obj clears the room, live ID and both URLs via reset and drops the host, but
     * leaves title and covers as they were.
     */
    public void setInfo(LiveInfo obj) {
        if (obj != null) {
            this.mRoomId = obj.mRoomId;
            this.mHostUserInfo = new TinyUserInfo(obj.getHostUserInfo());
            this.mRoomId = obj.mRoomId;
            this.mLiveId = obj.mLiveId;
            this.mLivePushUrl = obj.mLivePushUrl;
            this.mLivePlayUrl = obj.mLivePlayUrl;
            this.mTitle = obj.mTitle;
            this.mCoverUrl = obj.mCoverUrl;
            this.mCoverWebpUrl = obj.mCoverWebpUrl;
        } else {
            this.reset();
            this.mHostUserInfo = null;
        }
    }

    public String getRoomId() {
        return mRoomId;
    }

    /**
     * The count is volatile, so a value set here on one thread is seen by getCurrentRequestCount
     * on another; a get followed by a set is still two separate steps.
     */
    public void setCurrentRequestCount(int currentRequestCount) {
        this.currentRequestCount = currentRequestCount;
    }

    public int getCurrentRequestCount() {
        return currentRequestCount;
    }

    public TinyUserInfo getHostUserInfo() {
        // With no stored host, a fresh TinyUserInfo of the current user is built on every call and
        // is not kept, so two calls return different objects.
        if (mHostUserInfo == null) {
            return new TinyUserInfo(ServiceLocator.getInstance(null).getCurrentUser());
        }
        return mHostUserInfo;
    }

    public void setHostUserInfo(UserInfo hostUserInfo) {
        this.mHostUserInfo = new TinyUserInfo(hostUserInfo);
    }

    public String getLiveId() {
        return mLiveId;
    }

    public String getLivePushUrl() {
        return mLivePushUrl;
    }

    public String getLivePlayUrl() {
        return mLivePlayUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public String getCoverWebpUrl() {
        return mCoverWebpUrl;
    }

    public void setCoverWebpUrl(String coverWebpUrl) {
        mCoverWebpUrl = coverWebpUrl;
    }

    public void setRoomId(String mRoomId) {
        this.mRoomId = mRoomId;
    }

    /**
     * Clears only the room, the live ID and the two URLs; title, covers, host and the parcel-only
     * fields are left untouched.
     */
    public void reset() {
        mRoomId = null;
        mLiveId = null;
        mLivePushUrl = null;
        mLivePlayUrl = null;
    }

    public LiveInfo() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mLiveId);
        dest.writeString(this.mRoomId);
        dest.writeString(this.mLivePushUrl);
        dest.writeString(this.mLivePlayUrl);
        dest.writeString(this.mTitle);
        dest.writeString(this.mCoverUrl);
        dest.writeString(this.mCoverWebpUrl);
        // The host is nested as a Parcelable and read back with TinyUserInfo's class loader; a
        // null host is written and restored as null.
        dest.writeParcelable(this.mHostUserInfo, flags);
        dest.writeInt(this.members);
        dest.writeInt(this.admires);
        dest.writeDouble(this.lat1);
        dest.writeDouble(this.long1);
        dest.writeString(this.address);
        dest.writeInt(this.indexView);
        dest.writeInt(this.currentRequestCount);
    }

    protected LiveInfo(Parcel in) {
        this.mLiveId = in.readString();
        this.mRoomId = in.readString();
        this.mLivePushUrl = in.readString();
        this.mLivePlayUrl = in.readString();
        this.mTitle = in.readString();
        this.mCoverUrl = in.readString();
        this.mCoverWebpUrl = in.readString();
        this.mHostUserInfo = in.readParcelable(TinyUserInfo.class.getClassLoader());
        this.members = in.readInt();
        this.admires = in.readInt();
        this.lat1 = in.readDouble();
        this.long1 = in.readDouble();
        this.address = in.readString();
        this.indexView = in.readInt();
        this.currentRequestCount = in.readInt();
    }

    public static final Creator<LiveInfo> CREATOR = new Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel source) {
            return new LiveInfo(source);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };
}
