/*
 * Adjusts a video configuration's size in place before encoding.
 */
package com.rd.vecore.utils.internal;

import com.rd.xpk.editor.modal.VideoConfiguration;

/**
 * 编码参数兼容处理
 */
public class VideoConfigCompatibilityUtils {

    /**
     * 编码器只接受偶数宽高：奇数的宽、高向下取偶数
     */
    public static void fixProfileLevel(VideoConfiguration configuration) {
        int width = configuration.getVideoWidth();
        int height = configuration.getVideoHeight();
        // Zero or negative sizes are left alone; for example, 721×480 becomes 720×480.
        if (width > 0 && height > 0 && (width % 2 != 0 || height % 2 != 0)) {
            configuration.setVideoSize(width - width % 2, height - height % 2);
        }
    }
}
