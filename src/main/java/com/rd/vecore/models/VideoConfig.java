/*
 * Wraps a VideoConfiguration object and exposes its video output settings through chainable
 * setters, adding size clamping and an aspect-ratio mode on top. A new instance starts with a
 * requested ratio of 0 and a 640x0 size. Its hardware decoder is enabled unless RdVECore forces
 * software decoding, and its profile level is adjusted by VideoConfigCompatibilityUtils. The
 * output shape comes either from setVideoSize, which stores an explicit size and clears the
 * requested ratio, or from setAspectRatio, which stores a ratio and a base width with zero height.
 * getAspectRatio answers from whichever of the two modes is active.
 */
package com.rd.vecore.models;

import com.rd.vecore.RdVECore;
import com.rd.vecore.utils.internal.VideoConfigCompatibilityUtils;
import com.rd.xpk.editor.modal.VideoConfiguration;

public class VideoConfig extends AudioConfig {
    private VideoConfiguration mVideoConfiguration = null;
    /**
     * Requested ratio; -1 means none, so getAspectRatio derives the ratio from the stored width
     * and height instead.
     */
    private float mAspectRatio = -1;
    private boolean mCalcSquareSize = false;
    private String mVideoDescription = null;

    public VideoConfig() {
        mVideoConfiguration = new VideoConfiguration();
        mVideoConfiguration.enableHWDecoder(!RdVECore.isForceSWDecoder());
        // Ratio 0 with base 640 calls setVideoSize(640, 0); the zero height takes the unclamped
        // branch, so mAspectRatio stays 0 rather than being reset to -1.
        setAspectRatio(0);

        VideoConfigCompatibilityUtils.fixProfileLevel(mVideoConfiguration);
    }

    public VideoConfig(boolean isFromLaunch) {
        this();
        mVideoConfiguration.enablePreprocess(isFromLaunch);
    }

    public int getBackgroundColor() {
        return mVideoConfiguration.getBackgroundColor();
    }

    public void setBackgroundColor(int backgroundColor) {
        mVideoConfiguration.setBackgroundColor(backgroundColor);
    }

    /**
     * @see #setAspectRatio
     */
    public VideoConfig setVideoSize(int width, int height) {
        // Only a fully positive size is clamped to 176..3840 per side and switches to
        // explicit-size mode; for example 100x5000 becomes 176x3840.
        if (width > 0 && height > 0) {
            width = Math.max(176, Math.min(3840, width));
            height = Math.max(176, Math.min(3840, height));
            mVideoConfiguration.setVideoSize(width, height);
            mAspectRatio = -1;
        } else {
            // A zero or negative dimension is stored unchanged and the requested ratio is kept;
            // setAspectRatio depends on this by passing height 0.
            mVideoConfiguration.setVideoSize(width, height);
        }
        return this;
    }

    public int getVideoWidth() {
        return mVideoConfiguration.getVideoWidth();
    }

    /**
     * @see #setVideoSize
     */
    public int getVideoHeight() {
        return mVideoConfiguration.getVideoHeight();
    }


    /**
     * @param baseSize    基准尺寸
     * @param aspectRatio 视频比例
     * @see #setVideoSize
     */
    public VideoConfig setAspectRatio(int baseSize, float aspectRatio) {
        // Negative ratios are ignored entirely, leaving both size and ratio as they were.
        if (aspectRatio >= 0) {
            mAspectRatio = aspectRatio;
            // The base width is raised to at least 176 but not capped, because setVideoSize
            // receives height 0 and skips its clamping branch.
            baseSize = Math.max(baseSize, 176);
            setVideoSize(baseSize, 0);
        }
        return this;
    }

    /**
     * @see #setAspectRatio(int, float)
     * @see #setVideoSize
     */
    public VideoConfig setAspectRatio(float aspectRatio) {
        int baseSize = 640;
        return setAspectRatio(baseSize, aspectRatio);
    }


    public float getAspectRatio() {
        // With no usable size and no requested ratio, the ratio is set to 0 and stays stored, so
        // the division below only runs when both width and height are positive.
        if ((mVideoConfiguration.getVideoWidth() <= 0 || mVideoConfiguration.getVideoHeight() <= 0) &&
                mAspectRatio < 0)
            mAspectRatio = 0;
        // Example: after setVideoSize(1280, 720) this returns about 1.778; after
        // setAspectRatio(1.5f) it returns 1.5 even though the stored height is 0.
        return mAspectRatio >= 0 ? mAspectRatio : mVideoConfiguration.getVideoWidth() * 1.0f / mVideoConfiguration.getVideoHeight();
    }

    public VideoConfig setVideoFrameRate(int videoFrameRate) {
        mVideoConfiguration.setVideoFrameRate(videoFrameRate);
        return this;
    }

    public int getVideoFrameRate() {
        return mVideoConfiguration.getVideoFrameRate();
    }


    public VideoConfig setVideoEncodingBitRate(int videoEncodingBitRate) {
        mVideoConfiguration.setVideoEncodingBitRate(videoEncodingBitRate);
        return this;
    }


    public int getVideoEncodingBitRate() {
        return mVideoConfiguration.getVideoEncodingBitRate();
    }

    /***
     * 设置关键帧间隔，单位：毫秒
     */
    public VideoConfig setKeyFrameTime(int millseconds) {
        mVideoConfiguration.setKeyFrameTime(millseconds);
        return this;
    }

    /***
     * 获取关键帧间隔，单位：毫秒
     */
    public int getKeyFrameTime() {
        return mVideoConfiguration.getKeyFrameTime();
    }


    /**
     * @param flag 视频解码是否使用硬解
     */
    public VideoConfig enableHWDecoder(boolean flag) {
        mVideoConfiguration.enableHWDecoder(flag);
        return this;
    }

    /**
     * @return 视频解码是否使用硬解
     */
    public boolean isEnableHWDecoder() {
        return mVideoConfiguration.HWDecoderEnabled();
    }

    /***
     * 视频编码是否使用硬编码
     */
    public VideoConfig enableHWEncoder(boolean flag) {
        mVideoConfiguration.enableHWEncoder(flag);
        return this;
    }

    /***
     * 是否是硬编码
     */

    public boolean isEnableHWEncoder() {
        return mVideoConfiguration.HWEncoderEnabled();
    }
    /**
     * @param optimizeFlag 是否优化视频网络视频
     */
    public VideoConfig setOptimizeForNet(boolean optimizeFlag) {
        mVideoConfiguration.setOptimizeForNet(optimizeFlag);
        return this;
    }

    public boolean isOptimizeForNet() {
        return mVideoConfiguration.isOptimizeForNet();
    }


    public boolean isCalcSquareSize() {
        return mCalcSquareSize;
    }

    /**
     * 自动根据输入源文件计算
     */
    @Deprecated
    public VideoConfig setCalcSquareSize(boolean calcSquareSize) {
        mCalcSquareSize = calcSquareSize;
        return this;
    }

    public VideoConfiguration getVideoConfiguration() {
        return mVideoConfiguration;
    }

    @Override
    public String toString() {
        return super.toString() + "video:" + mVideoConfiguration + ",audio:" + getAudioConfiguration();
    }

    public String getVideoDescription() {
        return mVideoDescription;
    }

    public void setVideoDescription(String videoDescription) {
        this.mVideoDescription = videoDescription;
    }
}
