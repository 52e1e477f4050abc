package com.rd.vecore.graphics;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.rd.xpk.editor.modal.MGroup;

/**
 * Part of the stand-in for the engine's own drawing layer (com.rd.vecore.graphics, native, can't be
 * had): the platform's Canvas, drawing engine bitmaps (BitmapEx) through
 * their platform bitmap. The engine's own layers (MGroup layers, render nodes) have no drawing
 * here: those calls draw nothing.
 */
public class Canvas extends android.graphics.Canvas {

    private final int mWidth;
    private final int mHeight;
    private DrawFilter mDrawFilter;

    /** a canvas of the given size with no bitmap behind it */
    public Canvas(int width, int height) {
        super();
        mWidth = width;
        mHeight = height;
    }

    public Canvas(Bitmap bitmap) {
        super(bitmap);
        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    public void setDrawFilter(DrawFilter filter) {
        mDrawFilter = filter;
        super.setDrawFilter(filter);
    }

    @Override
    public DrawFilter getDrawFilter() {
        return mDrawFilter;
    }

    public void drawBitmap(BitmapEx bitmap, Rect src, Rect dst, android.graphics.Paint paint) {
        super.drawBitmap(bitmap.getBitmap(), src, dst, paint);
    }

    public void drawBitmap(BitmapEx bitmap, Rect src, RectF dst, android.graphics.Paint paint) {
        super.drawBitmap(bitmap.getBitmap(), src, dst, paint);
    }

    public void drawBitmap(BitmapEx bitmap, android.graphics.Matrix matrix, android.graphics.Paint paint) {
        super.drawBitmap(bitmap.getBitmap(), matrix, paint);
    }

    public void drawBitmap(BitmapEx bitmap, float left, float top, android.graphics.Paint paint) {
        super.drawBitmap(bitmap.getBitmap(), left, top, paint);
    }

    public void drawBitmapMesh(BitmapEx bitmap, int meshWidth, int meshHeight, float[] verts,
                               int vertOffset, int[] colors, int colorOffset, android.graphics.Paint paint) {
        super.drawBitmapMesh(bitmap.getBitmap(), meshWidth, meshHeight, verts, vertOffset, colors, colorOffset, paint);
    }

    /** an engine layer group: not drawn by the stand-in */
    public void drawMGroupLayer(MGroup group, int width, int height, Paint paint) {
    }

    public void drawMGroupLayerMesh(MGroup group, int meshWidth, int meshHeight, float[] verts,
                                    int vertOffset, int[] colors, int colorOffset, Paint paint) {
    }

    /** a recorded engine render node: not replayed by the stand-in */
    public void drawNode(RenderNode node) {
    }

    public void drawNode(RenderNode node, Paint paint) {
    }
}
