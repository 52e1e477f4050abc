package com.rd.vecore.models;

/**
 * 媒体在显示区域内的适配方式
 */
public enum AspectRatioFitMode {
    /**
     * 忽略比例，拉伸填满
     */
    IGNORE_ASPECTRATIO,
    /**
     * 保持比例，完整显示（留边）
     */
    KEEP_ASPECTRATIO,
    /**
     * 保持比例，填满显示区域（裁剪超出部分）
     */
    KEEP_ASPECTRATIO_EXPANDING
}
