/*
 * Holds a grid of vertices spanning a four-sided shape given by its corner points. updatePosition
 * copies the corners in, and build fills mVertices with (split+1) rows and columns of points.
 * getVertices returns that same array, so readers see each later build. Corner updates and builds
 * are synchronized on the instance.
 */
package com.rd.lottie.utils.effect;

import android.graphics.PointF;

public class Mesh {
    static final int VERTICAL_SPLIT = 15;
    static final int HORIZONTAL_SPLIT = 15;
    protected String TAG = "Mesh";
    protected PointF tl = new PointF(), tr = new PointF(), bl = new PointF(), br = new PointF();
    /**
     * With the default 15 splits per axis the grid has 16 by 16 vertices, stored row by row as x,y
     * pairs in 512 floats.
     */
    protected final int mHorizontalSplit, mVerticalSplit;
    protected final float[] mVertices;

    public Mesh(int horizontalSplit, int verticalSplit) {
        this.mHorizontalSplit = horizontalSplit;
        this.mVerticalSplit = verticalSplit;
        final int hor = (mHorizontalSplit + 1);
        final int ver = (mVerticalSplit + 1);
        mVertices = new float[(hor * ver) * 2];
    }

    public Mesh() {
        this(HORIZONTAL_SPLIT, VERTICAL_SPLIT);
    }

    public float[] getVertices() {
        return mVertices;
    }

    public int getWidth() {
        return mHorizontalSplit;
    }

    public int getHeight() {
        return mVerticalSplit;
    }

    public synchronized void updatePosition(PointF tl, PointF tr, PointF bl, PointF br) {
        this.tl.set(tl.x, tl.y);
        this.tr.set(tr.x, tr.y);
        this.bl.set(bl.x, bl.y);
        this.br.set(br.x, br.y);
    }

    @Override
    public String toString() {
        return "Mesh@" + Integer.toHexString(hashCode()) +
                ",{ tl:(" + tl.x + ", " + tl.y + "), tr:(" + tr.x + ", " + tr.y + "), " +
                "bl:(" + bl.x + ", " + bl.y + "), br:(" + br.x + ", " + br.y + ")}";
    }

    /**
     * Each row's ends are interpolated down the left edge (tl to bl) and the right edge (tr to
     * br), then points are spread evenly between them, which is bilinear interpolation of the
     * corners. Each split must be at least 1, because it is the divisor for the fractions.
     */
    public synchronized void build() {
        int ver = getHeight() + 1;
        int hor = getWidth() + 1;
        for (int i = 0; i < ver; i++) {
            float fracY = (float) i / (ver - 1);
            PointF u = lerp(tl, bl, fracY);
            PointF v = lerp(tr, br, fracY);
            for (int j = 0; j < hor; j++) {
                final int index = (j + i * hor);
                float fracX = (float) j / (hor - 1);
                PointF k1 = lerp(u, v, fracX);
                mVertices[index * 2] = k1.x;
                mVertices[index * 2 + 1] = k1.y;
            }
        }
    }

    /**
     * Returns a new point and leaves both inputs unchanged.
     */
    PointF lerp(PointF start, PointF end, float fraction) {
        float x = start.x + (end.x - start.x) * fraction;
        float y = start.y + (end.y - start.y) * fraction;
        return new PointF(x, y);
    }

    /**
     * Overwrites start and returns it, so callers must pass a point they own, such as a fresh lerp
     * result.
     */
    PointF lerpSelf(PointF start, PointF end, float fraction) {
        start.x = start.x + (end.x - start.x) * fraction;
        start.y = start.y + (end.y - start.y) * fraction;
        return start;
    }
}
