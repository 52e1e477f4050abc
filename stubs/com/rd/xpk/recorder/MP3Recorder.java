package com.rd.xpk.recorder;

import java.io.File;

/**
 * Stand-in for the engine's MP3 recorder (native encoder, can't be had): start creates the output
 * file, which stays empty; stop ends the recording.
 */
public class MP3Recorder {

    private final File mFile;
    private boolean mRecording;

    public MP3Recorder(File file) {
        mFile = file;
    }

    public void start() {
        if (mRecording) {
            return;
        }
        try {
            File dir = mFile.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            mFile.createNewFile();
            mRecording = true;
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        mRecording = false;
    }
}
