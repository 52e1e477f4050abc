/*
 * Answers two device-capability questions with fixed rules: the SDK level gates all-key-frame
 * hardware encoding, and the ImageReader format is always RGBA_8888.
 */
package com.rd.lib.utils;

import android.graphics.PixelFormat;
import android.os.Build;

/**
 * 设备能力判断
 */
public class DeviceSupportUtils {

    /**
     * 硬编码是否支持全关键帧（关键帧间隔为 0）
     */
    public static boolean checkSupportAllKeyFrame() {
        // True from Android 7.1 (API 25) on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    /**
     * ImageReader 默认的像素格式
     */
    public static int getImageReaderFormat() {
        return PixelFormat.RGBA_8888;
    }
}
