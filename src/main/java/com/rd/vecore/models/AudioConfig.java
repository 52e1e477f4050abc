/*
 * Wraps a single AudioConfiguration created together with this object. setAudioEncodingParameters
 * writes the channel count, sample rate and bitrate into it and returns this for chaining;
 * getAudioConfiguration hands out that same instance, so any later change is seen by whoever holds
 * it.
 */
package com.rd.vecore.models;

import com.rd.xpk.editor.modal.AudioConfiguration;

/**
 * 音频编码参数（导出用）
 */
public class AudioConfig {

    private final AudioConfiguration mAudioConfiguration = new AudioConfiguration();

    public AudioConfig() {
    }

    /**
     * @param numChannels 声道数
     * @param sampleRate  采样率
     * @param bitrate     码率
     */
    public AudioConfig setAudioEncodingParameters(int numChannels, int sampleRate, int bitrate) {
        mAudioConfiguration.setNumChannels(numChannels);
        mAudioConfiguration.setInSamplerate(sampleRate);
        mAudioConfiguration.setBitrate(bitrate);
        return this;
    }

    public AudioConfiguration getAudioConfiguration() {
        return mAudioConfiguration;
    }

    @Override
    public String toString() {
        return "AudioConfig{" + mAudioConfiguration + "}";
    }
}
