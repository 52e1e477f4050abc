/*
 * Mutable settings for an image watermark, with times in seconds; each setter returns this so
 * calls can be chained. Placement is chosen by the stored flags. setGravity switches gravity mode
 * on and records the alignment and offsets. setUseLayoutRect selects the layout-rect form.
 * Otherwise mShowMode says how mShowRect is read. Start and end times both default to 0.
 */
package com.rd.vecore.models;

import android.graphics.RectF;
import android.view.Gravity;

/**
 * 图片水印，时间单位：秒。
 * <p>
 * 显示位置三种方式：按 gravity 对齐（带 x、y 偏移）；按布局区域（showRect 为输出的比例，宽或高为 0 时按图片比例算）；
 * 或按显示模式：{@link #MODE_DEFAULT} 中 showRect 的 left/top 定位、right/bottom 为缩放，
 * {@link #MODE_CUSTOM_RECT_NONE} / {@link #MODE_CUSTOM_RECT_EXPANDING} 中 showRect 为输出的比例区域
 */
public class Watermark {

    /**
     * Values accepted by setShowMode; MODE_DEFAULT is what a new watermark starts with.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_CUSTOM_RECT_NONE = 1;
    public static final int MODE_CUSTOM_RECT_EXPANDING = 2;

    private final String mPath;
    private RectF mShowRect;
    private int mShowMode = MODE_DEFAULT;
    private float mStartTime = 0;
    private float mEndTime = 0;
    private boolean mGravityMode = false;
    /**
     * The default alignment is the bottom-right corner, and it takes effect only once gravity mode
     * is on.
     */
    private int mGravity = Gravity.RIGHT | Gravity.BOTTOM;
    private int mXAdj;
    private int mYAdj;
    private boolean mUseLayoutRect = false;

    /**
     * @param path 图片路径（可为 asset:// 开头的 assets 资源）
     */
    public Watermark(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public RectF getShowRect() {
        // Returns the stored rect itself, not a copy, so changing the returned object changes this
        // watermark.
        return mShowRect;
    }

    public Watermark setShowRect(RectF showRect) {
        // Stores a copy, so later edits to the caller's rect do not move the watermark; null
        // clears the rect.
        mShowRect = showRect != null ? new RectF(showRect) : null;
        return this;
    }

    public int getShowMode() {
        return mShowMode;
    }

    /**
     * Any int is stored; it is not checked against the three MODE_ constants.
     */
    public Watermark setShowMode(int showMode) {
        mShowMode = showMode;
        return this;
    }

    public float getStartTime() {
        return mStartTime;
    }

    public Watermark setStartTime(float startTime) {
        mStartTime = startTime;
        return this;
    }

    public float getEndTime() {
        return mEndTime;
    }

    public Watermark setEndTime(float endTime) {
        mEndTime = endTime;
        return this;
    }

    public boolean isGravityMode() {
        return mGravityMode;
    }

    public Watermark setGravityMode(boolean gravityMode) {
        mGravityMode = gravityMode;
        return this;
    }

    /**
     * 按 gravity 对齐显示（带 x、y 偏移），同时开启 gravity 方式
     */
    public Watermark setGravity(int gravity, int xAdj, int yAdj) {
        // Gravity mode stays on until setGravityMode(false) is called, and that call keeps the
        // stored gravity and offsets.
        mGravityMode = true;
        mGravity = gravity;
        mXAdj = xAdj;
        mYAdj = yAdj;
        return this;
    }

    public int getGravity() {
        return mGravity;
    }

    public int getXAdj() {
        return mXAdj;
    }

    public int getYAdj() {
        return mYAdj;
    }

    public boolean isUseLayoutRect() {
        return mUseLayoutRect;
    }

    public Watermark setUseLayoutRect(boolean useLayoutRect) {
        mUseLayoutRect = useLayoutRect;
        return this;
    }
}
