/*
 * Contract for one media-store item, image or video. It covers id and size, the full file's Uri
 * and stream, full-size and thumbnail bitmaps with size and rotation options, and read-only, DRM
 * and rotation queries.
 */
package com.rd.gallery;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.InputStream;

/**
 * 媒体库中的一项（图片或视频）
 */
public interface IImage {

    long getId();

    int getWidth();

    int getHeight();

    Uri fullSizeImageUri();

    InputStream fullSizeImageData();

    Bitmap fullSizeBitmap(int minSideLength, int maxNumberOfPixels);

    Bitmap fullSizeBitmap(int minSideLength, int maxNumberOfPixels, boolean rotateAsNeeded, boolean useNative);

    Bitmap thumbBitmap(boolean rotateAsNeeded);

    Bitmap miniThumbBitmap();

    boolean isReadonly();

    boolean isDrm();

    boolean rotateImageBy(int degrees);
}
