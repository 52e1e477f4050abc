/*
 * Holds a grouped video list like HomeList, but its counts and group type are Strings rather than
 * int and GroupTypeEnum, and it offers setters and a toString at each level.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class Discovery2List {

    /**
     * Kept as a String, so a numeric count must be parsed by the caller.
     */
    private String groupcount;
    private List<GroupBean> group;

    public String getGroupcount() {
        return groupcount;
    }

    public void setGroupcount(String groupcount) {
        this.groupcount = groupcount;
    }

    public List<GroupBean> getGroup() {
        return group;
    }

    public void setGroup(List<GroupBean> group) {
        this.group = group;
    }

    @Keep
    public static class GroupBean {

        /**
         * A plain String, so a type value outside GroupTypeEnum is kept as given rather than
         * mapped to an enum constant.
         */
        private String grouptype;
        private String itemcount;
        private List<VideoDetailList.ItemBean> item;

        @Override
        public String toString() {
            return "GroupBean{" +
                    "grouptype='" + grouptype + '\'' +
                    ", itemcount='" + itemcount + '\'' +
                    ", item=" + item +
                    '}';
        }

        public String getGrouptype() {
            return grouptype;
        }

        public void setGrouptype(String grouptype) {
            this.grouptype = grouptype;
        }

        public String getItemcount() {
            return itemcount;
        }

        public void setItemcount(String itemcount) {
            this.itemcount = itemcount;
        }

        /**
         * Returns the stored list directly, null included; unlike HomeList.GroupBean there is no
         * shared empty fallback.
         */
        public List<VideoDetailList.ItemBean> getItem() {
            return item;
        }

        public void setItem(List<VideoDetailList.ItemBean> item) {
            this.item = item;
        }
    }

    @Override
    public String toString() {
        return "Discovery2List{" +
                "groupcount='" + groupcount + '\'' +
                ", group=" + group +
                '}';
    }
}
