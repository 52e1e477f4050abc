/*
 * Holds the encoder and camera settings of a live push: a 480x640 source at 24 fps and 800 kbps, a
 * key frame time of 1, hardware encoding, front camera and autofocus on, with beautify, mirroring
 * and autofocus while recording off. The class has only getters, so every instance reports these
 * defaults.
 */
package com.rd.recorder;

/**
 * Encoder settings of a live push.
 */
public class LiveConfig {
    /**
     * Source size in pixels, portrait: height larger than width.
     */
    private int sourceWidth = 480;
    private int sourceHeight = 640;
    private int fps = 24;
    /**
     * Bits per second: 800 * 1000 = 800000.
     */
    private int bitrate = 800 * 1000;
    private int keyFrameTime = 1;
    private boolean enableHW = true;
    private boolean front = true;
    private boolean enableBeautify = false;
    private boolean enableFrontMirror = false;
    private boolean enableAutoFocus = true;
    private boolean enableAutoFocusRecording = false;

    public int getSourceWidth() {
        return sourceWidth;
    }

    public int getSourceHeight() {
        return sourceHeight;
    }

    public int getFps() {
        return fps;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getKeyFrameTime() {
        return keyFrameTime;
    }

    public boolean isEnableHW() {
        return enableHW;
    }

    public boolean isFront() {
        return front;
    }

    public boolean isEnableBeautify() {
        return enableBeautify;
    }

    public boolean isEnableFrontMirror() {
        return enableFrontMirror;
    }

    public boolean isEnableAutoFocus() {
        return enableAutoFocus;
    }

    public boolean isEnableAutoFocusRecording() {
        return enableAutoFocusRecording;
    }
}
