package com.rd.vecore.graphics;

import android.graphics.Bitmap;

/**
 * Part of the stand-in for the engine's own drawing layer (com.rd.vecore.graphics, native, can't be
 * had): a bitmap of the engine, here holding a platform Bitmap.
 */
public class BitmapEx {

    private final Bitmap mBitmap;

    private BitmapEx(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /** null for a null bitmap */
    public static BitmapEx createBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapEx(bitmap);
    }

    public static BitmapEx createBitmap(BitmapEx source, int x, int y, int width, int height) {
        return createBitmap(Bitmap.createBitmap(source.mBitmap, x, y, width, height));
    }

    public static BitmapEx createBitmap(BitmapEx source, int x, int y, int width, int height,
                                        android.graphics.Matrix m, boolean filter) {
        return createBitmap(Bitmap.createBitmap(source.mBitmap, x, y, width, height, m, filter));
    }

    Bitmap getBitmap() {
        return mBitmap;
    }

    public int getWidth() {
        return mBitmap.getWidth();
    }

    public int getHeight() {
        return mBitmap.getHeight();
    }

    public int getByteCount() {
        return mBitmap.getByteCount();
    }

    public boolean isRecycled() {
        return mBitmap.isRecycled();
    }

    public void recycle() {
        mBitmap.recycle();
    }
}
