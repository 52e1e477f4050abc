/*
 * Describes one music track and its local download state, filled in several ways. Gson maps the
 * annotated JSON keys. Two backend bean constructors and a TinyMusicInfo constructor copy fields
 * across. A path constructor builds a local entry, and the Parcel constructor rebuilds a copy
 * passed between Android components. Download flags, position and the collect flag sit beside the
 * track data and are changed through setters. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, or every later field is read wrong.
 */
package com.rd.reson8.tcloud.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.model.TinyMusicInfo;
import com.rd.reson8.backend.model.backend.MusicList;
import com.rd.reson8.backend.model.backend.muisc.TuijianBean;

public class MusicInfo implements Parcelable {

    /**
     * Download state flags; no constructor except the Parcel one sets them, so callers keep them
     * current through the setters.
     */
    private boolean isDownload;
    private boolean isDownloading;
    /**
     * Set only through setEmpty or the MusicInfo(boolean) constructor; an instance made that way
     * has every other field at its default.
     */
    private boolean isEmpty;
    //下载是否失败
    private boolean isFailed;
    @SerializedName("id")
    protected String id;
    @SerializedName("murl")
    protected String mMusicUrl;


    @SerializedName("mcover")
    protected String mMusicIconUrl;

    @SerializedName("mname")
    protected String mTitle;

    @SerializedName("mauthor")
    protected String mAuthor;

    @SerializedName("mduration")
    protected float mDuration;

    @SerializedName("mid")
    protected String mid;
    @SerializedName("createtime")
    protected String createtime;
    /**
     * Stays -1 when the no-arg, path, boolean or TinyMusicInfo constructor builds the object; the
     * bean constructors always overwrite it.
     */
    @SerializedName("vcount")
    protected int useCount = -1;

    /**
     * Copied from the bean's pos value and carried through the Parcel.
     */
    private int position;
    private boolean isCollect=false;//是否是收藏的
    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    /**
     * Android uses this to rebuild instances; both methods just delegate to the Parcel constructor
     * or allocate the array.
     */
    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel in) {
            return new MusicInfo(in);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };

    public String getMusicIconUrl() {
        return mMusicIconUrl;
    }

    public void setMusicIconUrl(String musicIconUrl) {
        mMusicIconUrl = musicIconUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public MusicInfo() {
    }
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }
    public String getAuthor() {
        return mAuthor;
    }

    public void setAuthor(String author) {
        mAuthor = author;
    }

    /**
     * Maps a list item onto the track fields: vmid fills both id and mid. Float.parseFloat throws
     * on a null or non-numeric vmsecond, so such an item fails here instead of giving a zero
     * duration.
     */
    public MusicInfo(MusicList.GroupBean.ItemBean data) {
        setId(data.getVmid());
        setCreatetime(data.getCreate_time());
        setAuthor(data.getVmgeshou());
        setMusicIconUrl(data.getCover());
        setDuration(Float.parseFloat(data.getVmsecond()));
        setMid(data.getVmid());
        setTitle(data.getVmname());
        setMusicUrl(data.getVmurl());
        setUseCount(data.getVcount());
        // The null check keeps equals from throwing; any value other than exactly "1", e.g. "0",
        // leaves isCollect at false.
        if (data.getYiguanzhu() != null && data.getYiguanzhu().equals("1")) {
            setCollect(true);
        }
        setPosition(data.getPos());
    }

    /**
     * Same mapping as the list-item constructor, except that count and position arrive as strings.
     * Null or empty gives 0 through TextUtils.isEmpty, so "" gives 0 and "12" gives 12, but a
     * non-numeric value like "abc" throws NumberFormatException.
     */
    public MusicInfo(TuijianBean data) {
        setId(data.getVmid());
        setCreatetime(data.getCreate_time());
        setAuthor(data.getVmgeshou());
        setMusicIconUrl(data.getCover());
        setDuration(Float.parseFloat(data.getVmsecond()));
        setMid(data.getVmid());
        setTitle(data.getVmname());
        setMusicUrl(data.getVmurl());
        setUseCount(!TextUtils.isEmpty(data.getVcount()) ? Integer.parseInt(data.getVcount()) : 0);
        if (data.getYiguanzhu() != null && data.getYiguanzhu().equals("1")) {
            setCollect(true);
        }
        setPosition(!TextUtils.isEmpty(data.getPos()) ? Integer.parseInt(data.getPos()) : 0);
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public int getPosition() {

        return position;
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them. mExtraInfo is not in the
     * stream, so it is null after unparceling.
     */
    protected MusicInfo(Parcel in) {
        this.id = in.readString();
        mMusicUrl = in.readString();
        mMusicIconUrl = in.readString();
        mTitle = in.readString();
        mAuthor = in.readString();
        mDuration = in.readFloat();
        mid = in.readString();
        createtime = in.readString();
        useCount = in.readInt();
        position = in.readInt();;
        isCollect = in.readByte() != 0;;
        mMusicPath = in.readString();
        isDownload = in.readByte() != 0;
        isDownloading = in.readByte() != 0;
        isEmpty = in.readByte() != 0;
        isFailed = in.readByte() != 0;

    }

    public void setDuration(float duration) {
        mDuration = duration;
    }

    public float getDuration() {
        return mDuration;
    }


    /**
     * Builds a local entry from a path; id, mid, URL and createtime stay null, duration 0 and
     * useCount -1.
     */
    public MusicInfo(String musicPath, String musicIconUrl, String musicTitle, String musicAuthor, Object extraInfo) {
        mMusicPath = musicPath;
        mMusicIconUrl = musicIconUrl;
        mTitle = musicTitle;
        mAuthor = musicAuthor;
        mExtraInfo = extraInfo;
    }


    /**
     * Any caller-supplied object; it is kept only in memory and never written to the Parcel.
     */
    protected Object mExtraInfo;

    /**
     * Local file path, set by the path constructor or setMusicPath and carried through the Parcel.
     */
    protected String mMusicPath;

    public Object getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(Object extraInfo) {
        mExtraInfo = extraInfo;
    }

    public String getMusicPath() {
        return mMusicPath;
    }

    public void setMusicPath(String musicPath) {
        mMusicPath = musicPath;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }


    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public String getMusicUrl() {
        return mMusicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        mMusicUrl = musicUrl;
    }


    public boolean isFailed() {
        return isFailed;
    }

    public void setFailed(boolean failed) {
        isFailed = failed;
    }

    public MusicInfo(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }
    @Override
    public String toString() {
        return "MusicInfo{" +
                "id='" + id + '\'' +
                ", mMusicUrl='" + mMusicUrl + '\'' +
                ", mMusicIconUrl='" + mMusicIconUrl + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mAuthor='" + mAuthor + '\'' +
                ", mDuration=" + mDuration +
                ", mid='" + mid + '\'' +
                ", createtime='" + createtime + '\'' +
                ", mMusicPath='" + mMusicPath + '\'' +
                ", mIsDownload=" + isDownload +
                ", mIsDownloading=" + isDownloading +
                ", mIsEmpty=" + isEmpty +
                ", mExtraInfo=" + mExtraInfo +
                '}';
    }
    /**
     * 0 because the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here is the read order of the Parcel constructor; add or move fields in both places
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(mMusicUrl);
        dest.writeString(mMusicIconUrl);
        dest.writeString(mTitle);
        dest.writeString(mAuthor);
        dest.writeFloat(mDuration);
        dest.writeString(mid);
        dest.writeString(createtime);
        dest.writeInt(useCount);
        dest.writeInt(position);
        dest.writeByte((byte) (isCollect ? 1 : 0));
        dest.writeString(mMusicPath);
        dest.writeByte((byte) (isDownload ? 1 : 0));
        dest.writeByte((byte) (isDownloading ? 1 : 0));
        dest.writeByte((byte) (isEmpty ? 1 : 0));
        dest.writeByte((byte) (isFailed ? 1 : 0));
    }

    /**
     * The chained assignment gives mid and id the same value; duration, createtime and position
     * keep their defaults.
     */
    public MusicInfo(TinyMusicInfo info) {
        this.mid = this.id = info.id;
        this.mMusicIconUrl = info.iconUrl;
        this.mMusicUrl = info.url;
        this.mTitle = info.title;
        this.mAuthor = info.author;
    }

    /**
     * Depends only on id, so entries built from a path, with a null id, get whatever
     * TinyMusicInfo.isCustomMusic returns for null.
     */
    public boolean isCustomMusic() {
        return TinyMusicInfo.isCustomMusic(this.id);
    }
}
