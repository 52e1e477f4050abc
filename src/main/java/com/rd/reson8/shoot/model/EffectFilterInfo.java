/*
 * One effect entry in a list: a name, URL, cover and type given at construction, plus a local path
 * and duration that are set later. The duration is an int that stays 0 until setDuration is
 * called.
 */
package com.rd.reson8.shoot.model;

/**
 * 一个特效（滤镜或转场）：名称、资源目录、封面；转场有时长（秒）
 */
public class EffectFilterInfo implements IApiInfo {
    private String mName;
    private String mUrl;
    private String mCover;
    private String mType;
    private String mLocalPath;
    private int mDuration;

    public EffectFilterInfo(String name, String url, String cover, String type) {
        mName = name;
        mUrl = url;
        mCover = cover;
        mType = type;
    }

    public String getName() {
        return mName;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getCover() {
        return mCover;
    }

    public String getType() {
        return mType;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        // Null until this is called.
        mLocalPath = localPath;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }
}
