/*
 * Holds the share response as a nested list in which each group wraps one item with url, title,
 * cover and description strings. group and item have no setters, so something outside the class,
 * such as a reflective parser, must fill them, and @Keep keeps these members from being stripped
 * or renamed when code shrinking runs. The item has setters, so a caller can change a share's text
 * or link after it is loaded.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 分享地址 (get_share_address.php)：group[0].item 为一个分享信息
 */
@Keep
public class ShareDetail {

    /**
     * Returned as stored and may be null or empty, so callers check both before reading group[0].
     */
    private List<GroupBean> group;

    public List<GroupBean> getGroup() {
        return group;
    }

    public static class GroupBean {
        /**
         * May be null when the group carries no item, and getItem passes that straight on.
         */
        private ItemBean item;

        public ItemBean getItem() {
            return item;
        }

        public static class ItemBean {
            private String url;
            private String title;
            private String cover;
            private String description;
    
            public String getUrl() {
                return url;
            }
    
            public void setUrl(String url) {
                this.url = url;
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
    
            public String getDescription() {
                return description;
            }
    
            public void setDescription(String description) {
                this.description = description;
            }
            }
    }
}
