package com.rd.vecore.graphics;

/**
 * Part of the stand-in for the engine's own drawing layer (com.rd.vecore.graphics, native, can't be
 * had): a render node of the engine. start() hands out a Canvas of the
 * asked size to record into; the engine that would replay it is absent, so the node only keeps
 * its name, size and layer paint.
 */
public class RenderNode {

    private final String mName;
    private Paint mLayerPaint;
    private Canvas mCanvas;
    private int mWidth;
    private int mHeight;

    private RenderNode(String name) {
        mName = name;
    }

    public static RenderNode create(String name) {
        return new RenderNode(name);
    }

    public static RenderNode createRootNode() {
        return new RenderNode("root");
    }

    public Canvas start(int width, int height) {
        mWidth = width;
        mHeight = height;
        mCanvas = new Canvas(width, height);
        return mCanvas;
    }

    public void end(Canvas canvas) {
        mCanvas = null;
    }

    public void setLayerPaint(Paint paint) {
        mLayerPaint = paint;
    }

    public Paint getLayerPaint() {
        return mLayerPaint;
    }

    public void destroy() {
        mCanvas = null;
        mLayerPaint = null;
    }
}
