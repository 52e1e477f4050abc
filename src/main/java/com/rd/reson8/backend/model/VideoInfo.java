/*
 * Holds one video's display data (stream URL, covers, author, counters, music, challenge, ad and
 * bullet-comment entries) and carries it between Android components as a Parcelable. Each public
 * constructor maps one server bean shape onto the same fields and leaves the rest at their
 * defaults, such as the 0.75 aspect ratio or the shoot type. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so the two must change together. Cover lookup
 * asks the user config from ServiceLocator whether an animated webp cover should win over the
 * static one.
 */
package com.rd.reson8.backend.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.backend.ConductList;
import com.rd.reson8.backend.model.backend.HistoryList;
import com.rd.reson8.backend.model.backend.NearbyList;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.backend.model.backend.VideoTypeEnum;
import com.rd.reson8.tcloud.model.LiveInfo;
import com.rd.reson8.tcloud.model.TinyUserInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoInfo implements Parcelable {
    public static final String SIMI_TYPE = "simi_video";
    /**
     * Android's unmarshalling entry point; createFromParcel hands the parcel to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
    /**
     * Kept as an ordinal int so it can be parcelled with writeInt; getVideoType maps it back to
     * the enum.
     */
    public int videoType = VideoTypeEnum.shoot.ordinal();
    private String vType = "";
    private LiveInfo mLiveInfo;
    private ConductList.Dadian mConductItem;
    private int view;
    private String id;
    private String title;
    private double duration;
    /**
     * Width divided by height; 0.75 is kept when a source bean gives no usable dimensions, as for
     * a 3:4 portrait frame.
     */
    private float aspectRatio = 0.75f;
    private boolean bOfficial;

    private String videoUrl;
    private List<String> videoCovers;
    private List<String> videoCoverWebps;
    private TinyUserInfo host;
    private List<TinyUserInfo> otherUsers;
    private long time;
    /**
     * Starts as an empty-string music entry, so constructors that never set music still leave a
     * non-null value.
     */
    private TinyMusicInfo musicInfo = new TinyMusicInfo("", "", "");
    private String locationInfo;
    private int comments;
    private int likes;
    private int gifts;
    private int shareCounts;
    private boolean isLike;
    private List<DanmuInfo> mDanmuInfos;
    private ChallengeBaseInfo mChallengeInfo;
    private boolean isWinner;
    private int pos;


    private String juli; //距离


    private String datetime; //时间 发布天数


    /**
     * Sets only id, title, cover, webp cover and URL; host, counters and lists stay null or zero.
     */
    public VideoInfo(HistoryList.TinyVideoInfo tinyVideoInfo) {
        setId(tinyVideoInfo.getVid());
        setTitle(tinyVideoInfo.getTitle());
        setVideoCover(tinyVideoInfo.getCover());
        setVideoCoverWebp(tinyVideoInfo.getWebp());
        setVideoUrl(tinyVideoInfo.getVurl());
    }

    public VideoInfo() {
    }

    /**
     * No id is set here, so existsKeyInfo returns false for an instance built this way. The URL
     * goes straight into the field, while cover and host go through their setters.
     */
    public VideoInfo(ChallengeBaseInfo challengeBaseInfo) {
        videoUrl = challengeBaseInfo.getHostVideoUrl();
        setVideoCover(challengeBaseInfo.getHostVideoCover());
        setHost(challengeBaseInfo.getHostUser());
        setAspectRatio(challengeBaseInfo.gethostVideoAspectRatio());
    }

    /**
     * Like the ChallengeBaseInfo constructor, but also takes the id and keeps the item's data
     * object itself as the challenge info.
     */
    public VideoInfo(VariousDataItem.ChallengeItem item) {
        videoUrl = item.getData().getHostVideoUrl();
        setId(item.getData().getId());
        setChallengeInfo(item.getData());
        setVideoCover(item.getData().getHostVideoCover());
        setHost(item.getData().getHostUser());
        setAspectRatio(item.getData().gethostVideoAspectRatio());
    }


    /**
     * Used by the ItemBean constructor; a null enum leaves videoType at the shoot ordinal. The
     * user is stored as given, not rebuilt the way setHost does.
     */
    private VideoInfo(String vid, VideoTypeEnum videoType1, String vType, TinyUserInfo user) {
        this.id = vid;
        this.vType = vType;
        if (videoType1 != null)
            videoType = videoType1.ordinal();
        this.host = user;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public double getDuration() {
        return duration;
    }
    /**
     * Casting truncates toward zero, so 12.9 seconds becomes 12.
     */
    public int getDurationInt() {
        return (int) duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    /**
     * Must mirror writeToParcel field for field; reading one type out of order shifts every later
     * value. juli, datetime and mConductItem are not in the parcel, so they are null here.
     */
    protected VideoInfo(Parcel in) {
        view = in.readInt();
        pos = in.readInt();
        id = in.readString();
        title = in.readString();
        duration = in.readDouble();
        bOfficial = in.readByte() != 0;
        videoType = in.readInt();
        videoUrl = in.readString();
        videoCovers = in.createStringArrayList();
        videoCoverWebps = in.createStringArrayList();
        aspectRatio = in.readFloat();
        host = in.readParcelable(TinyUserInfo.class.getClassLoader());
        otherUsers = in.createTypedArrayList(TinyUserInfo.CREATOR);
        time = in.readLong();
        musicInfo = in.readParcelable(TinyMusicInfo.class.getClassLoader());
        locationInfo = in.readString();
        comments = in.readInt();
        likes = in.readInt();
        gifts = in.readInt();
        shareCounts = in.readInt();
        isLike = in.readByte() != 0;
        mDanmuInfos = in.createTypedArrayList(DanmuInfo.CREATOR);
        mChallengeInfo = in.readParcelable(ChallengeBaseInfo.class.getClassLoader());
        isWinner = in.readByte() != 0;
        mLiveInfo = in.readParcelable(LiveInfo.class.getClassLoader());
        vType = in.readString();
    }

    /**
     * Ratio comes from width/height only when both are positive, e.g. 720 by 1280 gives 0.5625;
     * otherwise 0.75 stays. isWinner and isLike are true only for the exact value 1.
     */
    public VideoInfo(VideoDetailList.MorevideoBean videoBean) {
        id = videoBean.getVid();
        setTinyVideoInfo(videoBean.getVurl(), videoBean.getCover(), videoBean.getCover_webp());
        if (videoBean.getVwidth() > 0 && videoBean.getVheight() > 0) {
            aspectRatio = videoBean.getVwidth() / (float) videoBean.getVheight();
        }
        host = new TinyUserInfo(videoBean.getUid(), videoBean.getNicheng(), videoBean.getHeadpic());
        isWinner = (videoBean.getWinner() == 1);
        setTime(videoBean.getCreate_time());
        title = videoBean.getTitle();
        duration=videoBean.getVduration();
        comments = videoBean.getPinglun();
        likes = videoBean.getZan();
        shareCounts = videoBean.getShare();
        isLike = (videoBean.getYidianzan() == 1);
        view = videoBean.getView();
    }

    public String getvType() {
        return vType;
    }

    public void setvType(String vType) {
        this.vType = vType;
    }

    public int getView() {
        return view;
    }

    public void setChallengeInfo(ChallengeBaseInfo challengeInfo) {
        this.mChallengeInfo = challengeInfo;
    }

    public VideoInfo(VideoDetailList.ItemBean itemBean) {

        // The bean's getVType() is passed as the enum and getVideoType() as the vType string,
        // matching the private constructor's parameter order.
        this(itemBean.getVid(), itemBean.getVType(), itemBean.getVideoType(), new TinyUserInfo(itemBean));
        setTinyVideoInfo(itemBean.getVurl(), itemBean.getConver(), itemBean.getCover_webp());
        pos = itemBean.getPos();
        // A create time of zero or less falls back to the update time.
        time = itemBean.getCreate_time() > 0 ? itemBean.getCreate_time() : itemBean.getUpdate_time();

        likes = itemBean.getZan();
        gifts = itemBean.getLiwu();
        shareCounts = itemBean.getShare();
        comments = itemBean.getPinglun();
        // Without positive width and height, the bean's own aspect ratio replaces the 0.75 default
        // rather than keeping it.
        if (itemBean.getVwidth() > 0 && itemBean.getVheight() > 0) {
            aspectRatio = itemBean.getVwidth() / (float) itemBean.getVheight();
        } else {
            aspectRatio = itemBean.getAspectRatio();
        }
        // A blank desc leaves title null, which getTitle turns into an empty string.
        if (!TextUtils.isEmpty(itemBean.getDesc())) {
            title = itemBean.getDesc().trim();
        }
        musicInfo = new TinyMusicInfo(itemBean.getVmid(), itemBean.getVmgeshou(),
                itemBean.getVmname(), itemBean.getVmurl(), itemBean.getVmcover());
        // Always a list here, empty when the bean has no extra users.
        otherUsers = new ArrayList<>();
        // Any non-zero flag counts as liked, unlike the MorevideoBean constructor, which needs
        // exactly 1.
        isLike = (itemBean.getYidianzan() != 0);
        if (itemBean.getMoreuser() != null)
            for (VideoDetailList.MoreuserBean userBean : itemBean.getMoreuser()) {
                otherUsers.add(new TinyUserInfo(userBean));
            }

        //advertisement
        if (itemBean.getAd_info() != null && !(itemBean.getAd_info().size() == 0)) {
            mConductItem = itemBean.getAd_info().get(0);
        }

        // A challenge exists only when gid is non-empty and not "0"; a gType of "star", in any
        // case, marks it as a star challenge.
        if (!TextUtils.isEmpty(itemBean.getGid()) && !itemBean.getGid().equalsIgnoreCase("0")) {
            mChallengeInfo = new ChallengeBaseInfo(itemBean.getGid(), itemBean.getTitle());
            mChallengeInfo.setStar("star".equalsIgnoreCase(itemBean.getGType()));
        }

        // Set last, so it overrides nothing else; duration stays 0 if the bean reports none.
        duration=itemBean.getVideo_duration();
    }

    /**
     * Builds everything through the single-bean constructor, then adds bullet comments.
     * mDanmuInfos is always a list, even when moredanmu is null.
     */
    public VideoInfo(VideoDetailList.ItemBean itemBean, List<VideoDetailList.MoredanmuBean> moredanmu) {
        this(itemBean);
        pos = itemBean.getPos();
        mDanmuInfos = new ArrayList<>();
        if (moredanmu != null) {
            for (VideoDetailList.MoredanmuBean danmuBean : moredanmu) {
                mDanmuInfos.add(new DanmuInfo(danmuBean));
            }
        }
    }

    public VideoInfo(NearbyList.ItemBean vinfo) {
        setTinyVideoInfo(vinfo.getVurl(), vinfo.getCover(), vinfo.getWebp());
        id = vinfo.getVid();
        // The dimensions arrive as strings; Integer.parseInt throws NumberFormatException for null
        // or non-numeric text, which aborts construction.
        int weight = Integer.parseInt(vinfo.getVwidth());
        int height = Integer.parseInt(vinfo.getVheight());
        if (weight > 0 && height > 0) {
            aspectRatio = weight / (float) height;
        }
        title = vinfo.getTitle();
        // Distance and posting-age text exist only for nearby items; other constructors leave them
        // null.
        juli = vinfo.getJuli();
        datetime = vinfo.getDatetime();
        setHost(new TinyUserInfo(vinfo.getUid(), vinfo.getNicheng(), vinfo.getHeadpic()));

    }


    /**
     * True only when both the URL and the id are non-empty; checks both through the getters.
     */
    public boolean existsKeyInfo() {
        return !TextUtils.isEmpty(getVideoUrl()) && !TextUtils.isEmpty(getId());
    }

    /**
     * Refreshes counters, ad and bullet comments from a newer copy of the same video. Null values
     * from the other instance overwrite existing ones, and the danmu list reference is shared, not
     * copied. Title, like state and covers are left untouched.
     */
    public void applyOtherInfo(VideoInfo videoInfoNew) {
        applyOtherInfo(videoInfoNew.getComments(), videoInfoNew.getLikes(), videoInfoNew.getGifts(), videoInfoNew.getShareCounts());
        mConductItem = videoInfoNew.getConductItem();
        mDanmuInfos = videoInfoNew.getDanmuInfos();
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.mLiveInfo = liveInfo;
    }

    public LiveInfo getLiveInfo() {
        return mLiveInfo;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getTitle() {
        // Trims on every read, so stored titles may still carry whitespace; null reads as an empty
        // string.
        return title != null ? title.trim() : "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VideoTypeEnum getVideoType() {
        // An ordinal outside the enum's range, for example from a parcel written with more enum
        // values, reads back as other.
        return (videoType >= 0 && videoType < VideoTypeEnum.values().length) ? VideoTypeEnum.values()[videoType] : VideoTypeEnum.other;
    }

    public boolean isOfficial() {
        return bOfficial;
    }

    public void setOfficial(boolean official) {
        bOfficial = official;
    }

    public void setVideoType(VideoTypeEnum videoType) {
        this.videoType = videoType.ordinal();
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }



    public List<String> getVideoCovers() {
        return videoCovers;
    }
    public List<String> getVideoCoverWebps() {
        return videoCoverWebps;
    }

    public void setVideoCovers(List<String> videoCovers) {
        this.videoCovers = videoCovers;
    }

    public String getVideoCover() {
        return getVideoCover(false);
    }

    /**
     * Unless forceGif is true, the first webp cover wins when the dynamic-cover setting is on and
     * that cover is non-empty. Otherwise the first static cover is used, or "" when there is none.
     * A static list holding a single null returns null.
     */
    public String getVideoCover(boolean forceGif) {
        if (false == forceGif && ServiceLocator.getInstance(null).getUserConfig().isDynamicCover()
                && !TextUtils.isEmpty(getVideoCoverWebp())) {
            return getVideoCoverWebp();
        }else if (videoCovers != null && videoCovers.size() > 0) {
            return videoCovers.get(0);
        } else {
            return "";
        }
    }

    public String getVideoCoverWebp(){
        // Only the first entry matters; setVideoCoverWebp always stores exactly one.
        if (videoCoverWebps != null && videoCoverWebps.size() > 0)
            return videoCoverWebps.get(0);
        else
            return "";
    }

    public void setVideoCover(String videoConver) {
        // Replaces any existing list with a one-element list, so earlier covers are dropped and a
        // null argument becomes a null element.
        this.videoCovers = new ArrayList<>();
        this.videoCovers.add(videoConver);
    }

    public void setVideoCoverWebp(String videoConver) {
        this.videoCoverWebps = new ArrayList<>();
        this.videoCoverWebps.add(videoConver);
    }

    /**
     * The static cover is reused as the webp cover, so getVideoCover returns it whichever branch
     * applies.
     */
    public VideoInfo setTinyVideoInfo(String videoUrl, String videoCover) {
       setTinyVideoInfo(videoUrl,videoCover,videoCover);
       return this;
    }
    public VideoInfo setTinyVideoInfo(String videoUrl, String videoCover, String videoCoverWebp) {
        setVideoUrl(videoUrl);
        setVideoCover(videoCover);
        setVideoCoverWebp(videoCoverWebp);
        return this;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public TinyUserInfo getHost() {
        return host;
    }

    /**
     * Stores a new TinyUserInfo built from the argument rather than the argument itself.
     */
    public void setHost(TinyUserInfo host) {
        this.host = new TinyUserInfo(host);
    }

    public List<TinyUserInfo> getOtherUsers() {
        return otherUsers;
    }

    public void setOtherUsers(List<TinyUserInfo> otherUsers) {
        this.otherUsers = otherUsers;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public TinyMusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(TinyMusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getGifts() {
        return gifts;
    }

    public void setGifts(int gifts) {
        this.gifts = gifts;
    }

    public int getShareCounts() {
        return shareCounts;
    }

    public void setShareCounts(int shareCounts) {
        this.shareCounts = shareCounts;
    }

    /**
     * Returns this so callers can chain it after a constructor or setter.
     */
    public VideoInfo applyOtherInfo(int comments, int likes, int gifts, int shareCounts) {
        this.gifts = gifts;
        this.shareCounts = shareCounts;
        this.likes = likes;
        this.comments = comments;
        return this;
    }

    public List<DanmuInfo> getDanmuInfos() {
        return mDanmuInfos;
    }

    public ConductList.Dadian getConductItem() {
        return mConductItem;
    }

    public ChallengeBaseInfo getChallengeInfo() {
        return mChallengeInfo;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean isWinner() {
        return isWinner;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order and types here are the wire format read back by the Parcel constructor. Lists
        // written with writeStringList and writeTypedList come back through createStringArrayList
        // and createTypedArrayList.
        dest.writeInt(this.view);
        dest.writeInt(this.pos);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeDouble(this.duration);
        dest.writeByte(this.bOfficial ? (byte) 1 : (byte) 0);
        dest.writeInt(this.videoType);
        dest.writeString(this.videoUrl);
        dest.writeStringList(this.videoCovers);
        dest.writeStringList(this.videoCoverWebps);
        dest.writeFloat(this.aspectRatio);
        dest.writeParcelable(this.host, flags);
        dest.writeTypedList(this.otherUsers);
        dest.writeLong(this.time);
        dest.writeParcelable(this.musicInfo, flags);
        dest.writeString(this.locationInfo);
        dest.writeInt(this.comments);
        dest.writeInt(this.likes);
        dest.writeInt(this.gifts);
        dest.writeInt(this.shareCounts);
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.mDanmuInfos);
        dest.writeParcelable(this.mChallengeInfo, flags);
        dest.writeByte(this.isWinner ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mLiveInfo, flags);
        // Written last, so a reader that stops before it still decodes every earlier field
        // correctly.
        dest.writeString(this.vType);
    }
}
