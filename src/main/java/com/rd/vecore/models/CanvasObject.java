/*
 * A drawing surface handed to custom drawing code, such as a layer callback. Its methods resemble
 * android.graphics.Canvas, but paths, paints, matrices, regions, draw filters and PorterDuff modes
 * use the library's com.rd.vecore.graphics types. The text methods instead take
 * android.graphics.Paint. State changes (save, saveLayer, translate, clip) and draw calls are
 * separate groups, so a caller can bracket drawing between a save and a restore.
 */
package com.rd.vecore.models;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import com.rd.vecore.graphics.BitmapEx;
import com.rd.vecore.graphics.DrawFilter;
import com.rd.vecore.graphics.Matrix;
import com.rd.vecore.graphics.PorterDuff;
import com.rd.vecore.graphics.Region;
import com.rd.vecore.models.FlipType;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.TextLayout;

/**
 * 自绘画布：在 AE 图层、自绘对象上绘制的画布接口
 */
public interface CanvasObject {

    int getWidth();

    int getHeight();

    /**
     * Takes the library's own Path; drawTextOnPath below takes an android.graphics.Path instead.
     */
    void drawPath(com.rd.vecore.graphics.Path path, com.rd.vecore.graphics.Paint paint);

    int save();

    int save(int saveFlags);

    int saveLayer(RectF bounds, com.rd.vecore.graphics.Paint paint, int saveFlags);

    int saveLayer(RectF bounds, com.rd.vecore.graphics.Paint paint);

    int saveLayer(float left, float top, float right, float bottom, com.rd.vecore.graphics.Paint paint, int saveFlags);

    int saveLayer(float left, float top, float right, float bottom, com.rd.vecore.graphics.Paint paint);

    int saveLayerAlpha(RectF bounds, int alpha, int saveFlags);

    /**
     * Declared as a pair with unLockDrawText; the drawText overloads between them take android
     * Paint, not the library Paint.
     */
    void lockDrawText();

    void drawText(CharSequence text, int start, int end, float x, float y, Paint paint);

    void drawText(String text, int start, int end, float x, float y, Paint paint);

    /**
     * Unlike the other drawText overloads, this one returns an android Canvas instead of void.
     */
    Canvas drawText(String text, float x, float y, Paint foregroundPaint);

    void drawText(char[] text, int index, int count, float x, float y, Paint paint);

    void drawTextOnPath(char[] text, int index, int count, android.graphics.Path path, float hOffset, float vOffset, Paint paint);

    void drawTextOnPath(String text, android.graphics.Path path, float hOffset, float vOffset, Paint paint);

    /**
     * Takes an android.text.Layout and no paint argument.
     */
    void drawText(Layout layout, int paddingLeft, int paddingTop);

    void drawText(TextLayout textLayout, int paddingLeft, int paddingTop, Paint foregroundPaint);

    /**
     * Same as the overload above, with an extra paint for the background.
     */
    void drawText(final TextLayout textLayout, int paddingLeft, int paddingTop, Paint foregroundPaint, Paint bgPaint);

    void unLockDrawText();

    int saveLayerAlpha(RectF bounds, int alpha);

    int saveLayerAlpha(float left, float top, float right, float bottom, int alpha, int saveFlags);

    int saveLayerAlpha(float left, float top, float right, float bottom, int alpha);

    void restore();

    int getSaveCount();

    void restoreToCount(int saveCount);

    void translate(float dx, float dy);

    void scale(float sx, float sy);

    void scale(float sx, float sy, float px, float py);

    void rotate(float degrees);

    void rotate(float degrees, float px, float py);

    void skew(float sx, float sy);

    /**
     * concat and setMatrix take the library's Matrix, not android.graphics.Matrix.
     */
    void concat(Matrix matrix);

    void setMatrix(Matrix matrix);

    /**
     * Every clip overload with an op uses the library's Region.Op; the others take no op argument.
     */
    boolean clipRect(RectF rect, Region.Op op);

    boolean clipRect(Rect rect, Region.Op op);

    boolean clipRect(RectF rect);

    boolean clipRect(Rect rect);

    boolean clipRect(float left, float top, float right, float bottom, Region.Op op);

    boolean clipRect(float left, float top, float right, float bottom);

    /**
     * The only clipRect overload with integer coordinates.
     */
    boolean clipRect(int left, int top, int right, int bottom);

    boolean clipPath(com.rd.vecore.graphics.Path path, Region.Op op);

    boolean clipPath(com.rd.vecore.graphics.Path path);

    boolean clipRegion(Region region, Region.Op op);

    boolean clipRegion(Region region);

    DrawFilter getDrawFilter();

    void setDrawFilter(DrawFilter filter);

    /**
     * Fills the given Rect and returns a boolean; the overload below returns a new Rect instead.
     */
    boolean getClipBounds(Rect bounds);

    Rect getClipBounds();

    void drawRGB(int r, int g, int b);

    void drawARGB(int a, int r, int g, int b);

    void drawColor(int color);

    /**
     * The mode is the library's PorterDuff.Mode.
     */
    void drawColor(int color, PorterDuff.Mode mode);

    void drawPaint(com.rd.vecore.graphics.Paint paint);

    void drawPoints(float[] pts, int offset, int count, com.rd.vecore.graphics.Paint paint);

    void drawPoints(float[] pts, com.rd.vecore.graphics.Paint paint);

    void drawPoint(float x, float y, com.rd.vecore.graphics.Paint paint);

    void drawLine(float startX, float startY, float stopX, float stopY, com.rd.vecore.graphics.Paint paint);

    void drawLines(float[] pts, int offset, int count, com.rd.vecore.graphics.Paint paint);

    void drawLines(float[] pts, com.rd.vecore.graphics.Paint paint);

    void drawRect(RectF rect, com.rd.vecore.graphics.Paint paint);

    void drawRect(Rect r, com.rd.vecore.graphics.Paint paint);

    void drawRect(float left, float top, float right, float bottom, com.rd.vecore.graphics.Paint paint);

    void drawOval(RectF oval, com.rd.vecore.graphics.Paint paint);

    void drawOval(float left, float top, float right, float bottom, com.rd.vecore.graphics.Paint paint);

    void drawCircle(float cx, float cy, float radius, com.rd.vecore.graphics.Paint paint);

    void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, com.rd.vecore.graphics.Paint paint);

    void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, boolean useCenter, com.rd.vecore.graphics.Paint paint);

    void drawRoundRect(RectF rect, float rx, float ry, com.rd.vecore.graphics.Paint paint);

    void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, com.rd.vecore.graphics.Paint paint);

    void drawBitmap(BitmapEx bitmap, float left, float top, com.rd.vecore.graphics.Paint paint);

    void drawBitmap(BitmapEx bitmap, Rect src, RectF dst, com.rd.vecore.graphics.Paint paint);

    void drawBitmap(BitmapEx bitmap, Rect src, Rect dst, com.rd.vecore.graphics.Paint paint);

    /**
     * The only bitmap overload that takes a plain android Bitmap; the others take BitmapEx.
     */
    void drawBitmap(Bitmap bitmap, Rect src, RectF dst, com.rd.vecore.graphics.Paint paint);

    void drawBitmap(BitmapEx bitmapEx, Matrix matrix, com.rd.vecore.graphics.Paint paint);

    /**
     * The mesh vertices are read starting at vertOffset, and the colour array starting at
     * colorOffset.
     */
    void drawBitmapMesh(BitmapEx bitmapEx, int meshWidth, int meshHeight, float[] verts, int vertOffset, int[] colors, int colorOffset, com.rd.vecore.graphics.Paint paint);

    /**
     * Draws a MediaObject directly, which sets this surface apart from a plain Canvas.
     */
    void drawMediaObject(MediaObject mObj, com.rd.vecore.graphics.Paint paint);
}
