/*
 * Mutable holder for the four parts of a share: url, title, cover and description. It is built
 * empty and set field by field, directly with all four values, or from a backend share item.
 */
package com.rd.reson8.tcloud.model;

import com.rd.reson8.backend.model.backend.ShareDetail;

/**
 * 分享内容：链接、标题、图片与描述
 */
public class ShareInfo {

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
    }    public ShareInfo() {
    }

    public ShareInfo(ShareDetail.GroupBean.ItemBean item) {
        // The item's getters are passed in the order the four-argument constructor takes them
        // (url, cover, title, description).
        this(item.getUrl(), item.getCover(), item.getTitle(), item.getDescription());
    }

    /**
     * The parameter order puts cover before title, unlike the getter order; swapping arguments
     * compiles silently because all four are strings.
     */
    public ShareInfo(String url, String cover, String title, String description) {
        this.url = url;
        this.cover = cover;
        this.title = title;
        this.description = description;
    }
}
