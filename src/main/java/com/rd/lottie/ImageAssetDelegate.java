/*
 * Callback contract for fetching image resources for Lottie image assets; each Resource wraps
 * typed content and its layer info, and can be recycled.
 */
package com.rd.lottie;

import com.rd.vecore.models.AEFragmentInfo;

public interface ImageAssetDelegate {

    Resource fetchResource(LottieImageAsset lottieImageAsset);

    Resource fetchResourceBg(LottieImageAsset lottieImageAsset);

    abstract class Resource<T> {
        public abstract T getContent();

        public abstract AEFragmentInfo.LayerInfo getLayerInfo();

        public abstract void recycle();
    }

    @SuppressWarnings("WeakerAccess")
    void recycle();
}
