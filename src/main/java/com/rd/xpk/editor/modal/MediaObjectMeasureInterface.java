package com.rd.xpk.editor.modal;

/**
 * 可计算显示宽高比的媒体
 */
public interface MediaObjectMeasureInterface {
    /**
     * @param fScale 输出宽高比
     * @return 在该输出比例下的显示宽高比
     */
    float getDisAspectRatio(float fScale);
}
