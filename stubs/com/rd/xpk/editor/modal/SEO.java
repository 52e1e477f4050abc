package com.rd.xpk.editor.modal;

import android.util.SparseArray;

/**
 * Stand-in for the engine's special-effect object (caption, watermark or effect sprite drawn from
 * an image file); the native engine that would draw it can't be had. It keeps its image files,
 * size and repeat range as given.
 */
public class SEO extends ImageObject {

    private final SparseArray<String> mMediaFilePaths = new SparseArray<>();
    private int mRepeatStartIndex = -1;
    private int mRepeatEndIndex = -1;

    public SEO(int nWidth, int nHeight) {
        this(null, nWidth, nHeight);
    }

    public SEO(String mediaFilePath, int nWidth, int nHeight) {
        super(mediaFilePath, 0, nWidth, nHeight);
    }

    @Override
    protected int getMediaObjectType() {
        return 6;
    }

    /** a frame image shown from the given time (ms) on */
    public void addMediaFilePath(long time, String path) {
        mMediaFilePaths.put((int) time, path);
    }

    public void setRepeatStartIndex(int index) {
        mRepeatStartIndex = index;
    }

    public void setRepeatEndIndex(int index) {
        mRepeatEndIndex = index;
    }
}
