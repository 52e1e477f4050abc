/*
 * Maps the music category response as two levels: groups, each with a grouptype and its own list
 * of ItemBean entries. Each entry holds id, name, cover and mtype as strings.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 音乐分类 (get_music_class.php)
 */
@Keep
public class MusicTypeList {

    /**
     * Null when the response has no group key. Each group's item list can be null the same way, so
     * check both levels before iterating.
     */
    private List<GroupBean> group;

    public List<GroupBean> getGroup() {
        return group;
    }

    public static class GroupBean {
        private String grouptype;
        private List<ItemBean> item;

        public String getGrouptype() {
            return grouptype;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        /**
         * Nested inside GroupBean, so it is referred to as MusicTypeList.GroupBean.ItemBean.
         */
        public static class ItemBean {
            private String id;
            private String name;
            private String cover;
            private String mtype;
    
            public String getId() {
                return id;
            }
    
            public void setId(String id) {
                this.id = id;
            }
    
            public String getName() {
                return name;
            }
    
            public void setName(String name) {
                this.name = name;
            }
    
            public String getCover() {
                return cover;
            }
    
            public void setCover(String cover) {
                this.cover = cover;
            }
    
            public String getMtype() {
                return mtype;
            }
    
            public void setMtype(String mtype) {
                this.mtype = mtype;
            }
            }
    }
}
