/*
 * Mutable holder for one music category, with id, name, cover and mtype. It is filled either by
 * setters after the empty constructor or by copying the four fields of a backend list item.
 */
package com.rd.reson8.tcloud.model;

import com.rd.reson8.backend.model.backend.MusicTypeList;

/**
 * 音乐分类；id 为分类id(class_id)，cover 为图片地址(本地分类为资源id的文字)
 */
public class MusicType {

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
    }    public MusicType() {
    }

    /**
     * Copies the item's values field for field.
     */
    public MusicType(MusicTypeList.GroupBean.ItemBean item) {
        id = item.getId();
        name = item.getName();
        cover = item.getCover();
        mtype = item.getMtype();
    }
}
