/*
 * Value object describing one Lottie thumbnail source: a time span, a Lottie key and a layer info,
 * plus either a media object or a file path. Each constructor fills only one of the two sources
 * and leaves the other null, so callers can tell which kind they hold by checking for null. Fields
 * are set only in the constructors and exposed through getters.
 */
package com.rd.vecore.utils.internal;

import com.rd.vecore.models.AEFragmentInfo;
import com.rd.vecore.models.MediaObject;

public class LottieThumb {
    private static final String TAG = "LottieThumb";
    private float mStart;

    public float getStart() {
        return mStart;
    }

    public float getEnd() {
        return mEnd;
    }

    public String getLottieKey() {
        return mLottieKey;
    }

    public String getFile() {
        return mFile;
    }

    public MediaObject getMediaObject() {
        return mMediaObject;
    }

    public AEFragmentInfo.LayerInfo getLayerInfo() {
        return mLayerInfo;
    }

    private float mEnd;
    private String mLottieKey;
    private String mFile;
    private MediaObject mMediaObject;
    private AEFragmentInfo.LayerInfo mLayerInfo;

    /**
     * Includes all six fields, whichever source is null.
     */
    @Override public String toString() {
        return "LottieThumb{" +
                "mStart=" + mStart +
                ", mEnd=" + mEnd +
                ", mLottieKey='" + mLottieKey + '\'' +
                ", mMediaObject=" + mMediaObject +
                ", mFile='" + mFile + '\'' +
                ", mLayerInfo=" + mLayerInfo +
                '}';
    }

    /**
     * Media-based form; mFile stays null.
     */
    public LottieThumb(float start, float end, String lottieKey, MediaObject mediaObject, AEFragmentInfo.LayerInfo layerInfo) {
        mStart = start;
        mEnd = end;
        mLottieKey = lottieKey;
        mMediaObject = mediaObject;
        mLayerInfo = layerInfo;
    }
    /**
     * File-based form; mMediaObject stays null.
     */
    public LottieThumb(float start, float end, String lottieKey, String file, AEFragmentInfo.LayerInfo layerInfo) {
        mStart = start;
        mEnd = end;
        mLottieKey = lottieKey;
        mFile = file;
        mLayerInfo = layerInfo;
    }

}
