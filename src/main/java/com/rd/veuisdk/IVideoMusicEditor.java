package com.rd.veuisdk;

/**
 * The editor screen hosting a music panel: reloads its preview after the music changed.
 */
public interface IVideoMusicEditor {

    void reload(boolean onlyMusic);
}
