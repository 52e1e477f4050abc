/*
 * Keeps the recorder's current video and audio encoder settings, plus camera and effect flags, in
 * one mutable object. applyConfig copies the encoder part of a RecorderConfig into the held
 * VideoConfig2, along with the hardware flag, and leaves the front-camera, beautify, mirror and
 * focus flags as they were; those change only through their own setters. The video config can be
 * replaced whole, while the audio config object is final and only changed in place.
 */
package com.rd.recorder;

import com.rd.recorder.api.RecorderConfig;
import com.rd.recorder.config.AudioConfig2;
import com.rd.recorder.config.VideoConfig2;

/**
 * The recorder's current encoder and camera settings.
 */
public class RecorderSettings {
    /**
     * Not final: setVideoConfig replaces it, after which applyConfig and getKeyFrameTime act on
     * the new object.
     */
    private VideoConfig2 videoConfig = new VideoConfig2();
    /**
     * Final, so a reference taken from getAudioConfig stays current; setAudioEncodingParameters
     * mutates this same object.
     */
    private final AudioConfig2 audioConfig = new AudioConfig2();
    private boolean enableHW = true;
    private boolean enableBeautify = false;
    /**
     * Separate from enableBeautify; nothing here stops both being set at once.
     */
    private boolean enableLowBeautify = false;
    private boolean enableFront = true;
    private boolean enableFrontMirror = false;
    private boolean enableAutoFocus = true;
    private boolean enableAutoFocusRecording = false;

    /** takes the size, frame rate, bit rate, key frame time and hardware flag of config */
    public void applyConfig(RecorderConfig config) {
        // Writes into the current videoConfig in place, so anyone holding it from getVideoConfig
        // sees the new values.
        videoConfig.setSize(config.getVideoWidth(), config.getVideoHeight());
        videoConfig.setFps(config.getVideoFrameRate());
        videoConfig.setBitrate(config.getVideoBitrate());
        videoConfig.setKeyFrameTime(config.getKeyFrameTime());
        enableHW = config.isEnableHW();
    }

    public VideoConfig2 getVideoConfig() {
        return videoConfig;
    }

    public void setVideoConfig(VideoConfig2 config) {
        videoConfig = config;
    }

    public AudioConfig2 getAudioConfig() {
        return audioConfig;
    }

    public void setAudioEncodingParameters(int numChannels, int sampleRate, int bitrate) {
        audioConfig.set(numChannels, sampleRate, bitrate);
    }

    /**
     * Read through videoConfig rather than a field of its own, so it follows both applyConfig and
     * setVideoConfig.
     */
    public int getKeyFrameTime() {
        return videoConfig.getKeyFrameTime();
    }

    public boolean isEnableHW() {
        return enableHW;
    }

    public void setEnableHW(boolean enable) {
        enableHW = enable;
    }

    public boolean isEnableBeautify() {
        return enableBeautify;
    }

    public void setEnableBeautify(boolean enable) {
        enableBeautify = enable;
    }

    public boolean isEnableLowBeautify() {
        return enableLowBeautify;
    }

    public void setEnableLowBeautify(boolean enable) {
        enableLowBeautify = enable;
    }

    public boolean isEnableFront() {
        return enableFront;
    }

    public void setEnableFront(boolean enable) {
        enableFront = enable;
    }

    public boolean isEnableFrontMirror() {
        return enableFrontMirror;
    }

    public void setEnableFrontMirror(boolean enable) {
        enableFrontMirror = enable;
    }

    public boolean isEnableAutoFocus() {
        return enableAutoFocus;
    }

    public void setEnableAutoFocus(boolean enable) {
        enableAutoFocus = enable;
    }

    public boolean isEnableAutoFocusRecording() {
        return enableAutoFocusRecording;
    }

    public void setEnableAutoFocusRecording(boolean enable) {
        enableAutoFocusRecording = enable;
    }
}
