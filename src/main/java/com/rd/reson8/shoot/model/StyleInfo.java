/*
 * One text style loaded from the style config: background frames in a SparseArray, a default
 * rotation, position and zoom, a local path, a download flag and hint text. The fields are public
 * and set directly by whoever parses the config.
 */
package com.rd.reson8.shoot.model;

import android.util.SparseArray;

/**
 * 文字样式（text_sample/config.json）：背景帧图、默认角度/位置、提示文字
 */
public class StyleInfo {

    /**
     * 一帧背景图：time 毫秒，pic 本地路径
     */
    public static class FrameInfo {
        public int time;
        public String pic;
    }

    public int pid;
    /**
     * 0 图片样式（空文字时显示提示），其它为普通文字
     */
    public int type;
    public float rotateAngle;
    /**
     * true：可拉伸，位置由用户定；false：放在 centerxy 处
     */
    public boolean lashen;
    /**
     * Defaults to the point 0.5, 0.5.
     */
    public float[] centerxy = new float[]{0.5f, 0.5f};
    public float zoomFactor = 1f;
    public String mlocalpath;
    public boolean isdownloaded;
    /**
     * Starts empty and is filled by callers.
     */
    public SparseArray<FrameInfo> frameArray = new SparseArray<>();
    private String hint;

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
