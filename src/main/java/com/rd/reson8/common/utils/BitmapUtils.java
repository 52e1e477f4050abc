package com.rd.reson8.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap scaling, cropping and saving.
 */
public class BitmapUtils {

    /**
     * Scales the bitmap to fit inside width x height, keeping its aspect ratio.
     */
    public static Bitmap getBitmap(Bitmap src, int width, int height) {
        if (src == null || src.getWidth() <= 0 || src.getHeight() <= 0) {
            return src;
        }
        float scale = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
        int w = Math.max(1, Math.round(src.getWidth() * scale));
        int h = Math.max(1, Math.round(src.getHeight() * scale));
        return Bitmap.createScaledBitmap(src, w, h, true);
    }

    /**
     * Decodes a picture file to about width x height (sampled, then scaled to fit); null when the
     * file can't be decoded.
     */
    public static Bitmap getBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);
        if (bmp == null) {
            return null;
        }
        Bitmap scaled = getBitmap(bmp, width, height);
        if (scaled != bmp) {
            bmp.recycle();
        }
        return scaled;
    }

    /**
     * The width x height part from the middle of the bitmap (clipped to its size).
     */
    public static Bitmap cropCenter(Bitmap src, int width, int height) {
        int w = Math.min(width, src.getWidth());
        int h = Math.min(height, src.getHeight());
        return Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
    }

    public static void saveBitmapToFile(Bitmap bitmap, String path) {
        saveBitmapToFile(bitmap, path, false);
    }

    /**
     * Writes the bitmap as PNG (isPng) or JPEG (quality 90).
     */
    public static void saveBitmapToFile(Bitmap bitmap, String path, boolean isPng) {
        File file = new File(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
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
