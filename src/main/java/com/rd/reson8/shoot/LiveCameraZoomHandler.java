/*
 * Turns pinch-gesture scale factors into a zoom level kept between 0 and 1. Each gesture's change
 * is added to the running level, and the listener hears only real changes; reset sets the level
 * back to 0 without notifying it.
 */
package com.rd.reson8.shoot;

import android.content.Context;

import com.rd.recorder.ICameraZoomHandler;

/**
 * 双指缩放镜头：把手势的缩放比例换算成 0~1 的变焦等级
 */
public class LiveCameraZoomHandler implements ICameraZoomHandler {

    /**
     * 变焦等级变化
     */
    public interface IZoomListener {
        void onZoom(float level);
    }

    private Context mContext;
    private IZoomListener mListener;
    private float mZoomLevel = 0;

    public LiveCameraZoomHandler(Context context, IZoomListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * @param scaleFactor 本次手势的缩放比例（>1 放大）
     */
    public void onScale(float scaleFactor) {
        // The factor's distance from 1 is added, then clamped: level 0.3 with factor 1.2 gives
        // 0.5, while factor 0.5 gives -0.2, clamped to 0.
        float level = Math.max(0, Math.min(1, mZoomLevel + (scaleFactor - 1)));
        if (level != mZoomLevel) {
            mZoomLevel = level;
            if (mListener != null) {
                mListener.onZoom(mZoomLevel);
            }
        }
    }

    @Override
    public float getZoomLevel() {
        return mZoomLevel;
    }

    public void reset() {
        mZoomLevel = 0;
    }
}
