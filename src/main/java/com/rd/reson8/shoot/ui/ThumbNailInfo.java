/*
 * Holds one thumbnail entry: a bitmap, a time value, source and destination rectangles, and flags
 * marking the leftmost and rightmost items. recycle frees a live bitmap and always clears the
 * reference.
 */
package com.rd.reson8.shoot.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class ThumbNailInfo {
    public Bitmap bmp;
    public int nTime;
    public Rect src;
    public Rect dst;
    public boolean isLeft = false;// 最左边
    public boolean isRight = false; // 最右边

    public ThumbNailInfo(int nTime, Rect src, Rect dst, boolean isLeft, boolean isright) {
        super();
        this.nTime = nTime;
        this.src = src;
        this.dst = dst;
        this.isLeft = isLeft;
        this.isRight = isright;
    }

    public void recycle() {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
        bmp = null;
    }

}
