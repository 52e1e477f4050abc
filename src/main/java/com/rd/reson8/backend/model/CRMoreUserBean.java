/*
 * Carries one participant video entry (user, cover, video URL, size and duration) and passes it
 * between Android components as a Parcelable. It can be built from a CRInfo, from a backend
 * MoreuserBean, or from a local video file whose size and duration are probed through
 * VirtualVideo. The timestamp is held in seconds but returned in milliseconds. The Parcel
 * constructor and writeToParcel must read and write the fields in the same order, so a field added
 * to one must be added to the other at the same position.
 */
package com.rd.reson8.backend.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.models.VideoConfig;

@Keep
public class CRMoreUserBean implements Parcelable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; tmp is not parcelled, so it is
     * null after a round trip.
     */
    protected CRMoreUserBean(Parcel in) {
        id = in.readString();
        uid = in.readString();
        nicheng = in.readString();
        headpic = in.readString();
        vid = in.readString();
        create_time = in.readLong();
        status = in.readInt();
        mbindex = in.readString();
        cover = in.readString();
        webp = in.readString();
        vurl = in.readString();
        vwidth = in.readInt();
        vheight = in.readInt();
        video_duration = in.readInt();
        isLocal = in.readByte() != 0;
        isHost = in.readByte() != 0;
    }

    public static final Creator<CRMoreUserBean> CREATOR = new Creator<CRMoreUserBean>() {
        @Override
        public CRMoreUserBean createFromParcel(Parcel source) {
            return new CRMoreUserBean(source);
        }

        @Override
        public CRMoreUserBean[] newArray(int size) {
            return new CRMoreUserBean[size];
        }
    };

    /**
     * Kept only in memory through setTmp/getTmp; no constructor or parcel step fills it.
     */
    private CRInfo tmp;

    /**
     * True only for entries made from a local file path; it has no setter and survives parcelling.
     */
    private boolean isLocal = false;

    private String uid;
    private String nicheng;
    private String headpic;
    private String vid;
    private long create_time; //时间戳 单位s
    /**
     * -1 until a source supplies a status; isPublishVideo treats only 2 as true.
     */
    private int status = -1;
    private String mbindex;
    private String cover;
    private String webp;
    private String vurl;
    private int vwidth;
    private int vheight;
    private int video_duration;
    private boolean isHost = false;

    /**
     * Converts the millisecond create time to seconds, so 1500000000123 ms is stored as 1500000000
     * and later read back as 1500000000000, dropping the 123 ms.
     */
    public CRMoreUserBean(CRInfo info) {
        this.id = info.getGid();
        this.uid = info.getUid();
        this.mbindex = info.getMbindex();
        this.vurl = info.getVurl();
        this.vwidth = info.getVwidth();
        this.vheight = info.getVheight();
        this.video_duration = info.getVideo_duration();
        this.cover = info.getCover();
        this.create_time = info.getCreate_time() / 1000;
        this.headpic = info.getHeadpic();
        this.webp = info.getWebp();
        this.nicheng = info.getNicheng();
        // uid was copied from info a few lines above, so this comparison holds exactly when that
        // uid is non-empty, and then status is forced to 2.
        isHost = !TextUtils.isEmpty(uid) && uid.equals(info.getUid());
        if (isHost)
            status = 2;
    }

    /**
     * Leaves id unset, create_time at 0 and isHost false; status comes straight from the backend
     * bean.
     */
    public CRMoreUserBean(VideoDetailList.MoreuserBean moreuserBean) {
        this.uid = moreuserBean.getUid();
        this.mbindex = moreuserBean.getMbindex();
        this.vurl = moreuserBean.getVurl();
        this.vwidth = moreuserBean.getVwidth();
        this.vheight = moreuserBean.getVheight();
        this.video_duration = moreuserBean.getVduration();
        this.cover = moreuserBean.getCover();
        this.status = moreuserBean.getStatus();
        this.headpic = moreuserBean.getHeadpic();
        this.webp = moreuserBean.getCover_webp();
        this.vid = moreuserBean.getVid();
        this.nicheng = moreuserBean.getNicheng();
    }

    /**
     * Builds an entry for a file on the device: cover is null, uid and nickname are empty, and
     * vurl holds the local path.
     */
    public CRMoreUserBean(String localPath) {
        isLocal = true;
        setCover(null);
        setUid("");
        setVurl(localPath);
        VideoConfig vc = new VideoConfig();
        // getMediaInfo fills vc with the video's width and height and returns a float duration.
        float duration = VirtualVideo.getMediaInfo(localPath, vc);
        setVwidth(vc.getVideoWidth());
        setVheight(vc.getVideoHeight());
        setCreate_time(0);
        setNicheng("");
        // The float duration is multiplied by 1000 and truncated, so 2.5 becomes 2500.
        setVduration((int) (duration * 1000));
    }

    public CRInfo getTmp() {
        return tmp;
    }

    public void setTmp(CRInfo tmp) {
        this.tmp = tmp;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNicheng() {
        return nicheng;
    }

    public void setNicheng(String nicheng) {
        this.nicheng = nicheng;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Converts the stored seconds back to milliseconds.
     */
    public long getCreate_time() {
        return create_time * 1000;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getMbindex() {
        return mbindex;
    }

    public void setMbindex(String mbindex) {
        this.mbindex = mbindex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getWebp() {
        return webp;
    }

    public void setWebp(String webp) {
        this.webp = webp;
    }

    public String getVurl() {
        return vurl;
    }

    public void setVurl(String vurl) {
        this.vurl = vurl;
    }

    public int getVwidth() {
        return vwidth;
    }

    public void setVwidth(int vwidth) {
        this.vwidth = vwidth;
    }

    public int getVheight() {
        return vheight;
    }

    public void setVheight(int vheight) {
        this.vheight = vheight;
    }

    public int getVduration() {
        return video_duration;
    }

    public void setVduration(int video_duration) {
        this.video_duration = video_duration;
    }

    public boolean isPublishVideo() {
        return getStatus() == 2;
    }

    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the parcel layout read by the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(nicheng);
        dest.writeString(headpic);
        dest.writeString(vid);
        dest.writeLong(create_time);
        dest.writeInt(status);
        dest.writeString(mbindex);
        dest.writeString(cover);
        dest.writeString(webp);
        dest.writeString(vurl);
        dest.writeInt(vwidth);
        dest.writeInt(vheight);
        dest.writeInt(video_duration);
        dest.writeByte(isLocal ? (byte) 1 : (byte) 0);
        dest.writeByte(isHost ? (byte) 1 : (byte) 0);
    }
}
