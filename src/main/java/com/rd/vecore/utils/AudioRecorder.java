/*
 * Wraps an MP3Recorder bound to the given file and forwards start and stop to it; stop does
 * nothing when no recorder is set.
 */
package com.rd.vecore.utils;

import com.rd.xpk.recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

    private MP3Recorder mp3Recorder;

    public AudioRecorder(File file) {
        mp3Recorder = new MP3Recorder(file);
    }

    public void start() throws IOException {
        mp3Recorder.start();
    }

    public void stop() {
        if (mp3Recorder != null) {
            mp3Recorder.stop();
        }
    }

}
