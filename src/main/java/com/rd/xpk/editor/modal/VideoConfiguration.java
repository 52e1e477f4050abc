/*
 * Holds video encode and decode parameters in a fixed fourteen-slot int array that the lower layer
 * reads and writes in place via getConfiguration. Setters and getters only index into that array.
 * Booleans are stored as 0 or 1 through toInt, and any nonzero value is read back as true.
 * Defaults are 4000000 bps, 30 fps, a one-second key-frame interval, and hardware encoder and
 * decoder on; every other slot starts at zero. calcMaxInputBufferSize reads the stored size, so
 * setVideoSize must come first.
 */
package com.rd.xpk.editor.modal;

/**
 * 视频参数。参数保存在一个 int 数组里，由 {@link #getConfiguration()} 直接交给底层读写
 * （下标见各 INDEX_ 常量；布尔值以 0/1 保存）
 */
public class VideoConfiguration {

    private static final int INDEX_WIDTH = 0;
    private static final int INDEX_HEIGHT = 1;
    private static final int INDEX_BITRATE = 2;
    private static final int INDEX_FRAME_RATE = 3;
    private static final int INDEX_KEY_FRAME_TIME = 4;
    private static final int INDEX_ROTATE = 5;
    private static final int INDEX_DURATION = 6;
    private static final int INDEX_HAS_AUDIO = 7;
    private static final int INDEX_BG_COLOR = 8;
    private static final int INDEX_HW_ENCODER = 9;
    private static final int INDEX_HW_DECODER = 10;
    private static final int INDEX_PREPROCESS = 11;
    private static final int INDEX_OPTIMIZE_FOR_NET = 12;
    private static final int INDEX_MAX_INPUT_BUFFER_SIZE = 13;
    /**
     * Array length; each INDEX_ constant must be below it. The layout is what the lower layer
     * reads, so slots cannot be reordered.
     */
    private static final int SIZE = 14;

    private final int[] mConfiguration = new int[SIZE];

    public VideoConfiguration() {
        // Width, height, rotation, duration, the audio flag, background color, preprocess, network
        // optimization and buffer size all keep Java's default zero until set.
        mConfiguration[INDEX_BITRATE] = 4000 * 1000;
        mConfiguration[INDEX_FRAME_RATE] = 30;
        mConfiguration[INDEX_KEY_FRAME_TIME] = 1;
        mConfiguration[INDEX_HW_ENCODER] = 1;
        mConfiguration[INDEX_HW_DECODER] = 1;
    }

    /**
     * 底层读写的参数数组（不是副本）
     */
    public int[] getConfiguration() {
        return mConfiguration;
    }

    private static int toInt(boolean b) {
        return b ? 1 : 0;
    }

    public void setVideoSize(int width, int height) {
        mConfiguration[INDEX_WIDTH] = width;
        mConfiguration[INDEX_HEIGHT] = height;
    }

    public int getVideoWidth() {
        return mConfiguration[INDEX_WIDTH];
    }

    public int getVideoHeight() {
        return mConfiguration[INDEX_HEIGHT];
    }

    public void setVideoEncodingBitRate(int bitRate) {
        mConfiguration[INDEX_BITRATE] = bitRate;
    }

    public int getVideoEncodingBitRate() {
        return mConfiguration[INDEX_BITRATE];
    }

    public void setVideoFrameRate(int frameRate) {
        mConfiguration[INDEX_FRAME_RATE] = frameRate;
    }

    public int getVideoFrameRate() {
        return mConfiguration[INDEX_FRAME_RATE];
    }

    /**
     * @param keyFrameTime 关键帧间隔，单位：秒；0 为全关键帧
     */
    public void setKeyFrameTime(int keyFrameTime) {
        mConfiguration[INDEX_KEY_FRAME_TIME] = keyFrameTime;
    }

    public int getKeyFrameTime() {
        return mConfiguration[INDEX_KEY_FRAME_TIME];
    }

    public void setVideoRotate(int rotate) {
        mConfiguration[INDEX_ROTATE] = rotate;
    }

    public int getVideoRotate() {
        return mConfiguration[INDEX_ROTATE];
    }

    /**
     * @param duration 单位：毫秒
     */
    public void setDuration(int duration) {
        mConfiguration[INDEX_DURATION] = duration;
    }

    public void setHasAudio(boolean hasAudio) {
        mConfiguration[INDEX_HAS_AUDIO] = toInt(hasAudio);
    }

    public boolean hasAudio() {
        // Any nonzero value counts as true, including one written by the lower layer.
        return mConfiguration[INDEX_HAS_AUDIO] != 0;
    }

    public void setBackgroundColor(int color) {
        mConfiguration[INDEX_BG_COLOR] = color;
    }

    public int getBackgroundColor() {
        return mConfiguration[INDEX_BG_COLOR];
    }

    public void enableHWEncoder(boolean enable) {
        mConfiguration[INDEX_HW_ENCODER] = toInt(enable);
    }

    public boolean HWEncoderEnabled() {
        return mConfiguration[INDEX_HW_ENCODER] != 0;
    }

    public void enableHWDecoder(boolean enable) {
        mConfiguration[INDEX_HW_DECODER] = toInt(enable);
    }

    public boolean HWDecoderEnabled() {
        return mConfiguration[INDEX_HW_DECODER] != 0;
    }

    public void enablePreprocess(boolean enable) {
        mConfiguration[INDEX_PREPROCESS] = toInt(enable);
    }

    public void setOptimizeForNet(boolean optimize) {
        mConfiguration[INDEX_OPTIMIZE_FOR_NET] = toInt(optimize);
    }

    public boolean isOptimizeForNet() {
        return mConfiguration[INDEX_OPTIMIZE_FOR_NET] != 0;
    }

    /**
     * 解码输入缓冲大小：按 YUV420 一帧的大小 (宽 × 高 × 3 / 2) 计算，不超过 maxSize
     */
    public void calcMaxInputBufferSize(int maxSize) {
        // Worked example: 1280 x 720 gives 921600 x 3 / 2 = 1382400 bytes. Computing in long keeps
        // large sizes from overflowing int before the comparison.
        long size = (long) getVideoWidth() * getVideoHeight() * 3 / 2;
        // A zero or negative size (no size set yet) or one above maxSize falls back to maxSize, so
        // the stored value never exceeds maxSize. With maxSize 1000000, the 1382400 above is
        // stored as 1000000.
        mConfiguration[INDEX_MAX_INPUT_BUFFER_SIZE] = (size <= 0 || size > maxSize) ? maxSize : (int) size;
    }

    @Override
    public String toString() {
        return "VideoConfiguration{" + getVideoWidth() + "x" + getVideoHeight()
                + ", bitrate=" + getVideoEncodingBitRate() + ", fps=" + getVideoFrameRate()
                + ", rotate=" + getVideoRotate() + "}";
    }
}
