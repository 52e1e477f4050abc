/*
 * Mutable builder of recording parameters: each setter stores one value and returns this so calls
 * chain, and each getter returns the value unchanged. No setter checks its input, so any limits
 * are left to the consumer. The defaults give a 640x480 video at 24 fps and 1.5 Mbps with a key
 * frame every second, hardware encoding, the front camera and autofocus on, and beautify,
 * mirroring and both z-order flags off. RecorderSettings.applyConfig copies only the size, frame
 * rate, bit rate, key frame time and hardware flag from it.
 */
package com.rd.recorder.api;

/**
 * 录制参数：输出尺寸、帧率、码率、关键帧间隔、硬编码、前置摄像头、美颜、前置镜像、自动对焦、预览层叠放
 */
public class RecorderConfig {

    private int mVideoWidth = 640;
    private int mVideoHeight = 480;
    private int mVideoFrameRate = 24;
    /**
     * Bits per second: 1500 * 1000 = 1500000.
     */
    private int mVideoBitrate = 1500 * 1000;
    /**
     * Seconds between key frames. 0 asks for all key frames, which
     * DeviceSupportUtils.checkSupportAllKeyFrame reports as supported by hardware encoding only
     * from API 25.
     */
    private int mKeyFrameTime = 1;
    private boolean mEnableHW = true;
    private boolean mEnableFront = true;
    private boolean mEnableBeautify = false;
    /**
     * Stored apart from mEnableBeautify; setting a level does not turn beautify on.
     */
    private int mBeautifyLevel = 0;
    private boolean mEnableFrontMirror = false;
    private boolean mEnableAutoFocus = true;
    private boolean mEnableAutoFocusRecording = false;
    /**
     * The two z-order flags are independent; nothing here stops both from being true.
     */
    private boolean mZOrderOnTop = false;
    private boolean mZOrderMediaOverlay = false;

    /**
     * Width and height are stored as given, with no check that they are positive or that they
     * match a camera size.
     */
    public RecorderConfig setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        return this;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public RecorderConfig setVideoFrameRate(int frameRate) {
        mVideoFrameRate = frameRate;
        return this;
    }

    public int getVideoFrameRate() {
        return mVideoFrameRate;
    }

    public RecorderConfig setVideoBitrate(int bitrate) {
        mVideoBitrate = bitrate;
        return this;
    }

    public int getVideoBitrate() {
        return mVideoBitrate;
    }

    /**
     * @param keyFrameTime 关键帧间隔，单位：秒；0 为全关键帧
     */
    public RecorderConfig setKeyFrameTime(int keyFrameTime) {
        // Negative values are stored as well; nothing here rejects them.
        mKeyFrameTime = keyFrameTime;
        return this;
    }

    public int getKeyFrameTime() {
        return mKeyFrameTime;
    }

    public RecorderConfig setEnableHW(boolean enableHW) {
        mEnableHW = enableHW;
        return this;
    }

    public boolean isEnableHW() {
        return mEnableHW;
    }

    public RecorderConfig setEnableFront(boolean enableFront) {
        mEnableFront = enableFront;
        return this;
    }

    public boolean isEnableFront() {
        return mEnableFront;
    }

    public RecorderConfig setEnableBeautify(boolean enableBeautify) {
        mEnableBeautify = enableBeautify;
        return this;
    }

    public boolean isEnableBeautify() {
        return mEnableBeautify;
    }

    public RecorderConfig setBeauitifyLevel(int level) {
        mBeautifyLevel = level;
        return this;
    }

    public int getBeauitifyLevel() {
        return mBeautifyLevel;
    }

    public RecorderConfig setEnableFrontMirror(boolean enableFrontMirror) {
        mEnableFrontMirror = enableFrontMirror;
        return this;
    }

    public boolean isEnableFrontMirror() {
        return mEnableFrontMirror;
    }

    public RecorderConfig setEnableAutoFocus(boolean enableAutoFocus) {
        mEnableAutoFocus = enableAutoFocus;
        return this;
    }

    public boolean isEnableAutoFocus() {
        return mEnableAutoFocus;
    }

    public RecorderConfig setEnableAutoFocusRecording(boolean enable) {
        mEnableAutoFocusRecording = enable;
        return this;
    }

    public boolean isEnableAutoFocusRecording() {
        return mEnableAutoFocusRecording;
    }

    /**
     * 预览层是否置于窗口最上层
     */
    public RecorderConfig setZOrderOnTop(boolean onTop) {
        mZOrderOnTop = onTop;
        return this;
    }

    public boolean isZOrderOnTop() {
        return mZOrderOnTop;
    }

    /**
     * 预览层是否置于其它媒体层之上
     */
    public RecorderConfig setZOrderMediaOverlay(boolean mediaOverlay) {
        mZOrderMediaOverlay = mediaOverlay;
        return this;
    }

    public boolean isZOrderMediaOverlay() {
        return mZOrderMediaOverlay;
    }
}
