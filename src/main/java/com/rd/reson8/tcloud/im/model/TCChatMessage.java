/*
 * Holds one chat message and passes it between Android components through Parcel. It carries the
 * sender fields, a text time and a numeric time, details of an attached video and author, and the
 * isSend flag. A Parcel has no field names, so writeToParcel and the Parcel constructor must list
 * the same fields in the same order and with the same types. Android uses CREATOR to rebuild the
 * object. The two public constructors fill different subsets of fields, and the rest stay null, 0
 * or false until a setter or a Parcel sets them.
 */
package com.rd.reson8.tcloud.im.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TCChatMessage implements Parcelable {
    private String uid;
    private String nicheng;
    private String headpic;
    private String message;
    private String time;
    /**
     * Only the six-argument constructor or a Parcel sets this, because there is no setter. The
     * three-argument constructor leaves it at 0.
     */
    private long nTime;

    private String cover;
    private int authorGuanzhu;
    private String vid;
    private String authorHeaderPic;
    private String authorName;
    private String authorId;
    private String videoUrl;

    public long getnTime() {
        return nTime;
    }
    /**
     * Starts as false. Only the three-argument constructor, setSend or a Parcel change it.
     */
    private boolean isSend = false;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: a long, six strings, an
     * int, five strings, then one byte. Adding or moving a field on only one side shifts every
     * later read onto the wrong data.
     */
    protected TCChatMessage(Parcel in) {
        nTime = in.readLong();
        message = in.readString();
        time = in.readString();
        uid = in.readString();
        nicheng = in.readString();
        headpic = in.readString();
        cover = in.readString();
        authorGuanzhu = in.readInt();
        vid = in.readString();
        authorHeaderPic = in.readString();
        authorName = in.readString();
        authorId = in.readString();
        videoUrl = in.readString();
        // Any nonzero byte gives true. writeToParcel only ever writes 1 or 0.
        isSend = in.readByte() != 0;

    }
    public TCChatMessage(String uid, String nicheng, String headpic, String message, String time, long ntime) {
        this.uid = uid;
        this.nicheng = nicheng;
        this.headpic = headpic;
        this.message = message;
        this.time = time;
        this.nTime = ntime;
    }

    /**
     * Leaves uid, nicheng, headpic, the video and author fields null, authorGuanzhu 0 and nTime 0.
     */
    public TCChatMessage(String message, String time, boolean send) {
        this.message = message;
        this.time = time;
        this.isSend = send;
    }

    public String getNicheng() {
        return nicheng;
    }

    public void setNicheng(String nicheng) {
        this.nicheng = nicheng;
    }

    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public boolean isSend() {
        return isSend;
    }



    public void setSend(boolean send) {
        isSend = send;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getAuthorGuanzhu() {
        return authorGuanzhu;
    }

    public void setAuthorGuanzhu(int authorGuanzhu) {
        this.authorGuanzhu = authorGuanzhu;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getAuthorHeaderPic() {
        return authorHeaderPic;
    }

    public void setAuthorHeaderPic(String authorHeaderPic) {
        this.authorHeaderPic = authorHeaderPic;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened data holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field.
        dest.writeLong(nTime);
        dest.writeString(message);
        dest.writeString(time);
        dest.writeString(uid);
        dest.writeString(nicheng);
        dest.writeString(headpic);
        dest.writeString(cover);
        dest.writeInt(authorGuanzhu);
        dest.writeString(vid);
        dest.writeString(authorHeaderPic);
        dest.writeString(authorName);
        dest.writeString(authorId);
        dest.writeString(videoUrl);
        // Stores true as byte 1 and false as 0.
        dest.writeByte((byte) (isSend ? 1 : 0));

    }
    /**
     * Android calls createFromParcel to rebuild a message from the data writeToParcel produced.
     * newArray returns an array of the given size in which every slot is null.
     */
    public static final Creator<TCChatMessage> CREATOR = new Creator<TCChatMessage>() {
        @Override
        public TCChatMessage createFromParcel(Parcel in) {
            return new TCChatMessage(in);
        }

        @Override
        public TCChatMessage[] newArray(int size) {
            return new TCChatMessage[size];
        }
    };

}
