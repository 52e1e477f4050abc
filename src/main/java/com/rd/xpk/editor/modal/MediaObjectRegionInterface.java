package com.rd.xpk.editor.modal;

import com.rd.xpk.editor.EnhanceVideoEditor;

/**
 * 可按输出尺寸确定显示区域的媒体
 */
public interface MediaObjectRegionInterface {
    /**
     * 按输出宽高确定显示区域
     */
    void applyOutputRectangle(int outputWidth, int outputHeight, EnhanceVideoEditor editor);
}
