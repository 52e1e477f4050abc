/*
 * Holds the summary of a challenge: its host user, cover video, title, description and
 * open/close/server times, and it is parcelled field by field. Times are kept in seconds and the
 * *Ms getters multiply them by 1000. The ItemBean constructor chains to the ten-argument
 * constructor and then fills the counts, list position, webp cover and a fallback start time.
 * Cover selection combines the stored cover strings with the user's dynamic-cover setting from
 * ServiceLocator. The Parcel constructor and writeToParcel share one field order, and
 * ChallengeWholeInfo appends its own fields after this layout.
 */
package com.rd.reson8.backend.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.tcloud.model.TinyUserInfo;

/**
 * <p>挑战内容实体类</p>
 */
public class ChallengeBaseInfo implements Parcelable {
    //@formatter:off
    //----------------------------------------------------------------------------------------------
    private String mId; // 挑战id
    private TinyUserInfo mHostUser;// 发布该挑战的用户
    private String mHostVideoId; // 挑战封面视频的id(用以获取对应的视频评论信息)
    private String mHostVideoUrl; // 挑战封面视频url
    private String mHostVideoCover;// 挑战封面视频的首帧图或gif
    private String mHostVideoCoverWebp;// 挑战封面视频的webp动图
    private float mHostVideoAspectRatio = 0.75f;// 封面视频的宽高比
    private long mTime;// 挑战开启时间戳
    private long mCloseTime;// 挑战结束时间戳
    private long mServerTime;// 服务器的当前时间戳
    private String mTitle;// 挑战主题
    private String mDescription;// 挑战描述
    private boolean mIsStar;// 该挑战是否正在进行
    private int mVideoCount;// 参与视频数
    private int mUserCount;// 参与视频的用户数
    /**
     * pos and vid are filled only from an ItemBean or a parcel; the other constructors leave pos 0
     * and vid empty.
     */
    private int pos;
    private String vid = "";
    //----------------------------------------------------------------------------------------------
    //@formatter:on

    public void setHostUser(TinyUserInfo hostUser) {
        mHostUser = hostUser;
    }

    /**
     * Reads in the same order writeToParcel writes, starting with pos and vid; a subclass reads
     * its own fields after this call returns.
     */
    protected ChallengeBaseInfo(Parcel in) {
        pos = in.readInt();
        vid = in.readString();
        mId = in.readString();
        mHostUser = in.readParcelable(TinyUserInfo.class.getClassLoader());
        mHostVideoId = in.readString();
        mHostVideoUrl = in.readString();
        mHostVideoCover = in.readString();
        mHostVideoCoverWebp = in.readString();
        mHostVideoAspectRatio = in.readFloat();
        mTime = in.readLong();
        mCloseTime = in.readLong();
        mServerTime = in.readLong();
        mTitle = in.readString();
        mDescription = in.readString();
        mIsStar = in.readByte() != 0;
        mVideoCount = in.readInt();
        mUserCount = in.readInt();
    }

    /**
     * Title is trimmed when non-null; mIsStar stays false here.
     */
    public ChallengeBaseInfo(TinyUserInfo userInfo, String title, String description, long time, long endtime, boolean star) {
        mHostUser = userInfo;
        mTitle = (title != null) ? title.trim() : title;
        mDescription = description;
        mTime = time;
        mCloseTime = endtime;
    }
    /**
     * Only the title is set, trimmed when non-null.
     */
    public ChallengeBaseInfo(String themeOrTitle) {
        mTitle = (themeOrTitle != null) ? themeOrTitle.trim() : themeOrTitle;
    }
    public ChallengeBaseInfo(String gid, TinyUserInfo host, String hostVideoId, String hostVideoUrl, String hostVideoCover,
                             float hostVideoAspectRatio, long time, long closeTime, String title, String desc) {
        mId = gid;
        mHostUser = host;
        mHostVideoId = hostVideoId;
        mHostVideoUrl = hostVideoUrl;
        mHostVideoCover = hostVideoCover;
        mHostVideoAspectRatio = hostVideoAspectRatio;
        mTime = time;
        mCloseTime = closeTime;
        mTitle = (title != null) ? title.trim() : title;
        mDescription = desc;

    }
    public ChallengeBaseInfo(String id, String themeOrTitle) {
        mId = id;
        mTitle = (themeOrTitle != null) ? themeOrTitle.trim() : themeOrTitle;
    }

    public int getPos() {
        return pos;
    }

    public String getVid() {
        return vid;
    }

    /**
     * Copies just the ten constructor fields; pos, vid, the webp cover, counts, server time and
     * the star flag stay at their defaults.
     */
    public ChallengeBaseInfo(ChallengeBaseInfo baseInfo) {
        this(baseInfo.mId, baseInfo.mHostUser, baseInfo.mHostVideoId, baseInfo.mHostVideoUrl, baseInfo.mHostVideoCover,
                baseInfo.mHostVideoAspectRatio, baseInfo.mTime, baseInfo.mCloseTime, baseInfo.mTitle, baseInfo.mDescription);
    }

    public ChallengeBaseInfo(VideoDetailList.ItemBean itemBean) {
        // The aspect ratio is float width divided by height, e.g. 720/1280 gives 0.5625; a zero
        // height yields Infinity or NaN rather than an exception.
        this(itemBean.getGid(), new TinyUserInfo(itemBean), itemBean.getVid(), itemBean.getVurl(),
                itemBean.getConver(), (float) itemBean.getVwidth() / itemBean.getVheight(), itemBean.getCreate_time(), itemBean.getClose_time(), itemBean.getTitle(), itemBean.getDesc());
        vid = itemBean.getVid();
        pos = itemBean.getPos();
        mVideoCount = itemBean.getVcount();
        mUserCount = itemBean.getUcount();
        mServerTime = itemBean.getServer_time();
        mHostVideoCoverWebp = itemBean.getCover_webp();
        mHostVideoId = itemBean.getVid();
        // Falls back to the update time when the create time is 0 or negative, overriding the
        // value passed to the chained constructor.
        if (itemBean.getCreate_time() > 0) {
            mTime = itemBean.getCreate_time();
        } else {
            mTime = itemBean.getUpdate_time();
        }
    }

    public TinyUserInfo getHostUser() {
        return mHostUser;
    }

    public long getTime() {
        return mTime;
    }

    /**
     * Turns the stored seconds into milliseconds, e.g. 1500000000 becomes 1500000000000;
     * getCloseTimeMs and getServerTimeMs work the same way.
     */
    public long getTimeMs() {
        return mTime * 1000;
    }

    public long getCloseTime() {
        return mCloseTime;
    }

    public long getCloseTimeMs() {
        return mCloseTime * 1000;
    }

    public long getServerTime() {
        return mServerTime;
    }

    public long getServerTimeMs() {
        return mServerTime * 1000;
    }

    /**
     * Needs both the star flag and a server time after the close time; with the star flag false it
     * is never expired, whatever the times.
     */
    public boolean isExpired() {
        return isStar() && mServerTime > mCloseTime;
    }

    public String getTitle() {
        // Drops one leading "#", so "#dance" returns "dance"; a title without it, or null or
        // empty, is returned as is.
        return (!TextUtils.isEmpty(mTitle) && mTitle.startsWith("#")) ? mTitle.replaceFirst("#", "") : mTitle;
    }

    /**
     * Unlike the constructors, this does not trim the title.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    public String getId() {
        return mId;
    }


    public boolean isStar() {
        return mIsStar;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public ChallengeBaseInfo setStar(boolean isStar) {
        mIsStar = isStar;
        return this;
    }

    public String getHostVideoUrl() {
        return mHostVideoUrl;
    }

    public String getHostVideoId() {
        return mHostVideoId;
    }

    /**
     * Copies id, URL and both covers from the video; getVideoCover(true) is used for the static
     * cover field.
     */
    public void setHostVideoInfo(VideoInfo hostVideoInfo) {
        mHostVideoId = hostVideoInfo.getId();
        mHostVideoUrl = hostVideoInfo.getVideoUrl();
        mHostVideoCover = hostVideoInfo.getVideoCover(true);
        mHostVideoCoverWebp = hostVideoInfo.getVideoCoverWebp();
    }

    public String getHostVideoCover() {
        return getHostVideoCover(true);
    }

    /**
     * Returns the webp only when animation is requested, the user config enables dynamic covers
     * and a webp exists; otherwise the static cover, which may be null.
     */
    public String getHostVideoCover(boolean animation) {
        return (animation && ServiceLocator.getInstance(null).getUserConfig().isDynamicCover()
                && !TextUtils.isEmpty(mHostVideoCoverWebp)) ? getHostVideoCoverWebp()
                : mHostVideoCover;
    }

    /**
     * Prefers the static cover and falls back to the webp when it is empty.
     */
    public String getStaticHostVideoCover() {
        return TextUtils.isEmpty(mHostVideoCover) ? mHostVideoCoverWebp : mHostVideoCover;
    }

    public String getHostVideoCoverWebp() {
        return mHostVideoCoverWebp;
    }

    public String getDescription() {
        return mDescription;
    }

    public float gethostVideoAspectRatio() {
        return mHostVideoAspectRatio;
    }

    public int getVideoCount() {
        return mVideoCount;
    }

    public int getUserCount() {
        return mUserCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel layout; ChallengeWholeInfo writes its fields after these, so reordering
     * here breaks both classes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pos);
        dest.writeString(vid);
        dest.writeString(mId);
        dest.writeParcelable(mHostUser, flags);
        dest.writeString(mHostVideoId);
        dest.writeString(mHostVideoUrl);
        dest.writeString(mHostVideoCover);
        dest.writeString(mHostVideoCoverWebp);
        dest.writeFloat(mHostVideoAspectRatio);
        dest.writeLong(mTime);
        dest.writeLong(mCloseTime);
        dest.writeLong(mServerTime);
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeByte(mIsStar ? (byte) 1 : (byte) 0);
        dest.writeInt(mVideoCount);
        dest.writeInt(mUserCount);
    }

    @Override
    public String toString() {
        return "ChallengeBaseInfo{" +
                "mId='" + mId + '\'' +
                ", mHostUser=" + mHostUser +
                ", mHostVideoId='" + mHostVideoId + '\'' +
                ", mHostVideoUrl='" + mHostVideoUrl + '\'' +
                ", mHostVideoCover='" + mHostVideoCover + '\'' +
                ", mHostVideoCoverWebp='" + mHostVideoCoverWebp + '\'' +
                ", mHostVideoAspectRatio=" + mHostVideoAspectRatio +
                ", mTime=" + mTime +
                ", mCloseTime=" + mCloseTime +
                ", mServerTime=" + mServerTime +
                ", mTitle='" + mTitle + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mIsStar=" + mIsStar +
                ", mVideoCount=" + mVideoCount +
                ", mUserCount=" + mUserCount +
                ", pos=" + pos +
                ", vid='" + vid + '\'' +
                '}';
    }

    public static final Creator<ChallengeBaseInfo> CREATOR = new Creator<ChallengeBaseInfo>() {
        @Override
        public ChallengeBaseInfo createFromParcel(Parcel source) {
            return new ChallengeBaseInfo(source);
        }

        @Override
        public ChallengeBaseInfo[] newArray(int size) {
            return new ChallengeBaseInfo[size];
        }
    };
}
