/*
 * Immutable bundle of a view, the image path it is saved to, and its proportional show rect, all
 * fixed at construction.
 */
package com.rd.vecore.models;

import android.graphics.RectF;
import android.view.View;

/**
 * 以一个视图生成的水印：导出时视图保存为 path 处的图片，显示在 showRect（0-1 的比例）
 */
public class WatermarkBuilder {

    private final View mView;
    private final String mPath;
    private final RectF mShowRect;

    public WatermarkBuilder(View view, String path, RectF showRect) {
        mView = view;
        mPath = path;
        // The rect is kept as passed, not copied as Watermark.setShowRect does, so later edits by
        // the caller show through.
        mShowRect = showRect;
    }

    public View getView() {
        return mView;
    }

    public String getPath() {
        return mPath;
    }

    public RectF getShowRect() {
        return mShowRect;
    }
}
