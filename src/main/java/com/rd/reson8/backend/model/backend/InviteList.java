/*
 * Maps the invitation list response into itemcount and a list of ItemBean records, one per
 * invitation. Every field of a record is held as a String.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 邀请我参与的合拍/接力 (get_user_invate.php)；time 为秒
 */
@Keep
public class InviteList {

    /**
     * Taken from the response and not counted from item, so it need not equal item's size.
     */
    private int itemcount;
    /**
     * Null rather than empty when the response has no item key.
     */
    private List<ItemBean> item;

    public int getItemcount() {
        return itemcount;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {
        private String uid;
        private String nicheng;
        private String headpic;
        /**
         * Seconds, but stored as a String, so parse it first: "60" gives 60, then 60000 in
         * milliseconds. A non-numeric value makes Long.parseLong throw.
         */
        private String time;
        private String title;
        private String type;
        private String gid;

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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }    }
}
