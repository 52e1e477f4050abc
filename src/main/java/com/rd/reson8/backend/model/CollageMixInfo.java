/*
 * Describes one clip of a collage: remote video and cover URLs, optional owner info, a layout
 * rect, a host flag and part metadata. Helpers map those URLs to MD5-named cache files under
 * PathUtils.getTempPath(). The parcel format opens with a tag and version so that parcels without
 * the local-path field can still be read; the parcel constructor checks for the tag and rewinds
 * when it is absent. The three constructors fill different field sets: status, mbindId, partUid,
 * createTime and partId are set only by the ten-argument one and otherwise stay 0 or null.
 */
package com.rd.reson8.backend.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.rd.http.MD5;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.tcloud.model.TinyUserInfo;

/**
 * @Description 混剪
 */
public class CollageMixInfo implements Parcelable {
    public TinyUserInfo getUserInfo() {
        return mUserInfo;
    }

    public int getStatus() {
        return status;
    }

    private int status = 0;
    private int mbindId = 0;

    public int getMbindId() {
        return mbindId;
    }

    public String getPartUid() {
        return partUid;
    }

    private String partUid;
    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    private RectF mRectF;
    private String vurl;
    private String converUrl;
    private boolean isHost = false;

    public RectF getRectF() {
        return mRectF;
    }

    public void setRectF(RectF rectF) {
        mRectF = rectF;
    }

    public String getVideoUrl() {
        return vurl;
    }

    public void setVideoUrl(String videoUrl) {
        this.vurl = videoUrl;
    }

    public String getConverUrl() {
        return converUrl;
    }

    public String getAvatar() {
        // Falls back to the cover URL when the avatar is null or empty, so callers still get an
        // image for clips without user info.
        return TextUtils.isEmpty(avatar) ? getConverUrl() : avatar;
    }

    public void setConverUrl(String converUrl) {
        this.converUrl = converUrl;
    }

    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private String avatar;

    public int getPartId() {
        return partId;
    }

    private int partId;

    /**
     * 获取录制视频(本地视频)
     */
    public String getLocalPath() {
        // Takes the first available of three: an explicitly set local path, a cache path from the
        // MD5 of vurl with .mp4, or null when both are empty. E.g. after setLocalPath(p) the
        // result is p even if vurl is set; with only a vurl hashing to h it is
        // <temp>/collage_temp_h.mp4.
        return !TextUtils.isEmpty(mlocalPath) ? mlocalPath : !TextUtils.isEmpty(vurl) ? PathUtils.getTempPath() + "/collage_temp_" + MD5.getMD5(vurl) + ".mp4" : null;
    }

    public void setLocalPath(String localPath) {
        this.mlocalPath = localPath;
    }

    private TinyUserInfo mUserInfo;
    private String mlocalPath = null;
    /**
     * VER_TAG leads every parcel this class writes so the reader can tell them from parcels that
     * start directly with the user info; the reader loads mlocalPath only when VER is at least 1.
     */
    private static final String VER_TAG = "200302CollageMixInfo";
    private static final int VER = 1;

    public String getThumbLocalPath() {
        // Both thumbnail paths hash the same cover URL but use different prefixes, so one cover
        // yields two separate .png files; both are null when converUrl is empty.
        return !TextUtils.isEmpty(converUrl) ? PathUtils.getTempPath() + "/collage_temp_" + MD5.getMD5(converUrl) + ".png" : null;
    }

    public String getSrcThumbLocalPath() {
        return !TextUtils.isEmpty(converUrl) ? PathUtils.getTempPath() + "/collage_temp_src_" + MD5.getMD5(converUrl) + ".png" : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Header first (tag, then version, then the version-gated local path), then the field
        // order that untagged parcels also use.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeString(mlocalPath);
        dest.writeParcelable(this.mUserInfo, flags);
        dest.writeInt(this.status);
        dest.writeInt(this.mbindId);
        dest.writeString(this.partUid);
        dest.writeLong(this.createTime);
        dest.writeParcelable(this.mRectF, flags);
        dest.writeString(this.vurl);
        dest.writeString(this.converUrl);
        dest.writeInt(this.partId);
        dest.writeByte(this.isHost ? (byte) 1 : (byte) 0);
        dest.writeString(this.avatar);
    }

    public CollageMixInfo(RectF rectF, int partId, int status, String partUid, int id, long nCreatTime, TinyUserInfo userInfo, String vurl, String converUrl, boolean isHost) {
        this.mRectF = rectF;
        this.vurl = vurl;
        this.status = status;
        this.mbindId = id;
        this.createTime = nCreatTime;
        this.partId = partId;
        this.converUrl = converUrl;
        this.isHost = isHost;
        this.partUid = partUid;
        this.mUserInfo = userInfo;
        if (this.mUserInfo != null) {
            // The avatar is copied once from the user info here; later changes to that user info
            // don't reach this clip.
            setAvatar(mUserInfo.getAvatar());
        }
    }

    /**
     * Used for clips without user info; the avatar is given directly instead of taken from a
     * TinyUserInfo.
     */
    public CollageMixInfo(RectF rectF, String vurl, String converUrl, String avatar, boolean isHost) {
        this.mRectF = rectF;
        this.avatar = avatar;
        this.vurl = vurl;
        this.converUrl = converUrl;
        this.isHost = isHost;
    }

    protected CollageMixInfo(Parcel in) {
        // Older parcels have no version header; rewind if the tag is absent
        int oldPosition = in.dataPosition();
        // In an untagged parcel this read consumes the start of the user info parcelable, which is
        // why the saved position is restored before reading it.
        String tmp = in.readString();
        if (VER_TAG.equals(tmp)) {
            int tparcelVer = in.readInt();
            // A tagged parcel with version 0 carries no local path, so mlocalPath stays null and
            // getLocalPath falls back to the vurl-derived path.
            if (tparcelVer >= 1) {
                this.mlocalPath = in.readString();
            }
        } else {
            in.setDataPosition(oldPosition);
        }

        // From here on the order matches writeToParcel after the header and is shared by both
        // formats.
        this.mUserInfo = in.readParcelable(TinyUserInfo.class.getClassLoader());
        this.status = in.readInt();
        this.mbindId = in.readInt();
        this.partUid = in.readString();
        this.createTime = in.readLong();
        this.mRectF = in.readParcelable(RectF.class.getClassLoader());
        this.vurl = in.readString();
        this.converUrl = in.readString();
        this.partId = in.readInt();
        this.isHost = in.readByte() != 0;
        this.avatar = in.readString();
    }

    public static final Parcelable.Creator<CollageMixInfo> CREATOR = new Parcelable.Creator<CollageMixInfo>() {
        @Override
        public CollageMixInfo createFromParcel(Parcel source) {
            return new CollageMixInfo(source);
        }

        @Override
        public CollageMixInfo[] newArray(int size) {
            return new CollageMixInfo[size];
        }
    };

    public CollageMixInfo(TinyUserInfo userInfo, RectF rectF, String vurl, String converUrl, boolean isHost) {
        // Unlike the ten-argument constructor, this one copies no avatar from userInfo; callers
        // set it with setAvatar when needed.
        this.mUserInfo = userInfo;
        this.mRectF = rectF;
        this.vurl = vurl;
        this.converUrl = converUrl;
        this.isHost = isHost;
    }
}
