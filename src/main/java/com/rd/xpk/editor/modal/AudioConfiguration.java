/*
 * Holds audio parameters in a fixed four-slot int array that the lower layer reads and writes in
 * place through getConfiguration. Every accessor only indexes into that shared array, so a value
 * written by the lower layer is seen by the getters at once. Defaults are 2 channels, 44100 Hz,
 * 128000 bps and 1024 frames per buffer. setInvalidConfig marks all slots -1 before the lower
 * layer fills them.
 */
package com.rd.xpk.editor.modal;

/**
 * 音频参数。参数保存在一个 int 数组里，由 {@link #getConfiguration()} 直接交给底层读写：
 * [0] 声道数，[1] 输入采样率，[2] 码率，[3] 每个缓冲的帧数
 */
public class AudioConfiguration {

    private static final int INDEX_NUM_CHANNELS = 0;
    private static final int INDEX_IN_SAMPLERATE = 1;
    private static final int INDEX_BITRATE = 2;
    private static final int INDEX_FRAME_SIZE_PER_BUFFER = 3;
    /**
     * Array length; each INDEX_ constant must stay below it, and the slot layout is what the lower
     * layer reads.
     */
    private static final int SIZE = 4;

    private final int[] mConfiguration = new int[SIZE];

    public AudioConfiguration() {
        mConfiguration[INDEX_NUM_CHANNELS] = 2;
        mConfiguration[INDEX_IN_SAMPLERATE] = 44100;
        mConfiguration[INDEX_BITRATE] = 128000;
        mConfiguration[INDEX_FRAME_SIZE_PER_BUFFER] = 1024;
    }

    /**
     * 底层读写的参数数组（不是副本）
     */
    public int[] getConfiguration() {
        return mConfiguration;
    }

    /**
     * 所有参数置为无效值 (-1)，之后由底层填入
     */
    public void setInvalidConfig() {
        for (int i = 0; i < SIZE; i++) {
            mConfiguration[i] = -1;
        }
    }

    /**
     * 声道数与采样率都有效时为有效音频
     */
    public boolean isValid() {
        // Bitrate and frame size are not checked. After setInvalidConfig this stays false until
        // both channels and sample rate hold positive values.
        return mConfiguration[INDEX_NUM_CHANNELS] > 0 && mConfiguration[INDEX_IN_SAMPLERATE] > 0;
    }

    public int getNumChannels() {
        return mConfiguration[INDEX_NUM_CHANNELS];
    }

    public void setNumChannels(int numChannels) {
        mConfiguration[INDEX_NUM_CHANNELS] = numChannels;
    }

    public int getInSamplerate() {
        return mConfiguration[INDEX_IN_SAMPLERATE];
    }

    public void setInSamplerate(int samplerate) {
        mConfiguration[INDEX_IN_SAMPLERATE] = samplerate;
    }

    public int getBitrate() {
        return mConfiguration[INDEX_BITRATE];
    }

    public void setBitrate(int bitrate) {
        mConfiguration[INDEX_BITRATE] = bitrate;
    }

    /**
     * There is no matching getter; this slot is read only through the raw array.
     */
    public void setFrameSizePerBuffer(int frameSize) {
        mConfiguration[INDEX_FRAME_SIZE_PER_BUFFER] = frameSize;
    }

    @Override
    public String toString() {
        return "AudioConfiguration{channels=" + getNumChannels() + ", samplerate=" + getInSamplerate()
                + ", bitrate=" + getBitrate() + "}";
    }
}
