/*
 * Supplies image content for asset ids and keeps decoded bitmaps in two byte-sized LRU caches: one
 * for ids listed in bgList and one for all others. A lookup tries the matching cache, then the
 * delegate, then decoding the asset's file from imagesFolder. Any bitmap that is decoded, or
 * supplied by the delegate as a BitmapResource, goes into the cache it was looked up for. Results
 * are pooled BitmapResource wrappers that only point at the cached bitmap, so recycling a wrapper
 * returns it to the pool while the bitmap stays cached. recycle() empties both caches, which
 * recycles their bitmaps, and resets the background list, the failed-file list and the delegate.
 */
package com.rd.lottie.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.rd.lottie.ImageAssetDelegate;
import com.rd.lottie.LottieImageAsset;
import com.rd.vecore.graphics.BitmapEx;
import com.rd.vecore.graphics.BitmapExFactory;
import com.rd.vecore.models.AEFragmentInfo;
import com.rd.vecore.models.internal.AEFragmentInfoImpl;
import com.rd.vecore.utils.internal.Pools;
import com.rd.xpk.editor.modal.MGroup;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageAssetManager {
    private static final String TAG = "ImageAssetManager";
    /**
     * Both locks are static, so puts and recycle() are serialized across every manager instance,
     * not just this one.
     */
    private static final Object bitmapHashLock = new Object();
    private static final Object bitmapBgHashLock = new Object();
    /**
     * Used in place of mMemoryCache only when mEnableLruCache is false; this map has no size
     * limit.
     */
    private final Map<String, BitmapEx> bitmaps = new HashMap<>();
    private final Context context;
    private ImageAssetDelegate mDelegate;
    private ArrayList<String> bgList = null;
    private final Map<String, LottieImageAsset> imageAssets;
    private String imagesFolder;
    private boolean mEnableLruCache = true;
    private LruCache<String, BitmapEx> mMemoryCache;

    private LruCache<String, BitmapEx> bgCache;
    /**
     * Budgets are in bytes as counted by sizeOf: 60 MiB (62914560) for media and 20 MiB for
     * background. While exporting, media gets 20 MiB and background gets 20 MiB / 3, truncated to
     * 6990506.
     */
    private static final int MAX_CACHE_SIZE = 1024 * 1024 * 60;
    private static final int MAX_BG_CACHE_SIZE = 1024 * 1024 * 20;
    private static final int MAX_BG_EXPORTING_CACHE_SIZE = (int) (MAX_BG_CACHE_SIZE / 3f);
    private static final int MAX_EXPORTING_CACHE_SIZE = 1024 * 1024 * 20;
    private AEFragmentInfoImpl mAEFragmentInfo;
    /**
     * Holds file names whose open or decode threw; readJPGById skips them until recycle() clears
     * the list.
     */
    private ArrayList<String> mFailedKeyList = new ArrayList<>();

    private boolean mUseByExporting;

    public ImageAssetManager(Context context, ImageAssetDelegate delegate, Map<String, LottieImageAsset> imageAssets, boolean useByExporting) {
        mUseByExporting = useByExporting;
        this.context = context;
        if (mEnableLruCache) {
            initLruCache();
        }
        this.imageAssets = imageAssets;
        setDelegate(delegate);
    }

    private AEFragmentInfo.LayerInfo getLayer(String refId) {
        return mAEFragmentInfo != null ? mAEFragmentInfo.getLayer(refId) : null;
    }

    private void initLruCache() {
        // Export mode picks smaller budgets for both caches.
        int cacheSize = mUseByExporting ? MAX_EXPORTING_CACHE_SIZE : MAX_CACHE_SIZE;
        mMemoryCache = new LruCache<String, BitmapEx>(cacheSize) {
            @Override
            protected int sizeOf(String key, BitmapEx bitmap) {
                // Bitmaps count by byte size, so maxSize is a byte budget; a null or already
                // recycled bitmap counts as zero.
                return (bitmap == null || bitmap.isRecycled()) ? 0 : bitmap.getByteCount();
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (oldValue != null) {
                    // Locks on the bitmap so the recycle does not interleave with other code that
                    // synchronizes on the same bitmap.
                    synchronized (oldValue) {
                        oldValue.recycle();
                    }
                }
            }
        };


        cacheSize = mUseByExporting ? MAX_BG_EXPORTING_CACHE_SIZE : MAX_BG_CACHE_SIZE;
        // Same byte accounting and recycle-on-removal rules as the media cache, with its own
        // budget.
        bgCache = new LruCache<String, BitmapEx>(cacheSize) {
            @Override
            protected int sizeOf(String key, BitmapEx bitmap) {
                return (bitmap == null || bitmap.isRecycled()) ? 0 : bitmap.getByteCount();
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (oldValue != null) {
                    synchronized (oldValue) {
                        oldValue.recycle();
                    }
                }
            }
        };

    }

    public void setAEFragmentInfo(AEFragmentInfoImpl info) {
        this.mAEFragmentInfo = info;
    }

    public void setBgList(ArrayList<String> bgList) {
        this.bgList = bgList;
    }


    public void setImageFolder(String imagesFolder) {
        this.imagesFolder = imagesFolder;
        // Adds a trailing slash so file names can be appended directly, e.g. "images" becomes
        // "images/". A null or empty folder is stored as is, which turns off the file fallback.
        if (!TextUtils.isEmpty(imagesFolder)
                && imagesFolder.charAt(imagesFolder.length() - 1) != '/') {
            this.imagesFolder += '/';
        }
    }

    public void setDelegate(ImageAssetDelegate assetDelegate) {
        mDelegate = assetDelegate;
    }

    /**
     * Loads the id into the background cache; the returned wrapper is dropped rather than handed
     * back to its pool.
     */
    public void checkBg(String id) {
        resourceForIdByBg(id);
    }

    /**
     * Warms the media cache, then returns the wrapper to the pool right away; the bitmap stays
     * cached.
     */
    public void check(String id) {
        ImageAssetDelegate.Resource resource = resourceForIdByMedia(id);
        if (resource != null) {
            resource.recycle();
        }
    }

    public ImageAssetDelegate.Resource resourceForId(String id) {
        ImageAssetDelegate.Resource resource;
        // Ids in bgList use the background cache and fetchResourceBg. Every other id uses the
        // media path, and so does every id once bgList is null.
        if (bgList != null && bgList.contains(id)) {
            resource = resourceForIdByBg(id);
        } else {
            resource = resourceForIdByMedia(id);
        }
        return resource;
    }

    private ImageAssetDelegate.Resource resourceForIdByMedia(String id) {
        BitmapEx bitmap;
        if (mEnableLruCache) {
            bitmap = mMemoryCache.get(id);
        } else {
            bitmap = bitmaps.get(id);
        }
        // A cache hit only wraps the cached bitmap with the layer info for the id; nothing is
        // decoded.
        if (bitmap != null) {
            return BitmapResource.obtain(bitmap, getLayer(id));
        }


        LottieImageAsset imageAsset = this.imageAssets.get(id);
        if (imageAsset == null) {
            return null;
        }

        // Locking on the asset serializes delegate fetches and file reads for the same id.
        synchronized (imageAsset) {
            ImageAssetDelegate.Resource resource;
            if (mDelegate != null) {
                if (mAEFragmentInfo != null) {
                    // The fragment's output size limit is copied onto the asset before the
                    // delegate receives it.
                    imageAsset.outputMaxWH = mAEFragmentInfo.outputMaxWH;
                }
                resource = mDelegate.fetchResource(imageAsset);
                if (resource != null) {
                    if (resource.getContent() != null) {
                        // Only BitmapResource content is cached; other resource types with content
                        // are returned uncached. A resource with null content is recycled before
                        // falling back to the file.
                        if (resource instanceof BitmapResource) {
                            BitmapEx bmp = ((BitmapResource) resource).getContent();
                            putBitmap(id, bmp);
                        }

                        return resource;
                    }
                    resource.recycle();
                }
            }

            // Reached when there is no delegate or it produced nothing usable.
            resource = readJPGById(imageAsset, false);
            return resource;
        }
    }

    /**
     * Mirrors resourceForIdByMedia, but uses bgCache, fetchResourceBg and the background flag for
     * the file read.
     */
    private ImageAssetDelegate.Resource resourceForIdByBg(String id) {
        BitmapEx bitmap;
        bitmap = bgCache.get(id);
        if (bitmap != null) {
            return BitmapResource.obtain(bitmap, getLayer(id));
        }
        LottieImageAsset imageAsset = this.imageAssets.get(id);

        if (imageAsset == null) {
            return null;
        }

        synchronized (imageAsset) {
            ImageAssetDelegate.Resource resource;
            if (mDelegate != null) {
                if (mAEFragmentInfo != null) {
                    imageAsset.outputMaxWH = mAEFragmentInfo.outputMaxWH;
                }
                resource = mDelegate.fetchResourceBg(imageAsset);
                if (resource != null) {
                    if (resource.getContent() != null) {
                        if (resource instanceof BitmapResource) {
                            BitmapEx bmp = ((BitmapResource) resource).getContent();
                            putBitmapBg(id, bmp);
                        }

                        return resource;
                    }
                    resource.recycle();
                }
            }

            resource = readJPGById(imageAsset, true);
            return resource;
        }
    }


    private ImageAssetDelegate.Resource readJPGById(LottieImageAsset imageAsset, boolean bg) {
        ImageAssetDelegate.Resource path = null;
        // Without an images folder there is no file fallback, and null is returned.
        if (!TextUtils.isEmpty(imagesFolder)) {

            String fileName = imageAsset.getFileName();
            String file = imagesFolder + fileName;
            boolean failed;
            // Failures are keyed by file name, not id, so ids sharing a file also share its
            // failure.
            synchronized (mFailedKeyList) {
                failed = mFailedKeyList.contains(fileName);
            }
            if (failed) {
                return path;
            }
            BitmapEx bitmap = null;
            InputStream is = null;
            try {
                // A folder starting with '/' is read as a filesystem path and anything else as a
                // path inside the app's assets. E.g. "images/" + "img_0.png" opens the asset
                // images/img_0.png.
                if (imagesFolder.startsWith("/")) {
                    is = new FileInputStream(file);
                } else {
                    is = context.getAssets().open(file);
                }
                bitmap = decodeByInputStream(is);

            } catch (IOException e) {
                Log.w(TAG, "readJPGById>Unable to open", e);
                synchronized (mFailedKeyList) {
                    mFailedKeyList.add(fileName);
                }
            } catch (Exception e) {
                Log.w(TAG, "readJPGById:  exception:" + e);
                synchronized (mFailedKeyList) {
                    mFailedKeyList.add(fileName);
                }
            } finally {
                // The stream is closed on every path, and an error while closing is ignored.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
            if (bitmap != null) {
                // The bitmap goes into the cache matching the caller's path, keyed by asset id.
                if (bg) {
                    putBitmapBg(imageAsset.getId(), bitmap);
                } else {
                    putBitmap(imageAsset.getId(), bitmap);
                }
                path = BitmapResource.obtain(bitmap, getLayer(imageAsset.getId()));
            }
        }
        return path;
    }

    private BitmapEx decodeByInputStream(InputStream inputStream) throws Exception {
        BitmapExFactory.Options opts = new BitmapExFactory.Options();
        // Decodes with inScaled on and a source density of 160; the resulting size depends on how
        // BitmapExFactory applies these options.
        opts.inScaled = true;
        opts.inDensity = 160;
        return BitmapExFactory.decodeStream(inputStream, null, opts);
    }

    public void recycle() {

        synchronized (bitmapHashLock) {
            if (mEnableLruCache) {
                // evictAll removes every entry, and entryRemoved recycles each bitmap.
                mMemoryCache.evictAll();
            } else {
                Iterator<Map.Entry<String, BitmapEx>> it = bitmaps.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, BitmapEx> entry = it.next();
                    BitmapEx tmp = entry.getValue();
                    if (tmp != null) {
                        synchronized (tmp) {
                            tmp.recycle();
                        }
                    }
                    it.remove();
                }
            }
        }
        synchronized (bitmapBgHashLock) {
            bgCache.evictAll();
        }
        // Dropping bgList sends every later lookup through the media path until setBgList is
        // called again.
        if (bgList != null) {
            bgList.clear();
            bgList = null;
        }

        // Clearing the failed list lets files that failed before be retried.
        if (mFailedKeyList != null) {
            synchronized (mFailedKeyList) {
                mFailedKeyList.clear();
            }
        }
        if (mDelegate != null) {
            mDelegate.recycle();
        }

    }

    public boolean hasSameContext(Context context) {
        // True when both contexts are null or the stored one equals the argument.
        return (context == null && this.context == null) || (this.context != null && this.context.equals(context));
    }


    private BitmapEx putBitmap(String key, BitmapEx bitmap) {
        BitmapEx stringBitmapExMap = null;
        synchronized (bitmapHashLock) {
            // Null or recycled bitmaps are not stored. The return value is the bitmap previously
            // under the key, which in LRU mode entryRemoved has already recycled.
            if (bitmap != null && !bitmap.isRecycled()) {
                if (mEnableLruCache) {
                    stringBitmapExMap = mMemoryCache.put(key, bitmap);
                } else {
                    stringBitmapExMap = bitmaps.put(key, bitmap);
                }
            }
        }
        return stringBitmapExMap;
    }

    private BitmapEx putBitmapBg(String key, BitmapEx bitmap) {
        synchronized (bitmapBgHashLock) {
            BitmapEx stringBitmapExMap = null;
            if (bitmap != null && !bitmap.isRecycled()) {
                stringBitmapExMap = bgCache.put(key, bitmap);
            }
            return stringBitmapExMap;
        }
    }

    /**
     * Capacity given to each resource wrapper pool.
     */
    private static final int MAX_VAL = 20;

    public static class MediaGroupResource extends ImageAssetDelegate.Resource<MGroup> {
        static Pools.SynchronizedPool<MediaGroupResource> mgResourcePool =
                new Pools.SynchronizedPool<>(MAX_VAL);
        private MGroup mMGroup;
        private AEFragmentInfo.LayerInfo mLayerInfo;

        @Override
        public void recycle() {
            mMGroup = null;
            mLayerInfo = null;

            mgResourcePool.release(MediaGroupResource.this);
        }

        public static MediaGroupResource obtain(MGroup mGroup,
                                                AEFragmentInfo.LayerInfo layerInfo) {
            // Reuses a pooled wrapper when one is available and allocates otherwise; either way
            // both fields end up set to the arguments.
            MediaGroupResource mediaGroupResource = mgResourcePool.acquire();
            if (mediaGroupResource == null) {
                mediaGroupResource = new MediaGroupResource(mGroup, layerInfo);
            } else {
                mediaGroupResource.mLayerInfo = layerInfo;
                mediaGroupResource.mMGroup = mGroup;
            }
            return mediaGroupResource;
        }

        private MediaGroupResource(MGroup MGroup, AEFragmentInfo.LayerInfo layerInfo) {
            super();
            this.mMGroup = MGroup;
            this.mLayerInfo = layerInfo;
        }

        @Override
        public MGroup getContent() {
            return mMGroup;
        }

        @Override
        public AEFragmentInfo.LayerInfo getLayerInfo() {
            return mLayerInfo;
        }
    }


    public static class BitmapResource extends ImageAssetDelegate.Resource<BitmapEx> {
        static Pools.SynchronizedPool<BitmapResource> bitmapResourcePool =
                new Pools.SynchronizedPool<>(MAX_VAL);
        private BitmapEx mBitmap;
        private AEFragmentInfo.LayerInfo mLayerInfo;

        @Override
        public void recycle() {
            mBitmap = null;
            mLayerInfo = null;

            bitmapResourcePool.release(BitmapResource.this);
        }

        public static BitmapResource obtain(BitmapEx bitmap,
                                            AEFragmentInfo.LayerInfo layerInfo) {
            // Same reuse rule as MediaGroupResource.obtain; both branches assign the same two
            // fields.
            BitmapResource bitmapResource = bitmapResourcePool.acquire();
            if (bitmapResource == null) {
                bitmapResource = new BitmapResource();
                bitmapResource.mBitmap = bitmap;
                bitmapResource.mLayerInfo = layerInfo;
            } else {
                bitmapResource.mBitmap = bitmap;
                bitmapResource.mLayerInfo = layerInfo;
            }
            return bitmapResource;
        }

        private BitmapResource() {
            super();
        }

        @Override
        public BitmapEx getContent() {
            return mBitmap;
        }

        @Override
        public AEFragmentInfo.LayerInfo getLayerInfo() {
            return mLayerInfo;
        }

    }

}
