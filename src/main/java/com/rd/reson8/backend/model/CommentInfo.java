/*
 * Holds one comment on a video: its id, author, text, a time in seconds, the video position it
 * refers to and an optional gift string, with millisecond views of both times. It is built from a
 * VideoDetailList.MorepinglunBean or from explicit values.
 */
package com.rd.reson8.backend.model;

import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.tcloud.model.TinyUserInfo;

public class CommentInfo {
    private String mId;
    private TinyUserInfo mUserInfo;
    private String mText;
    private long mTime;         //时间戳秒s
    private String mGift;
    private float mVideoPosition;

    public CommentInfo(VideoDetailList.MorepinglunBean bean) {
        mId = bean.getPinglun_id();
        mText = bean.getText();
        mTime = bean.getTime();
        mUserInfo = new TinyUserInfo(bean.getUid(),bean.getNicheng(),bean.getHeadpic());
        mVideoPosition = bean.getVposition();
        mGift = bean.getGift();
    }

    /**
     * This constructor leaves mGift null until setGift is called.
     */
    public CommentInfo(String id, TinyUserInfo userInfo, String text, long time, float videoPosition) {
        this.mId = id;
        this.mUserInfo = userInfo;
        this.mText = text;
        this.mTime = time;
        this.mVideoPosition = videoPosition;
    }

    public String getId() {
        return mId;
    }

    public TinyUserInfo getUserInfo() {
        return mUserInfo;
    }

    public String getText() {
        return mText;
    }

    public long getTime() {
        return mTime;
    }
    public long getTimeMs() {
        // Converts seconds to milliseconds, e.g. 90 gives 90000; the arithmetic is in long, so
        // large values don't overflow an int.
        return mTime * 1000;
    }

    public float getVideoPosition() {
        return mVideoPosition;
    }

    public long getVideoPositionMs() {
        // Truncates toward zero: 2.5 becomes 2500, and 0.0004 becomes 0.
        return (long) (mVideoPosition * 1000);
    }
    public String getGift() {
        return mGift;
    }

    public void setGift(String mGift) {
        this.mGift = mGift;
    }
}
