package com.rd.vecore.models;

/**
 * 场景内多个媒体的排列方式
 */
public enum PermutationMode {
    /**
     * 依次排列（线性）
     */
    LINEAR_MODE,
    /**
     * 同时组合显示
     */
    COMBINATION_MODE
}
