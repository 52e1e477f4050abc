/*
 * Read-only record of one like: the liker's uid, nicheng and headpic, plus the liked video's
 * cover, vid, vurl and title, and a time value. It has no setters, so the fields are only read
 * through the getters.
 */
package com.rd.reson8.tcloud.model;

import android.support.annotation.Keep;

/**
 * 赞了我的视频的用户 (get_user_liked.php)；time 为秒
 */
@Keep
public class LikedInfo {

    private String uid;
    private String nicheng;
    private String headpic;
    private String cover;
    private String vid;
    private String vurl;
    private String title;

    public String getUid() {
        return uid;
    }

    public String getNicheng() {
        return nicheng;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getCover() {
        return cover;
    }

    public String getVid() {
        return vid;
    }

    public String getVurl() {
        return vurl;
    }

    public String getTitle() {
        return title;
    }    private long time;

    public long getTime() {
        return time;
    }
}
