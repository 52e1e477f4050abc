/*
 * Maps the nearby video response into itemcount and a list of ItemBean records. Every field of a
 * record is a String, including vwidth, vheight, juli and datetime, so callers parse any numbers
 * themselves.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 附近的视频 (get_video_nearby.php)
 */
@Keep
public class NearbyList {

    /**
     * Taken from the response and not counted from item, so it can differ from item's size.
     */
    private int itemcount;
    /**
     * Null rather than empty when the key is absent.
     */
    private List<ItemBean> item;

    public int getItemcount() {
        return itemcount;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {
        private String vid;
        private String title;
        private String vurl;
        private String cover;
        private String webp;
        /**
         * Width and height arrive as text. For example, "720" and "1280" parse to 720 and 1280, an
         * aspect of 0.5625. A missing value is null, and Integer.parseInt throws on it.
         */
        private String vwidth;
        private String vheight;
        /**
         * uid, nicheng and headpic use the same keys as InviteList.ItemBean.
         */
        private String uid;
        private String nicheng;
        private String headpic;
        private String juli;
        /**
         * Unlike HistoryList, where datetime is a long, here it is a String and must be parsed
         * before any arithmetic.
         */
        private String datetime;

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

        public String getVurl() {
            return vurl;
        }

        public void setVurl(String vurl) {
            this.vurl = vurl;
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

        public String getVwidth() {
            return vwidth;
        }

        public void setVwidth(String vwidth) {
            this.vwidth = vwidth;
        }

        public String getVheight() {
            return vheight;
        }

        public void setVheight(String vheight) {
            this.vheight = vheight;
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
        }    }
}
