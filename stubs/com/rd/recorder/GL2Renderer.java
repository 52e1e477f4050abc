/*
 * Only stores what it is given. setFilterFiles drops both paths, and setPreviewParams copies its
 * first two values into outputWidth and outputHeight. getSurfaceTexture is always null, and pause,
 * refresh and release only toggle the paused flag.
 */
package com.rd.recorder;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;

/**
 * Stand-in for the recorder's GL renderer (GL drawing of the camera frames, can't be had here):
 * keeps the filters and settings it is given; no GL surface is made, so the callback's surface
 * methods are never called.
 */
public class GL2Renderer {

    public interface Callback {
        void onSurfaceCreated(GL2Renderer renderer, SurfaceTexture surfaceTexture, EGLContext sharedEGLContext, int textureId);

        void onSurfaceDestroyed(GL2Renderer renderer);

        void onFrameDrawn(GL2Renderer renderer, EGLContext sharedEGLContext, SurfaceTexture videoSurface, RecordTarget target);

        void onRenderModeChanged(GL2Renderer renderer, int mode);
    }

    public boolean frameFlipped = false;
    public int outputWidth;
    public int outputHeight;

    private final Callback callback;
    private final String maskPath;
    private int[] filter = new int[]{0};
    private int[] filter2;
    private double filterProportion;
    private String filterPath;
    private int[] previewParams;
    private boolean cameraChanged;
    private ICustomData customData;
    private boolean paused;

    public GL2Renderer(Callback callback, String maskPath) {
        this.callback = callback;
        this.maskPath = maskPath;
    }

    public int getFilterId() {
        return filter != null && filter.length > 0 ? filter[0] : 0;
    }

    public void setFilter(int[] ids) {
        filter = ids;
        filter2 = null;
    }

    public void setFilters(int[] ids1, int[] ids2, double proportion) {
        filter = ids1;
        filter2 = ids2;
        filterProportion = proportion;
    }

    public void setFilterFiles(String path1, int[] ids1, String path2, int[] ids2, double proportion) {
        setFilters(ids1, ids2, proportion);
    }

    public void setFilterPath(String path) {
        filterPath = path;
    }

    /** preview width and height */
    public void setPreviewParams(int[] params) {
        previewParams = params;
        if (params != null && params.length >= 2) {
            outputWidth = params[0];
            outputHeight = params[1];
        }
    }

    public void setCameraChanged(boolean changed) {
        cameraChanged = changed;
    }

    public void setCustomData(ICustomData data) {
        customData = data;
    }

    /** no GL surface: no texture */
    public SurfaceTexture getSurfaceTexture() {
        return null;
    }

    public void pause() {
        paused = true;
    }

    public void refresh() {
        paused = false;
    }

    public void reset() {
        cameraChanged = false;
    }

    public void release() {
        paused = true;
    }
}
