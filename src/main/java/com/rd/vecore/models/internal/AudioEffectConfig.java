/*
 * Holds the audio effect settings for a clip: pitch, echo and reverb option arrays, and a music
 * filter type. setPitch sets the first three together, the filter type is set separately, and
 * reset returns all of them to their initial values.
 */
package com.rd.vecore.models.internal;

import com.rd.vecore.models.MusicFilterType;

public class AudioEffectConfig {
    private MusicFilterType.MusicReverbOption[] echoParam;
    private MusicFilterType musicFilterType;
    private MusicFilterType.MusicReverbOption[] reverbParam;
    /**
     * 0.5 is both the initial value and the value that reset restores.
     */
    private float audioPitch = 0.5f;

    public void setPitch(float pitch, MusicFilterType.MusicReverbOption[] echoParam,
                         MusicFilterType.MusicReverbOption[] reverbParam) {
        this.audioPitch = pitch;
        this.echoParam = echoParam;
        this.reverbParam = reverbParam;
    }

    public void reset() {
        this.echoParam = null;
        this.reverbParam = null;
        musicFilterType = null;
        this.audioPitch = 0.5f;
    }

    public void setMusicFilterType(MusicFilterType musicFilterType) {
        this.musicFilterType = musicFilterType;
    }

    public MusicFilterType getMusicFilterType() {
        return musicFilterType;
    }

    public float getAudioPitch() {
        return audioPitch;
    }

    public MusicFilterType.MusicReverbOption[] getEchoParam() {
        return echoParam;
    }

    public MusicFilterType.MusicReverbOption[] getReverbParam() {
        return reverbParam;
    }
}
