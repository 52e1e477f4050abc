/*
 * Applies a lookup-table colour filter to a bitmap through native code. filterPhotoLookup checks
 * both bitmaps with throwIfCannotDraw, has the native library filter a mutable copy of the source,
 * and returns that copy, or null when the native call reports failure.
 */
package com.rd.gallery;

import android.graphics.Bitmap;
import android.os.Build;

public class PhotoProcessing
{
    private static final String TAG = "PhotoProcessing";

    //
    // Public methods
    //
    public static Bitmap filterPhotoLookup(Bitmap currentBitmap, Bitmap bitmapForLookup, float intensity)
    {
        // Both inputs must be non-null, unrecycled and, from API 17, not a non-premultiplied
        // ARGB_8888 bitmap with alpha; otherwise a RuntimeException is thrown before any copy is
        // made.
        throwIfCannotDraw(currentBitmap);
        throwIfCannotDraw(bitmapForLookup);
        Bitmap.Config config = currentBitmap.getConfig();
        // Filtering the copy leaves the caller's bitmap unchanged; getConfig can return null, in
        // which case ARGB_8888 is used.
        Bitmap bitmap = currentBitmap.copy(config != null ? config : Bitmap.Config.ARGB_8888, true);
        int nSuccess = nativePhotoFilterLookup(bitmap, bitmapForLookup, intensity);
        if (nSuccess < 0)
        {
            bitmap.recycle();
            bitmap = null;
        }
        return bitmap;
    }
    
    //
    // Private methods
    //
    private static void throwIfCannotDraw(Bitmap bitmap) 
    {
        if (bitmap == null)
        {
            throw new RuntimeException(TAG + ": null bitmap");
        }
        if (bitmap.isRecycled()) 
        {
            throw new RuntimeException(TAG + ": trying to use a recycled bitmap " + bitmap);
        }
        // isPremultiplied exists only from API 17, so older devices skip this check.
        if (Build.VERSION.SDK_INT >= 17) 
        {
        	if (bitmap.isPremultiplied() == false && bitmap.getConfig() == Bitmap.Config.ARGB_8888 && bitmap.hasAlpha()) 
        	{
        		throw new RuntimeException(TAG + ": trying to use a non-premultiplied bitmap " + bitmap);
        	}
        }
    }
    
    //
    // Native methods
    //
    private static native int nativePhotoFilterLookup(Bitmap bitmapFilerPhoto, Bitmap bitmapForLookup, float intensity);
    
    static
    {
		System.loadLibrary("RdBase");
    }
}
