package com.rd.reson8.listener;

/**
 * Common type of the music screens' listeners (IFragmentMusic, MusicHeaderHolder's listener).
 */
public interface IMusicListener {
    /**
     * Whether a music track is still loading; play and pause taps are ignored meanwhile.
     */
    boolean isMusicLoading();
}
