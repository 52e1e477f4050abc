/*
 * Holds video encoder values, each with a default, its own void setter and a getter, and none of
 * them checked. Output size and source size are stored apart, so setting one leaves the other as
 * it was, and both start at 640 by 480.
 */
package com.rd.recorder.config;

/**
 * Video encoder settings: output size, source (camera) size, frame rate, bit rate, key frame time.
 */
public class VideoConfig2 {
    private int width = 640;
    private int height = 480;
    private int sourceWidth = 640;
    private int sourceHeight = 480;
    private int fps = 24;
    /**
     * 1500 * 1000 evaluates to 1500000.
     */
    private int bitrate = 1500 * 1000;
    private int keyFrameTime = 1;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSourceSize(int width, int height) {
        sourceWidth = width;
        sourceHeight = height;
    }

    public int getSourceWidth() {
        return sourceWidth;
    }

    public int getSourceHeight() {
        return sourceHeight;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getFps() {
        return fps;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setKeyFrameTime(int keyFrameTime) {
        this.keyFrameTime = keyFrameTime;
    }

    public int getKeyFrameTime() {
        return keyFrameTime;
    }
}
