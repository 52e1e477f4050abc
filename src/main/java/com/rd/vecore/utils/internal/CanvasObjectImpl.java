/*
 * Adapts a vecore canvas to the CanvasObject interface, forwarding save, transform, clip and draw
 * calls to it. Instances come from a shared synchronized pool through obtain and go back through
 * recycle, which detaches the canvas. While detached, the forwarding methods do nothing or return
 * 0, false or null. Most text calls work differently: lockDrawText makes an offscreen bitmap the
 * size of the clip, those calls paint into it, and unLockDrawText stretches it over the whole
 * canvas and frees it, so they must sit between a lock and an unlock. drawMediaObject places a
 * media object's layer group using its flip, display rect and angle.
 */
package com.rd.vecore.utils.internal;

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
import com.rd.vecore.models.CanvasObject;
import com.rd.vecore.models.FlipType;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.TextLayout;
import com.rd.vecore.models.internal.ExtMediaObject;
import com.rd.xpk.editor.modal.MGroup;

public class CanvasObjectImpl implements CanvasObject {
    /**
     * Upper bound given to the shared pool for how many released instances it keeps for reuse.
     */
    private static final int POOL_LIMIT = 10;
    private static final Pools.SynchronizedPool<CanvasObjectImpl> sPool = new Pools.SynchronizedPool<CanvasObjectImpl>(POOL_LIMIT);
    /**
     * Offscreen bitmap that collects text between lockDrawText and unLockDrawText. It is null
     * outside that window.
     */
    private Bitmap bmpText;
    /**
     * The wrapped canvas. It is null after recycle or after the no-argument constructor, which
     * turns the forwarding methods into no-ops.
     */
    private com.rd.vecore.graphics.Canvas mCanvas;
    private Paint mPaintBg = new Paint();
    /**
     * Draws into bmpText. The text calls check this field rather than mCanvas, so they are skipped
     * when no lock is active.
     */
    private Canvas mTextCanvas;
    private long startTimeMillis;

    /**
     * Reuses a pooled instance when one is free, otherwise makes a new one. setCanvas is needed in
     * both cases because recycle clears the canvas of pooled instances. A null canvas is rejected
     * up front, so obtain never hands out a detached object.
     */
    public static CanvasObjectImpl obtain(com.rd.vecore.graphics.Canvas canvas) {
        if (canvas == null)
            throw new IllegalArgumentException("Canvas cannot be null");
        // acquire returns null when the pool has nothing free, which is the case that needs a new
        // instance.
        CanvasObjectImpl canvasObject = sPool.acquire();
        if (canvasObject == null) {
            canvasObject = new CanvasObjectImpl(canvas);
        }
        canvasObject.setCanvas(canvas);
        return canvasObject;
    }

    /**
     * Detaches the canvas before returning the object to the pool, so a caller still holding it
     * only reaches no-op paths. obtain may already have handed it out again, so it must not be
     * used after this call.
     */
    public void recycle() {
        mCanvas = null;
        sPool.release(this);
    }

    void setCanvas(com.rd.vecore.graphics.Canvas canvas) {
        mCanvas = canvas;
    }

    /**
     * Used by obtain when the pool is empty; setCanvas then assigns the same canvas again.
     */
    public CanvasObjectImpl(com.rd.vecore.graphics.Canvas canvas) {
        mCanvas = canvas;
    }

    /**
     * Reports 0 by 0 when detached. drawMediaObjectImp never meets that case, because
     * drawMediaObject checks the canvas first.
     */
    @Override
    public int getWidth() {
        return mCanvas != null ? mCanvas.getWidth() : 0;
    }

    @Override
    public int getHeight() {
        return mCanvas != null ? mCanvas.getHeight() : 0;
    }

    @Override
    public void drawPath(com.rd.vecore.graphics.Path path, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawPath(path, paint);
    }

    /**
     * Returns 0 when detached. restore and restoreToCount on a detached object are ignored, so
     * that value never reaches a real canvas.
     */
    @Override
    public int save() {
        return mCanvas != null ? mCanvas.save() : 0;
    }

    @Override
    public int save(int saveFlags) {
        return mCanvas != null ? mCanvas.save(saveFlags) : 0;
    }

    @Override
    public int saveLayer(RectF bounds, com.rd.vecore.graphics.Paint paint, int saveFlags) {
        return mCanvas != null ? mCanvas.saveLayer(bounds, paint, saveFlags) : 0;
    }

    @Override
    public int saveLayer(RectF bounds, com.rd.vecore.graphics.Paint paint) {
        return mCanvas != null ? mCanvas.saveLayer(bounds, paint) : 0;
    }

    @Override
    public int saveLayer(float left, float top, float right, float bottom, com.rd.vecore.graphics.Paint paint, int saveFlags) {
        return mCanvas != null ? mCanvas.saveLayer(left, top, right, bottom, paint, saveFlags) : 0;
    }

    @Override
    public int saveLayer(float left, float top, float right, float bottom, com.rd.vecore.graphics.Paint paint) {
        return mCanvas != null ? mCanvas.saveLayer(left, top, right, bottom, paint) : 0;
    }

    @Override
    public int saveLayerAlpha(RectF bounds, int alpha, int saveFlags) {
        return mCanvas != null ? mCanvas.saveLayerAlpha(bounds, alpha, saveFlags) : 0;
    }

    /**
     * Frees any bitmap left from an earlier lock first, so locking twice without unlocking does
     * not keep a second bitmap alive. The new bitmap takes the clip bounds' width and height, not
     * the canvas size. An empty clip gives a zero size, which Bitmap.createBitmap rejects with an
     * exception.
     */
    @Override
    public void lockDrawText() {
        if (bmpText != null) {
            bmpText.recycle();
            bmpText = null;
        }
        if (mCanvas != null) {
            startTimeMillis = System.currentTimeMillis();
            Rect rect = mCanvas.getClipBounds();
            bmpText = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            mTextCanvas = new Canvas(bmpText);

        }
    }

    /**
     * Text calls that take a Paint use android.graphics.Paint, matching the plain Android Canvas
     * over bmpText, while the shape calls take the vecore Paint.
     */
    @Override
    public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
        if (mTextCanvas != null) {
            mTextCanvas.drawText(text, start, end, x, y, paint);
        }
    }

    @Override
    public void drawText(String text, int start, int end, float x, float y,
                         Paint paint) {
        if (mTextCanvas != null) {
            mTextCanvas.drawText(text, start, end, x, y, paint);
        }
    }

    /**
     * Returns the offscreen text canvas, which is null when no lock is active, so callers must
     * check it before use.
     */
    @Override
    public Canvas drawText(String text, float x, float y, Paint foregroundPaint) {
        if (mTextCanvas != null) {
            mTextCanvas.drawText(text, x, y, foregroundPaint);
        }
        return mTextCanvas;
    }

    @Override
    public void drawText(char[] text, int index, int count, float x, float y,
                         Paint paint) {
        if (mTextCanvas != null) {
            mTextCanvas.drawText(text, index, count, x, y, paint);
        }
    }

    @Override
    public void drawTextOnPath(char[] text, int index, int count, android.graphics.Path path,
                               float hOffset, float vOffset, Paint paint) {
        if (mTextCanvas != null) {
            mTextCanvas.drawTextOnPath(text, index, count, path, hOffset, vOffset,
                    paint);
        }
    }

    @Override
    public void drawTextOnPath(String text, android.graphics.Path path, float hOffset,
                               float vOffset, Paint paint) {
        if (mTextCanvas != null) {
            mTextCanvas.drawTextOnPath(text, path, hOffset, vOffset, paint);
        }
    }

    /**
     * save, translate and restore keep the padding offset from shifting later text drawn into the
     * same bitmap.
     */
    @Override
    public void drawText(Layout layout, int paddingLeft, int paddingTop) {
        if (mTextCanvas != null && layout != null) {
            mTextCanvas.save();
            mTextCanvas.translate(paddingLeft, paddingTop);
            layout.draw(mTextCanvas);
            mTextCanvas.restore();
        }
    }

    /**
     * Unlike the other text calls, this one draws straight to the wrapped canvas rather than the
     * lock bitmap. It works without lockDrawText and is not stretched by unLockDrawText.
     */
    @Override
    public void drawText(TextLayout textLayout, int paddingLeft, int paddingTop, Paint foregroundPaint) {
        if (textLayout != null && foregroundPaint != null) {
            textLayout.draw(mCanvas, paddingLeft, paddingTop, foregroundPaint);
        }
    }

    @Override
    public void drawText(final TextLayout textLayout, int paddingLeft, int paddingTop, Paint foregroundPaint, Paint bgPaint) {
        if (textLayout != null && foregroundPaint != null) {
            textLayout.draw(mCanvas, paddingLeft, paddingTop, foregroundPaint, bgPaint);
        }
    }

    /**
     * Detaches the bitmap from its canvas before drawing and freeing it. The finally block clears
     * mTextCanvas even if drawing throws, so later text calls are skipped until the next lock.
     */
    @Override
    public void unLockDrawText() {
        if (mTextCanvas != null) {
            mTextCanvas.setBitmap(null);
            try {
                if (bmpText != null) {
                    if (mCanvas != null) {
                        // The source is the whole bitmap and the destination runs from 0,0 to the
                        // canvas width and height. With a 540 by 960 clip on a 1080 by 1920
                        // canvas, the text is drawn at twice its size.
                        mCanvas.drawBitmap(bmpText, new Rect(0, 0, bmpText.getWidth(), bmpText.getHeight()), new RectF(0, 0, mCanvas.getWidth(), mCanvas.getHeight()), null);
                    }
                    // Freed whether or not a canvas was attached to draw it on.
                    bmpText.recycle();
                    bmpText = null;
                }
            } finally {
                mTextCanvas = null;
            }
        }
    }

    @Override
    public int saveLayerAlpha(RectF bounds, int alpha) {
        return mCanvas != null ? mCanvas.saveLayerAlpha(bounds, alpha) : 0;
    }

    @Override
    public int saveLayerAlpha(float left, float top, float right, float bottom,
                              int alpha, int saveFlags) {
        return mCanvas != null ? mCanvas.saveLayerAlpha(left, top, right, bottom, alpha, saveFlags) : 0;
    }

    @Override
    public int saveLayerAlpha(float left, float top, float right, float bottom,
                              int alpha) {
        return mCanvas != null ? mCanvas.saveLayerAlpha(left, top, right, bottom, alpha) : 0;
    }

    @Override
    public void restore() {
        if (mCanvas != null)
            mCanvas.restore();
    }

    @Override
    public int getSaveCount() {
        return mCanvas != null ? mCanvas.getSaveCount() : 0;
    }

    @Override
    public void restoreToCount(int saveCount) {
        if (mCanvas != null)
            mCanvas.restoreToCount(saveCount);
    }

    @Override
    public void translate(float dx, float dy) {
        if (mCanvas != null)
            mCanvas.translate(dx, dy);
    }

    @Override
    public void scale(float sx, float sy) {
        if (mCanvas != null)
            mCanvas.scale(sx, sy);
    }

    @Override
    public void scale(float sx, float sy, float px, float py) {
        if (mCanvas != null)
            mCanvas.scale(sx, sy, px, py);
    }

    @Override
    public void rotate(float degrees) {
        if (mCanvas != null)
            mCanvas.rotate(degrees);
    }

    @Override
    public void rotate(float degrees, float px, float py) {
        if (mCanvas != null)
            mCanvas.rotate(degrees, px, py);
    }

    @Override
    public void skew(float sx, float sy) {
        if (mCanvas != null)
            mCanvas.skew(sx, sy);
    }

    @Override
    public void concat(Matrix matrix) {
        if (mCanvas != null)
            mCanvas.concat(matrix);
    }

    @Override
    public void setMatrix(Matrix matrix) {
        if (mCanvas != null)
            mCanvas.setMatrix(matrix);
    }

    /**
     * The && short-circuit reports false when detached, without calling through.
     */
    @Override
    public boolean clipRect(RectF rect, Region.Op op) {
        return mCanvas != null && mCanvas.clipRect(rect, op);
    }

    @Override
    public boolean clipRect(Rect rect, Region.Op op) {
        return mCanvas != null && mCanvas.clipRect(rect, op);
    }

    @Override
    public boolean clipRect(RectF rect) {
        return mCanvas != null && mCanvas.clipRect(rect);
    }

    @Override
    public boolean clipRect(Rect rect) {
        return mCanvas != null && mCanvas.clipRect(rect);
    }

    @Override
    public boolean clipRect(float left, float top, float right, float bottom, Region.Op op) {
        return mCanvas != null && mCanvas.clipRect(left, top, right, bottom, op);
    }

    @Override
    public boolean clipRect(float left, float top, float right, float bottom) {
        return mCanvas != null && mCanvas.clipRect(left, top, right, bottom);
    }

    @Override
    public boolean clipRect(int left, int top, int right, int bottom) {
        return mCanvas != null && mCanvas.clipRect(left, top, right, bottom);
    }

    @Override
    public boolean clipPath(com.rd.vecore.graphics.Path path, Region.Op op) {
        return mCanvas != null && mCanvas.clipPath(path, op);
    }

    @Override
    public boolean clipPath(com.rd.vecore.graphics.Path path) {
        return mCanvas != null && mCanvas.clipPath(path);
    }

    @Override
    public boolean clipRegion(Region region, Region.Op op) {
        return mCanvas != null && mCanvas.clipRegion(region, op);
    }

    @Override
    public boolean clipRegion(Region region) {
        return mCanvas != null && mCanvas.clipRegion(region);
    }

    @Override
    public DrawFilter getDrawFilter() {
        return mCanvas != null ? mCanvas.getDrawFilter() : null;
    }

    @Override
    public void setDrawFilter(DrawFilter filter) {
        if (mCanvas != null)
            mCanvas.setDrawFilter(filter);
    }

    @Override
    public boolean getClipBounds(Rect bounds) {
        return mCanvas != null && mCanvas.getClipBounds(bounds);
    }

    @Override
    public Rect getClipBounds() {
        return mCanvas != null ? mCanvas.getClipBounds() : null;
    }

    @Override
    public void drawRGB(int r, int g, int b) {
        if (mCanvas != null)
            mCanvas.drawRGB(r, g, b);
    }

    @Override
    public void drawARGB(int a, int r, int g, int b) {
        if (mCanvas != null)
            mCanvas.drawARGB(a, r, g, b);
    }

    @Override
    public void drawColor(int color) {
        if (mCanvas != null)
            mCanvas.drawColor(color);
    }

    @Override
    public void drawColor(int color, PorterDuff.Mode mode) {
        if (mCanvas != null)
            mCanvas.drawColor(color, mode);
    }

    @Override
    public void drawPaint(com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawPaint(paint);
    }

    @Override
    public void drawPoints(float[] pts, int offset, int count, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawPoints(pts, offset, count, paint);
    }

    @Override
    public void drawPoints(float[] pts, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawPoints(pts, paint);
    }

    @Override
    public void drawPoint(float x, float y, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawPoint(x, y, paint);
    }

    @Override
    public void drawLine(float startX, float startY, float stopX, float stopY, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    @Override
    public void drawLines(float[] pts, int offset, int count, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawLines(pts, offset, count, paint);
    }

    @Override
    public void drawLines(float[] pts, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawLines(pts, paint);
    }

    @Override
    public void drawRect(RectF rect, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawRect(rect, paint);
    }

    @Override
    public void drawRect(Rect r, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawRect(r, paint);
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public void drawOval(RectF oval, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawOval(oval, paint);
    }

    @Override
    public void drawOval(float left, float top, float right, float bottom, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawOval(left, top, right, bottom, paint);
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawCircle(cx, cy, radius, paint);
    }

    @Override
    public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawArc(oval, startAngle, sweepAngle, useCenter, paint);
    }

    @Override
    public void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, boolean useCenter, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, useCenter, paint);
    }

    @Override
    public void drawRoundRect(RectF rect, float rx, float ry, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawRoundRect(rect, rx, ry, paint);
    }

    @Override
    public void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawRoundRect(left, top, right, bottom, rx, ry, paint);
    }

    @Override
    public void drawBitmap(BitmapEx bitmap, float left, float top, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawBitmap(bitmap, left, top, paint);
    }

    @Override
    public void drawBitmap(BitmapEx bitmap, Rect src, RectF dst, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawBitmap(bitmap, src, dst, paint);
    }

    @Override
    public void drawBitmap(BitmapEx bitmap, Rect src, Rect dst, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawBitmap(bitmap, src, dst, paint);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, RectF dst,
                           com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawBitmap(bitmap, src, dst, paint);
    }

    @Override
    public void drawBitmap(BitmapEx bitmapEx, Matrix matrix, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawBitmap(bitmapEx, matrix, paint);
    }

    @Override
    public void drawBitmapMesh(BitmapEx bitmapEx, int meshWidth, int meshHeight, float[] verts,
                               int vertOffset, int[] colors, int colorOffset, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas != null)
            mCanvas.drawBitmapMesh(bitmapEx, meshWidth, meshHeight, verts, vertOffset, colors, colorOffset, paint);
    }

    /**
     * Leaves the canvas null, so every forwarding call is a no-op until setCanvas is used from
     * within this package.
     */
    public CanvasObjectImpl() {
    }

    float last;

    /**
     * Returns quietly if the canvas, object or paint is missing. It draws only when the object's
     * internal group exists.
     */
    @Override
    public void drawMediaObject(MediaObject mObj, com.rd.vecore.graphics.Paint paint) {
        if (mCanvas == null || mObj == null || paint == null)
            return;

        ExtMediaObject extMediaObject = mObj.getInternalObj();
        MGroup mgroup = extMediaObject.getMGroup();
        if (mgroup != null) {
            drawMediaObjectImp(mObj, mgroup, paint);
        }
    }

    /**
     * Builds one matrix in three steps. First, optional flips mirror the content within the
     * canvas. Next, the full canvas is scaled and moved into the display rect. Last, it is rotated
     * by the negated angle about that rect's centre. With w 1000, h 500 and a display rect of
     * 0.25, 0.2, 0.75, 0.8, dst is 250,100 to 750,400 and the scale is 0.5 by 0.6. The corner
     * 1000,500 lands at 750,400.
     */
    private void drawMediaObjectImp(MediaObject mObj, MGroup mgroup, com.rd.vecore.graphics.Paint paint) {
        final int w = (int) mCanvas.getWidth();
        final int h = (int) mCanvas.getHeight();
        // save and the closing restore undo the matrix set below, so it does not carry into later
        // drawing on this canvas.
        mCanvas.save();
        Matrix tmp = new Matrix();
        // The vertical and horizontal checks are separate ifs, so the combined flip type runs
        // both. Vertical maps y to h minus y, and horizontal maps x to w minus x.
        if (mObj.getFlipType() == FlipType.FLIP_TYPE_VERTICAL ||
                mObj.getFlipType() == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
            tmp.postScale(1F, -1F);
            tmp.postTranslate(0, h);
        }
        if (mObj.getFlipType() == FlipType.FLIP_TYPE_HORIZONTAL ||
                mObj.getFlipType() == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
            tmp.postScale(-1F, 1F);
            tmp.postTranslate(w, 0);
        }

        // The display rect holds fractions of the canvas size, which are turned into pixels here.
        RectF dstRelative = mObj.getShowRectF();
        RectF dst = new RectF(w * dstRelative.left, h * dstRelative.top, w * dstRelative.right, h * dstRelative.bottom);
        // Each scale factor is the display rect's share of the canvas, so the full w by h content
        // fits the rect exactly.
        tmp.postScale(dst.width() / (w + 0F), dst.height() / (h + 0F));
        tmp.postTranslate(dst.left, dst.top);

        // Rotation comes last and pivots on the placed rect's centre, so the object turns in
        // place.
        tmp.postRotate(-mObj.getAngle(), dst.centerX(), dst.centerY());
        mCanvas.setMatrix(tmp);

        // Draws the group at 0,0; all placement comes from the matrix set above.
        mCanvas.drawMGroupLayer(mgroup, 0, 0, paint);
        mCanvas.restore();
    }

}
