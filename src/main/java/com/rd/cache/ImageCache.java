/*
 * Two-level bitmap cache: entries go into an LruCache sized in kilobytes and are also compressed
 * into a disk folder, named by the MD5 of the key. Memory and disk lookups are separate calls.
 * ImageResizer's load task checks memory first, then disk, and writes only after producing a new
 * bitmap. ImageCacheParams must be filled in before the constructor, which reads its size and
 * creates the folder.
 */
package com.rd.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片缓存：内存 (LruCache) 与磁盘（缓存目录下的子文件夹）两级
 */
public class ImageCache {

    /**
     * 缓存参数
     */
    public static class ImageCacheParams {
        /**
         * 内存缓存大小，单位：KB
         */
        public int memCacheSize = 1024 * 5;
        /**
         * Under the external cache dir, or the internal one when getExternalCacheDir returns null.
         */
        public File diskCacheDir;
        /**
         * 写入磁盘缓存的格式
         */
        public CompressFormat compressFormat = CompressFormat.JPEG;
        public int compressQuality = 80;

        /**
         * @param diskCacheDirectoryName 缓存目录下的子文件夹名
         */
        public ImageCacheParams(Context context, String diskCacheDirectoryName) {
            File base = context.getExternalCacheDir();
            if (base == null) {
                base = context.getCacheDir();
            }
            diskCacheDir = new File(base, diskCacheDirectoryName);
        }

        /**
         * 内存缓存占最大可用内存的比例 (0.01 - 0.8)
         */
        public void setMemCacheSizePercent(float percent) {
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                        + "between 0.01 and 0.8 (inclusive)");
            }
            // Example: 0.1 with a 256 MB heap limit gives 0.1 × 268435456 / 1024 = 26214 KB.
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }

    private final ImageCacheParams mParams;
    private final LruCache<String, Bitmap> mMemoryCache;

    public ImageCache(ImageCacheParams params) {
        mParams = params;
        // The max size passed in is in KB, the same unit sizeOf returns.
        mMemoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                int kb = value.getByteCount() / 1024;
                // A bitmap under 1 KB counts as 1, so every entry uses some capacity.
                return kb == 0 ? 1 : kb;
            }
        };
        if (!params.diskCacheDir.exists()) {
            params.diskCacheDir.mkdirs();
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    public Bitmap getBitmapFromDiskCache(String key) {
        File file = new File(mParams.diskCacheDir, hashKey(key));
        if (file.exists()) {
            // Decodes at full size with no sampling; the file holds what addBitmapToCache
            // compressed, so with JPEG any alpha is lost.
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        // The memory entry is replaced on every call. The disk file is written only if absent, so
        // a new bitmap for an existing key leaves the old disk copy in place.
        mMemoryCache.put(key, bitmap);
        File file = new File(mParams.diskCacheDir, hashKey(key));
        if (!file.exists()) {
            OutputStream out = null;
            boolean ok = false;
            try {
                out = new FileOutputStream(file);
                ok = bitmap.compress(mParams.compressFormat, mParams.compressQuality, out);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        ok = false;
                        e.printStackTrace();
                    }
                }
                // A failed compress or close deletes the file, so later disk lookups don't find a
                // partial image.
                if (!ok) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Returns the 32-char lowercase hex MD5 of the UTF-8 key, or the decimal hashCode if MD5 or
     * UTF-8 is unavailable. HttpImageFetcher names its downloads with it too.
     */
    static String hashKey(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return String.valueOf(key.hashCode());
        }
    }
}
