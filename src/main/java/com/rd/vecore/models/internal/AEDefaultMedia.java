/*
 * Record of an AE template's default media. The reference id and path are fixed at construction,
 * and the pixel size is filled in afterward.
 */
package com.rd.vecore.models.internal;

/**
 * AE 模板自带的默认素材：引用 id、文件路径与尺寸
 */
public class AEDefaultMedia {

    private final String mRefId;
    private final String mPath;
    /**
     * Width and height stay 0 until their setters run, and toString then prints 0x0.
     */
    private int mWidth;
    private int mHeight;

    public AEDefaultMedia(String refId, String path) {
        mRefId = refId;
        mPath = path;
    }

    public String getRefId() {
        return mRefId;
    }

    public String getPath() {
        return mPath;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    @Override
    public String toString() {
        return "AEDefaultMedia{refId=" + mRefId + ", path=" + mPath + ", " + mWidth + "x" + mHeight + "}";
    }
}
