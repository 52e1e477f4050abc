/*
 * Callbacks a music fragment exposes for playback control, loading state, search and back
 * navigation, on top of IMusicListener events.
 */
package com.rd.reson8.ui.music;

import com.rd.reson8.listener.IMusicListener;
import com.rd.reson8.tcloud.model.MusicInfo;

public interface IFragmentMusic extends IMusicListener {
    void pauseMusic();
    boolean isPlaying();
    void playMusic();
    void setAndPlayMusic(MusicInfo musicInfo);
    void setLoading(boolean isLoading);

    void searchMusic();
    void onBack();
}
