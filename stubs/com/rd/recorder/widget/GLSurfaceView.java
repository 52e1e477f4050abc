package com.rd.recorder.widget;

import android.content.Context;
import android.view.SurfaceView;

import com.rd.recorder.GL2Renderer;

/**
 * Stand-in for the recorder's GL surface (no GL thread here): keeps its renderer and render mode.
 */
public class GLSurfaceView extends SurfaceView {

    private final boolean translucent;
    private GL2Renderer renderer;
    private int renderMode;

    public GLSurfaceView(Context context, boolean translucent) {
        super(context);
        this.translucent = translucent;
    }

    public void setRenderer(GL2Renderer renderer) {
        this.renderer = renderer;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    /** nothing is drawn without GL */
    public void requestRender() {
    }
}
