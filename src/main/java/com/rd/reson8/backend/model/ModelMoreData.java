/*
 * Models a response split into groups, each with a grouptype, an itemcount and a list of
 * VideoDetailList.ItemBean. Both counts are plain strings stored as received and not derived from
 * list sizes.
 */
package com.rd.reson8.backend.model;

import com.rd.reson8.backend.model.backend.VideoDetailList;

import java.util.List;

public class ModelMoreData {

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

    /**
     * The getters return the stored list itself, not a copy, so a caller's edits change this
     * object.
     */
    public static class GroupBean {

        private String grouptype;
        private String itemcount;
        private List<VideoDetailList.ItemBean> item;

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

        public List<VideoDetailList.ItemBean> getItem() {
            return item;
        }

        public void setItem(List<VideoDetailList.ItemBean> item) {
            this.item = item;
        }

    }

}
