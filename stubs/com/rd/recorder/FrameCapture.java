package com.rd.recorder;

import android.graphics.Bitmap;
import android.opengl.EGLContext;

import java.io.File;

/**
 * Stand-in for the recorder's GL frame capture (reads the drawn frame back, can't be had without
 * GL): a capture hands the callback no frame (null).
 */
public class FrameCapture {

    public interface Callback {
        void onFrameCaptured(Bitmap bitmap);
    }

    private final Callback callback;
    private String path;

    public FrameCapture(Callback callback) {
        this.callback = callback;
    }

    public void capture(EGLContext context, int width, int height, int format, int quality, RecordTarget target) {
        callback.onFrameCaptured(null);
    }

    public String getPath() {
        return path;
    }

    public String getDirectory() {
        return path == null ? null : new File(path).getParent();
    }
}
