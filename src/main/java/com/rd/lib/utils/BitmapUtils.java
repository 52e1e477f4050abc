/*
 * Static bitmap helpers: compress to a file after creating its folder, scale to an exact size, and
 * crop to a centered circle with transparent corners.
 */
package com.rd.lib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：保存、缩放、圆形裁剪
 */
public class BitmapUtils {

    /**
     * 保存为 jpg
     *
     * @param quality 压缩质量 (0-100)
     */
    public static void saveBitmapToFile(Bitmap bitmap, int quality, String path) throws IOException {
        saveBitmapToFile(bitmap, false, quality, path);
    }

    /**
     * 保存图片
     *
     * @param png     true 保存为 png，否则 jpg
     * @param quality 压缩质量 (0-100)
     */
    public static void saveBitmapToFile(Bitmap bitmap, boolean png, int quality, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // Creates missing parent folders; if that fails, the FileOutputStream below throws.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            // Closed even when compress throws; an IOException from close goes to the caller.
            out.close();
        }
    }

    /**
     * 缩放到指定大小，大小相同时返回原图
     */
    public static Bitmap getZoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            // Returns the same instance, not a copy, so a caller must not recycle the input when
            // it may be the result.
            return bitmap;
        }
        // Width and height are set independently, so the aspect ratio can change; filtering is on.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 圆形图片（以短边为直径，居中）
     */
    public static Bitmap getCircle(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Draws an opaque disk first; SRC_IN then keeps source pixels only inside that disk,
        // leaving the corners transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Example: a 400×300 bitmap gives size 300, left 50, top 0, so the middle 300×300 square
        // is used.
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size),
                new Rect(0, 0, size, size), paint);
        return out;
    }
}
