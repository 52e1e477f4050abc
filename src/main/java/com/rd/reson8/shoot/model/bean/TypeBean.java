/*
 * Holds an effect category as an id that cannot change after construction, paired with a category
 * name that setType can replace.
 */
package com.rd.reson8.shoot.model.bean;

/**
 * 特效分类：id 与类别名
 */
public class TypeBean {
    private String id;
    private String type;

    public TypeBean(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
