/*
 * Holds three audio encoder values with defaults of one channel, 44100 and 64000. set replaces all
 * three at once, with no checks, and returns the same object so calls can be chained.
 */
package com.rd.recorder.config;

/**
 * Audio encoder settings.
 */
public class AudioConfig2 {
    private int numChannels = 1;
    private int inSamplerate = 44100;
    private int bitrate = 64000;

    public AudioConfig2 set(int numChannels, int inSamplerate, int bitrate) {
        this.numChannels = numChannels;
        this.inSamplerate = inSamplerate;
        this.bitrate = bitrate;
        return this;
    }

    public int getNumChannels() {
        return numChannels;
    }

    public int getInSamplerate() {
        return inSamplerate;
    }

    public int getBitrate() {
        return bitrate;
    }
}
