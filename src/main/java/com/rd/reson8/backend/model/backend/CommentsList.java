/*
 * Holds comment data as groups of items, each item tying a video id to its nested comment list;
 * inside each group the type is a GroupTypeEnum, but the outer grouptype is a plain String.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 评论列表
 */
@Keep
public class CommentsList {

    private List<GroupBean> group;
    /**
     * Has no getter, unlike group.
     */
    private String grouptype;

    public List<GroupBean> getGroup() {
        return group;
    }

    @Keep
    public static class GroupBean {
        private GroupTypeEnum grouptype;
        private int itemcount;
        private List<ItemBean> item;

        public GroupTypeEnum getGrouptype() {
            return grouptype;
        }

        public int getItemcount() {
            return itemcount;
        }

        public List<ItemBean> getItem() {
            return item;
        }
    }

    @Keep
    public static class ItemBean {
        private String vid;
        private int morepinglun_count;
        private List<VideoDetailList.MorepinglunBean> morepinglun;

        public String getVid() {
            return vid;
        }

        /**
         * The count is a separate field from the list, so it need not equal
         * getMorepinglun().size(), and getMorepinglun may return null.
         */
        public int getMorepinglun_count() {
            return morepinglun_count;
        }

        public List<VideoDetailList.MorepinglunBean> getMorepinglun() {
            return morepinglun;
        }
    }
}
