/*
 * One entry of the filter list, holding Android resource ids for its icon and caption rather than
 * the image or text itself.
 */
package com.rd.reson8.shoot.model;

/**
 * 滤镜列表的一项：图标与名称都是资源 id
 */
public class ColorFilterInfo {
    private int mIconId;
    private int mCaptionId;

    public ColorFilterInfo(int iconId, int captionId) {
        mIconId = iconId;
        mCaptionId = captionId;
    }

    public int getIconId() {
        return mIconId;
    }

    public int getCaptionId() {
        return mCaptionId;
    }
}
