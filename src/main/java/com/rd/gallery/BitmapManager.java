/*
 * Process-wide singleton that returns a media-store thumbnail for a row id, picking the video or
 * the image thumbnail store.
 */
package com.rd.gallery;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

/**
 * 取媒体库缩略图
 */
public class BitmapManager {

    private static BitmapManager sManager;

    private BitmapManager() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized BitmapManager instance() {
        if (sManager == null) {
            sManager = new BitmapManager();
        }
        return sManager;
    }

    /**
     * @param kind    缩略图类型（MediaStore 的 MINI_KIND、MICRO_KIND）
     * @param isVideo 是否视频
     */
    @SuppressWarnings("deprecation")
    public Bitmap getThumbnail(String path, ContentResolver cr, long id, int kind,
                               BitmapFactory.Options options, boolean isVideo) {
        // The lookup goes by media-store row id and kind; options are handed to the decode.
        if (isVideo) {
            return MediaStore.Video.Thumbnails.getThumbnail(cr, id, kind, options);
        }
        return MediaStore.Images.Thumbnails.getThumbnail(cr, id, kind, options);
    }
}
