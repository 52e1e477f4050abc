/*
 * Kinds of item a VariousMusicDataItem can be tagged with; the enum holds no data or behavior.
 */
package com.rd.reson8.backend.model;

/**
 * fragmentTab的Adapter中的item的type
 */

public enum VariousMusicDataType {
    NONE,
    Banner,
    Top,
    Fenlei,
    Quyu,
    Wangqituijian,
    Gedan,
    Tuijian,
    Liuxing,
    tiaozhan_star,//banner下的推荐挑战列表
    tiaozhan_normal,//其他普通列表
    near_video,
    public_collage_relay
}
