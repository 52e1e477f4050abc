/*
 * Allows one recording at a time, and a second start throws -5. Type 2 creates empty target and
 * audio files, and an IO failure becomes -4. Start and stop broadcast begin and end events, while
 * release sends none.
 */
package com.rd.recorder;

import android.content.Context;
import android.text.TextUtils;

import com.rd.recorder.api.IRecorderSourceCustom;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the recorder fed by the app's own frames (encoder can't be had): a local recording
 * creates its file and reports begin/end like the camera view.
 */
public class CustomSourceRecorder implements IRecorderSourceCustom {

    private final Context context;
    private boolean recording;
    private int recordType;
    private String path;

    public CustomSourceRecorder(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startRecord(int recordType, String path, String audioPath, double speed) throws RecorderStateException {
        if (recording) {
            throw new RecorderStateException(-5, "already recording");
        }
        if (recordType == 2) {
            try {
                File f = new File(path);
                if (f.getParentFile() != null) {
                    f.getParentFile().mkdirs();
                }
                f.createNewFile();
                if (!TextUtils.isEmpty(audioPath)) {
                    new File(audioPath).createNewFile();
                }
            } catch (IOException e) {
                throw new RecorderStateException(-4, e.getMessage());
            }
        }
        this.recordType = recordType;
        this.path = path;
        recording = true;
        context.sendBroadcast(RecorderBroadcasts.buildRecorderEvent(source(), RecorderBroadcasts.EVENT_BEGIN, 1, path));
    }

    private int source() {
        return recordType == 1 ? RecorderBroadcasts.SOURCE_LIVE : RecorderBroadcasts.SOURCE_LOCAL;
    }

    public boolean stopRecord() {
        if (!recording) {
            return false;
        }
        recording = false;
        context.sendBroadcast(RecorderBroadcasts.buildRecorderEvent(source(), RecorderBroadcasts.EVENT_END, 1, path));
        return true;
    }

    public boolean isRecording() {
        return recording;
    }

    public void release() {
        recording = false;
    }
}
