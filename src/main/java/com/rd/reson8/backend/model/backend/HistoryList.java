/*
 * Maps a list response into itemcount and a list of TinyVideoInfo records. Each record holds vid,
 * title, cover, webp and vurl as strings and datetime as a long.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 视频简表：观看历史、我赞过的视频 (get_user_history.php, get_user_like.php)；datetime 为秒
 */
@Keep
public class HistoryList {

    /**
     * Read from the response as sent, not counted from item, so it may differ from item's size.
     */
    private int itemcount;
    /**
     * Null, not empty, when the response has no item key.
     */
    private List<TinyVideoInfo> item;

    public int getItemcount() {
        return itemcount;
    }

    public List<TinyVideoInfo> getItem() {
        return item;
    }

    public static class TinyVideoInfo {
        private String vid;
        private String title;
        private String cover;
        private String webp;
        private String vurl;

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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
        }        private long datetime;

        /**
         * Seconds held in a long, so multiply by 1000 for APIs that take milliseconds: 60 becomes
         * 60000.
         */
        public long getDatetime() {
            return datetime;
        }

        public void setDatetime(long datetime) {
            this.datetime = datetime;
        }
    }
}
