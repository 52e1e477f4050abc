/*
 * Contract for moving playback to a given position.
 */
package com.rd.reson8.player.ui;

public interface PlaybackInterface {
    void seekTo(int position);


}
