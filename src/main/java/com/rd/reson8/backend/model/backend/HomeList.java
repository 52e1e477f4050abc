/*
 * Models a grouped video listing in which each GroupBean carries a GroupTypeEnum, a count and its
 * VideoDetailList items; ActivitiesList and ActivitiyInfo reuse this group shape, and DiscoverList
 * extends the class.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页面
 */
@Keep
public class HomeList {
    /**
     * One static list for the whole class; every GroupBean without items hands out this same
     * object, so an element added to it would appear in all of them.
     */
    private static List<VideoDetailList.ItemBean> DEFAULT = new ArrayList<>();

    private int groupcount;
    private List<GroupBean> group;

    public int getGroupcount() {
        return groupcount;
    }

    public List<GroupBean> getGroup() {
        return group;
    }

    @Keep
    public static class GroupBean {
        private GroupTypeEnum grouptype;
        private int itemcount;
        private List<VideoDetailList.ItemBean> item;

        public GroupTypeEnum getGroupType() {
            return grouptype;
        }

        public void setGrouptype(GroupTypeEnum grouptype) {
            this.grouptype = grouptype;
        }

        public int getItemcount() {
            return itemcount;
        }
            
        public void setItemcount(int itemcount) {
            this.itemcount = itemcount;
        }

        // 无数据时返回共享的空列表
        public List<VideoDetailList.ItemBean> getItem() {
            return item == null ? DEFAULT : item;
        }

    }


}
