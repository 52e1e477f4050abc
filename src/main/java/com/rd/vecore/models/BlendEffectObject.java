/*
 * Holds the settings of one blend layer. The effect type, the media kind string, the media path
 * and the start and end times are final and set only in the constructor. The mask path and the
 * chroma colour can be changed later through setters, and the repeat and forced software-decoder
 * flags start as false.
 */
package com.rd.vecore.models;

/**
 * MV 混合特效：按类型（滤色、抠色、acv、灰度、序列图、遮罩）把一个媒体叠加到时间线上，时间单位：秒
 */
public class BlendEffectObject {

    /**
     * 混合方式（名称与主题配置中的 filter 对应，不区分大小写）
     */
    public enum EffectObjectType {
        SCREEN,
        CHROMA,
        ACV,
        GRAY,
        PNG,
        MASK
    }

    private final EffectObjectType mEffectObjectType;
    private final String mFilterType;
    private final String mMediaPath;
    private final float mStartTime;
    private final float mEndTime;
    /**
     * Null until setMaskMediaPath is called.
     */
    private String mMaskMediaPath;
    /**
     * 0 until setChromaColor is called.
     */
    private int mChromaColor;
    private boolean mRepeat;
    private boolean mForceSWDecoder;

    /**
     * @param filterType 媒体类型："video"、"image"
     */
    public BlendEffectObject(EffectObjectType type, String filterType, String mediaPath, float startTime, float endTime) {
        // Values are stored as given; nothing checks that startTime comes before endTime or that
        // the path is non-null.
        mEffectObjectType = type;
        mFilterType = filterType;
        mMediaPath = mediaPath;
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public EffectObjectType getEffectObjectType() {
        return mEffectObjectType;
    }

    public String getFilterType() {
        return mFilterType;
    }

    public String getMediaPath() {
        return mMediaPath;
    }

    public String getMaskMediaPath() {
        return mMaskMediaPath;
    }

    public void setMaskMediaPath(String maskMediaPath) {
        mMaskMediaPath = maskMediaPath;
    }

    public float getStartTime() {
        return mStartTime;
    }

    public float getEndTime() {
        return mEndTime;
    }

    /**
     * 抠色（CHROMA）时被抠掉的颜色
     */
    public int getChromaColor() {
        return mChromaColor;
    }

    /**
     * 设置抠色（CHROMA）时被抠掉的颜色
     */
    public void setChromaColor(int chromaColor) {
        mChromaColor = chromaColor;
    }

    public boolean isRepeat() {
        return mRepeat;
    }

    public boolean isForceSWDecoder() {
        return mForceSWDecoder;
    }
}
