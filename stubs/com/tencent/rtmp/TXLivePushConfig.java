/*
 * Stand-in for Tencent LiteAV live push/play (com.tencent.liteav:LiteAVSDK_Smart, not served by Maven Central;
 * in reality a native streaming engine). A plain device/renderer stand-in: nothing is streamed or drawn; it keeps
 * its state and reports the events the engine would (connect, begin, first frame) on the main thread.
 */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    private int customModeType, hardwareAcceleration, pauseFlag, videoResolution;
    private Bitmap pauseImg;

    public void setCustomModeType(int type) {
        customModeType = type;
    }

    public void setHardwareAcceleration(int mode) {
        hardwareAcceleration = mode;
    }

    public void setPauseFlag(int flag) {
        pauseFlag = flag;
    }

    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }

    public void setVideoResolution(int resolution) {
        videoResolution = resolution;
    }
}
