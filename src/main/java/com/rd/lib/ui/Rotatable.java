package com.rd.lib.ui;

/**
 * 可按设备方向旋转的控件
 */
public interface Rotatable {
    /**
     * @param degree 设备方向角度 (0, 90, 180, 270)
     */
    void setOrientation(int degree);
}
