/*
 * rotate ignores transformMode and returns the same bitmap when it needs no turn or mirror. save
 * ignores outputFormat, always writes JPEG at config.quality, and only logs write failures.
 */
package com.rd.recorder;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns and saves captured frames (stand-in of the recorder's capture helper, done with the
 * platform's Bitmap).
 */
public class FrameBitmapUtils {

    /** turned by (captureOrientation - displayOrientation), mirrored when flipped */
    public static Bitmap rotate(Bitmap bitmap, int captureOrientation, int displayOrientation,
                                boolean flipped, int transformMode) {
        int degrees = ((captureOrientation - displayOrientation) % 360 + 360) % 360;
        if (degrees == 0 && !flipped) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        if (flipped) {
            m.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    public static void save(Bitmap bitmap, String directory, String path, CameraViewBase.CaptureConfig config) {
        if (path == null) {
            return;
        }
        if (directory != null) {
            new File(directory).mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, config.quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
