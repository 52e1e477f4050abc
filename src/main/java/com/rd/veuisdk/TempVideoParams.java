package com.rd.veuisdk;

import com.rd.vecore.Music;

/**
 * The music chosen for the video being edited, shared by the editor's screens.
 */
public class TempVideoParams {

    private static TempVideoParams instance;

    private Music mMusic;

    public static synchronized TempVideoParams getInstance() {
        if (instance == null) {
            instance = new TempVideoParams();
        }
        return instance;
    }

    public Music getMusic() {
        return mMusic;
    }

    public void setMusicObject(Music music) {
        mMusic = music;
    }
}
