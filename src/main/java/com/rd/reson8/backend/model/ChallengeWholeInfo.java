/*
 * Extends the challenge summary with the host video, a list of featured videos, winner users,
 * follow state and comment/like/gift/share counters. The ItemBean constructor lets the parent fill
 * the summary, then builds the video list with the host video first and skips extra videos that
 * repeat its id. Parcelling appends this class's fields after the parent's, and both sides must
 * keep the same order. Winner users are not parcelled, so after a parcel round trip getVictorUsers
 * returns a fresh empty list.
 */
package com.rd.reson8.backend.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.tcloud.model.TinyUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p>详细的挑战内容实体类</p>
 */
public class ChallengeWholeInfo extends ChallengeBaseInfo {

    private VideoInfo mHostVideoInfo; // 封面视频实体
    private List<VideoInfo> mHotVideos;//特色视频列表
    private List<TinyUserInfo> mVictorUsers; // 优胜者用户信息集合
    private long mUpdateTime; // 最后更新时间
    private boolean mFollowed; // 是否已关注
    private int comments;// 已评论数
    private int likes; //获得点赞数
    private int gifts;//已打赏数
    private int shareCounts;//已分享数


    public long getUpdateTime() {
        return mUpdateTime;
    }

    /**
     * Creates the list on first access and returns the live list, so callers' additions change
     * this object.
     */
    public List<VideoInfo> getHotVideos() {
        if (mHotVideos == null) {
            mHotVideos = new ArrayList<>();
        }
        return mHotVideos;
    }

    public List<TinyUserInfo> getVictorUsers() {
        if (mVictorUsers == null) {
            mVictorUsers = new ArrayList<>();
        }
        return mVictorUsers;
    }

    public boolean isFollowed() {
        return mFollowed;
    }

    public int getComments() {
        return comments;
    }

    public int getLikes() {
        return likes;
    }

    public int getGifts() {
        return gifts;
    }

    public int getShareCounts() {
        return shareCounts;
    }

    public VideoInfo getHostVideoInfo() {
        return mHostVideoInfo;
    }

    /**
     * Keeps the whole VideoInfo in addition to the id, URL and covers the parent copies.
     */
    @Override
    public void setHostVideoInfo(VideoInfo hostVideoInfo) {
        super.setHostVideoInfo(hostVideoInfo);
        mHostVideoInfo = hostVideoInfo;
    }

    /**
     * Only the parent's summary fields are copied; videos, users, counters and follow state start
     * empty or zero.
     */
    public ChallengeWholeInfo(ChallengeBaseInfo baseInfo) {
        super(baseInfo);
    }

    public ChallengeWholeInfo(VideoDetailList.ItemBean itemBean) {
        super(itemBean);
        // Arguments map comment, like, gift and share counts in that order onto setCounter's
        // parameters.
        setCounter(itemBean.getPinglun(), itemBean.getZan(), itemBean.getLiwu(), itemBean.getShare());
        mHotVideos = new ArrayList<>();
        // Uses the two-argument VideoInfo constructor when the item has moredanmu data, otherwise
        // the plain one.
        if (itemBean.getMoredanmu() != null)
            mHostVideoInfo = new VideoInfo(itemBean, itemBean.getMoredanmu());
        else
            mHostVideoInfo = new VideoInfo(itemBean);
        // The host video is always the first entry of the featured list.
        mHotVideos.add(mHostVideoInfo);
        if (itemBean.getMorevideo() != null) {
            for (VideoDetailList.MorevideoBean item : itemBean.getMorevideo()) {
                if (!TextUtils.equals(mHostVideoInfo.getId(), item.getVid()))//与主体视频id相同的不再添加
                    mHotVideos.add(new VideoInfo(item));
            }
        }

        // mVictorUsers stays null when the item has no moreuser list; getVictorUsers then supplies
        // an empty list.
        if (itemBean.getMoreuser() != null) {
            mVictorUsers = new ArrayList<>();
            for (VideoDetailList.MoreuserBean moreuserBean : itemBean.getMoreuser()) {
                TinyUserInfo tinyUserInfo = new TinyUserInfo(moreuserBean);
                mVictorUsers.add(tinyUserInfo);
            }
        }

        mUpdateTime = itemBean.getUpdate_time();
        // Followed only when the backend value is exactly 1.
        mFollowed = itemBean.getYiguanzhu() == 1;
    }

    public ChallengeWholeInfo setCounter(int comments, int likes, int gifts, int shareCounts) {
        this.gifts = gifts;
        this.shareCounts = shareCounts;
        this.likes = likes;
        this.comments = comments;
        return this;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "ChallengeInfo(%d),id:%s,theme:%s,user:%s,conver:%s",
                hashCode(), getId(), getTitle(), getHostUser(), getHostVideoCover());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parent fields go first, then these in a fixed order; mVictorUsers is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.mUpdateTime);
        dest.writeTypedList(this.mHotVideos);
        dest.writeByte(this.mFollowed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.comments);
        dest.writeInt(this.likes);
        dest.writeInt(this.gifts);
        dest.writeInt(this.shareCounts);
        dest.writeParcelable(this.mHostVideoInfo, flags);
    }

    /**
     * super(in) must consume the parent's fields before these reads, matching writeToParcel's
     * order.
     */
    protected ChallengeWholeInfo(Parcel in) {
        super(in);
        this.mUpdateTime = in.readLong();
        this.mHotVideos = in.createTypedArrayList(VideoInfo.CREATOR);
        this.mFollowed = in.readByte() != 0;
        this.comments = in.readInt();
        this.likes = in.readInt();
        this.gifts = in.readInt();
        this.shareCounts = in.readInt();
        this.mHostVideoInfo = in.readParcelable(VideoInfo.class.getClassLoader());
    }

    /**
     * This class's own CREATOR, so unparcelling yields a ChallengeWholeInfo rather than the parent
     * type.
     */
    public static final Creator<ChallengeWholeInfo> CREATOR = new Creator<ChallengeWholeInfo>() {
        @Override
        public ChallengeWholeInfo createFromParcel(Parcel source) {
            return new ChallengeWholeInfo(source);
        }

        @Override
        public ChallengeWholeInfo[] newArray(int size) {
            return new ChallengeWholeInfo[size];
        }
    };
}
