package com.rd.vecore.models;

/**
 * MV 主题
 */
public interface MVInfo {

    int getId();

    String getName();

    String getIcon();

    /**
     * @return 片头时长，单位：秒
     */
    float getHeadDuration();

    /**
     * @return 片尾时长，单位：秒
     */
    float getLastDuration();
}
