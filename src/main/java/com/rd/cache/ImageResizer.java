/*
 * Loads images into ImageViews in the background and downsamples them. loadImage stamps the view
 * with the data's string key, serves a memory-cache hit at once, and otherwise starts a LoadTask
 * on the shared thread pool. The task tries the disk cache, then processBitmap (resource id for
 * Integer data, file path otherwise, overridable by subclasses), and stores new results in both
 * cache levels. It sets the bitmap only if the view's tag still holds that key. The static helpers
 * decode bounds first, so inSampleSize is chosen before any pixels are allocated.
 */
package com.rd.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.FileDescriptor;
import java.lang.ref.WeakReference;

/**
 * 异步加载图片并缩放到指定大小；可加内存/磁盘缓存。
 * data 为 Integer 时是资源 id，否则按文件路径解码（子类可改写 {@link #processBitmap(Object)}）
 */
public class ImageResizer {

    /**
     * Target size used by processBitmap; subclasses read these directly.
     */
    protected int mImageWidth;
    protected int mImageHeight;
    protected final Resources mResources;
    /**
     * Null until addImageCache is called; every cache access checks for null, so loading works
     * without caching.
     */
    private ImageCache mImageCache;

    public ImageResizer(Context context, int imageWidth, int imageHeight) {
        mResources = context.getResources();
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
    }

    public ImageResizer(Context context, int imageSize) {
        this(context, imageSize, imageSize);
    }

    public void addImageCache(Context context, ImageCache.ImageCacheParams cacheParams) {
        mImageCache = new ImageCache(cacheParams);
    }

    protected ImageCache getImageCache() {
        return mImageCache;
    }

    /**
     * 加载 data 对应的图片到 imageView（先查内存缓存，否则在后台加载）
     */
    public void loadImage(Object data, ImageView imageView) {
        if (data == null || imageView == null) {
            return;
        }
        String key = String.valueOf(data);
        Bitmap cached = mImageCache != null ? mImageCache.getBitmapFromMemCache(key) : null;
        if (cached != null) {
            // Setting the tag on a hit too makes a task still running for an earlier key fail its
            // tag check instead of overwriting this image.
            imageView.setTag(key);
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setTag(key);
        // THREAD_POOL_EXECUTOR runs tasks in parallel, so results may arrive out of request order;
        // the tag check in onPostExecute covers that.
        new LoadTask(data, imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class LoadTask extends AsyncTask<Void, Void, Bitmap> {
        private final Object mData;
        private final String mKey;
        /**
         * Weak so a pending task doesn't keep a discarded view alive; onPostExecute skips a
         * collected view.
         */
        private final WeakReference<ImageView> mViewRef;

        LoadTask(Object data, ImageView imageView) {
            mData = data;
            mKey = String.valueOf(data);
            mViewRef = new WeakReference<>(imageView);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // A disk hit is returned as is; only a bitmap made by processBitmap is written back to
            // memory and disk.
            Bitmap bitmap = mImageCache != null ? mImageCache.getBitmapFromDiskCache(mKey) : null;
            if (bitmap == null) {
                bitmap = processBitmap(mData);
                if (bitmap != null && mImageCache != null) {
                    mImageCache.addBitmapToCache(mKey, bitmap);
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            ImageView view = mViewRef.get();
            // 视图已被复用加载其它图片时不再设置
            if (view != null && bitmap != null && mKey.equals(view.getTag())) {
                view.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 载入并缩放图片
     */
    protected Bitmap processBitmap(Object data) {
        if (data instanceof Integer) {
            return decodeSampledBitmapFromResource(mResources, (Integer) data, mImageWidth, mImageHeight);
        }
        // Any non-Integer data is decoded as a path via toString; a null from BitmapFactory, for a
        // missing or undecodable file, is passed through.
        return decodeSampledBitmapFromFile(data.toString(), mImageWidth, mImageHeight);
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only decode fills outWidth and outHeight without allocating pixels; the
        // second decode uses the sample computed from them.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filename, options);
    }

    public static Bitmap decodeSampledBitmapFromDescriptor(FileDescriptor fileDescriptor, int reqWidth,
                                                           int reqHeight, ImageCache cache) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }

    /**
     * 将图片缩小到不小于目标大小的 2 的幂分之一（不需要缩小时返回原图）
     */
    public static Bitmap extractSampledBitmapFromBitmap(Bitmap bitmap, int reqWidth, int reqHeight, ImageCache cache) {
        int sample = 1;
        // Example: 1000×800 with a 200×200 target: 500×400 and 250×200 still fit, 125×100 doesn't,
        // so sample ends at 4 and the result is 250×200.
        while (bitmap.getWidth() / (sample * 2) >= reqWidth && bitmap.getHeight() / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        if (sample == 1) {
            // With no downscale it returns an immutable copy, not the input, using ARGB_8888 when
            // the config is unknown.
            return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
        }
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / sample, bitmap.getHeight() / sample, true);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image no larger than the target on either side keeps 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubles while both half sides divided by the sample stay at or above the target.
            // Example: 1000×800, target 200×200: halves 500 and 400 pass at 1, 250 and 200 pass at
            // 2, 125 fails at 4. It returns 4, so the decode is about 250×200.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
