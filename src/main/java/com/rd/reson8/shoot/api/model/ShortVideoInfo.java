/*
 * Contract for one short-video draft: title, topic and an untyped extra object can be set, the
 * other getters only read values, and delete is declared for removal.
 */
package com.rd.reson8.shoot.api.model;

import com.rd.reson8.shoot.model.MusicInfoImpl;

/**
 * 一条短视频（草稿）对外的信息
 */
public interface ShortVideoInfo {

    String getTitle();

    void setTitle(String title);

    String getTopic();

    void setTopic(String topic);

    String getGid();

    int getShortModule();

    int getCRType();

    String getEditingVideoPath();

    String getFirstVideoClip();

    String getPartCoverPath();

    float getCover();

    float getDuration();

    long getModifyTime();

    MusicInfoImpl getMusicInfo();

    Object getExtraInfo();

    void setExtraInfo(Object extraInfo);

    void delete();
}
