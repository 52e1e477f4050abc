/*
 * Draws an image layer by looking up its asset resource through the layer's reference id on every
 * draw and delegating the drawing to a ContentDraw. The target size comes from the composition's
 * image asset for that id, or from the composition bounds when there is none. drawLayer applies
 * the parent matrix and alpha, then lets the effects object draw first through the same
 * ContentDraw. It falls back to a plain draw when effects are absent or return false. Both draw
 * paths recycle the fetched resource in a finally block.
 */
package com.rd.lottie.model.layer;

import android.graphics.Rect;
import android.graphics.RectF;

import com.rd.lottie.ImageAssetDelegate;
import com.rd.lottie.LottieDrawable;
import com.rd.lottie.LottieImageAsset;
import com.rd.lottie.manager.ImageAssetManager;
import com.rd.lottie.model.content.ContentDraw;
import com.rd.lottie.utils.Utils;
import com.rd.vecore.graphics.BitmapEx;
import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.graphics.Matrix;
import com.rd.vecore.graphics.Paint;
import com.rd.vecore.models.AEFragmentInfo;
import com.rd.vecore.models.internal.LayerInfoImpl;
import com.rd.vecore.utils.internal.CanvasObjectImpl;
import com.rd.xpk.editor.modal.MGroup;

public class ImageLayer extends BaseLayer {
    private final Paint mPaint = new Paint(3);
    private final String TAG = "ImageLayer";
    /**
     * Size the content is drawn into, fixed at construction.
     */
    private final int dstWidth;
    private final int dstHeight;
    private ContentDraw mContentDraw;

    ImageLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);

        // A missing asset makes the layer fill the full composition size.
        LottieImageAsset imageAsset = layerModel.getComposition().getImages().get(layerModel.getRefId());
        if (imageAsset != null) {
            dstWidth = imageAsset.getWidth();
            dstHeight = imageAsset.getHeight();
        } else {
            dstWidth = layerModel.getComposition().getBounds().width();
            dstHeight = layerModel.getComposition().getBounds().height();
        }
        // Must run after dstWidth and dstHeight are set, because the ContentDraw is built with
        // these values.
        initializeContentDraw();
    }

    private void initializeContentDraw() {
        // The Rect dst is reused across draws, so no Rect is allocated per frame.
        mContentDraw = new ContentDraw(layerModel.getComposition().getBounds(), dstWidth, dstHeight) {
            private final Rect dst = new Rect();

            @Override
            public boolean onDraw(Canvas canvas, Paint paint) {

                // The resource is fetched fresh per draw and recycled in the finally block,
                // including on the early return after the callback draws.
                ImageAssetDelegate.Resource resource = getResource();
                if (resource == null) {
                    return false;
                }
                try {
                    AEFragmentInfo.LayerInfo layerInfo = resource.getLayerInfo();
                    if (layerInfo != null) {
                        // The cast requires the layer info to be a LayerInfoImpl instance.
                        AEFragmentInfo.LayerCallBack callBack = ((LayerInfoImpl) layerInfo).getCallBack();
                        if (callBack != null) {
                            // The wrapper is obtained per call and recycled in its own finally
                            // block, so it is released whether or not the callback draws.
                            CanvasObjectImpl canvasObjectImpl = CanvasObjectImpl.obtain(canvas);
                            try {
                                // A true result means the callback drew the layer itself, so the
                                // bitmap or group drawing is skipped.
                                if (callBack.onDraw(canvasObjectImpl, layerInfo, dstWidth, dstHeight, paint)) {

                                    return true;
                                }
                            } finally {
                                canvasObjectImpl.recycle();
                            }
                        }
                    }
                    if (resource instanceof ImageAssetManager.BitmapResource) {
                        final BitmapEx bitmap = ((ImageAssetManager.BitmapResource) resource).getContent();
                        if (bitmap != null) {
                            // The isRecycled check and the draw both run under the bitmap's lock.
                            // This pairs with any code that recycles the bitmap under the same
                            // lock.
                            synchronized (bitmap) {
                                if (!bitmap.isRecycled()) {
                                    dst.set(0, 0, dstWidth, dstHeight);
                                    // A null source rect draws the whole bitmap scaled into the
                                    // target. For example, a 200x100 bitmap drawn into a 400x400
                                    // target is stretched in both directions.
                                    canvas.drawBitmap(bitmap, null, dst, paint);

                                }
                            }

                        }
                        // Returns true even for a null or recycled bitmap, so a bitmap resource
                        // always counts as handled.
                        return true;
                    } else if (resource instanceof ImageAssetManager.MediaGroupResource) {
                        canvas.drawMGroupLayer((MGroup) resource.getContent(), dstWidth, dstHeight, paint);
                        return true;
                    }
                    // Any other resource type reports that nothing was drawn.
                    return false;
                } finally {
                    resource.recycle();
                }

            }

            // The mesh variant skips the layer callback and passes verts through with zero offsets
            // and no colors.
            @Override
            public boolean onDrawMesh(Canvas canvas, int meshWidth, int meshHeight, float[] verts, Paint paint) {

                ImageAssetDelegate.Resource resource = getResource();
                if (resource == null) {
                    return false;
                }

                try {
                    if (resource instanceof ImageAssetManager.BitmapResource) {
                        final BitmapEx bitmap = ((ImageAssetManager.BitmapResource) resource).getContent();
                        if (bitmap != null) {
                            synchronized (bitmap) {
                                if (!bitmap.isRecycled()) {
                                    canvas.drawBitmapMesh(bitmap, meshWidth, meshHeight, verts, 0, null, 0, paint);
                                }
                            }

                        }
                        return true;
                    } else if (resource instanceof ImageAssetManager.MediaGroupResource) {
                        canvas.drawMGroupLayerMesh((MGroup) resource.getContent(), meshWidth, meshHeight, verts, 0, null, 0, paint);
                        return true;
                    }
                    return false;
                } finally {
                    resource.recycle();
                }


            }
        };
    }


    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {

        // Alpha is set on every call because one paint serves all draws of this layer.
        mPaint.setAlpha(parentAlpha);
        // Saving before concat lets the restore in finally undo the parent matrix, even on the
        // early return after effects draw.
        canvas.save();
        canvas.concat(parentMatrix);
        try {
            // Effects get the first chance, using the same ContentDraw and paint. A true result
            // means they drew the content, so the plain draw is skipped.
            if (effects != null && effects.drawEffect(canvas, mContentDraw, mPaint))
                return;

            mContentDraw.onDraw(canvas, mPaint);
        } finally {
            canvas.restore();
        }


    }

    @Override
    public String toString() {
        return "ImageLayer{" +
                "layerModel.getRefId() =" + layerModel.getRefId() +
                " ,hashCode()=" + hashCode() +
                '}';
    }

    /**
     * @param outBounds    The bounds of the current content.
     * @param parentMatrix The matrix of the parent layer.
     * @param applyParents Whether or not the bounds should take into account parent layer transforms.
     */
    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        ImageAssetDelegate.Resource resource = getResource();
        // With no resource, outBounds keeps whatever the base call set.
        if (resource == null) {
            return;
        }
        // The size is scaled by Utils.dpScale before mapping. For example, 100x50 at scale 2 gives
        // 200x100.
        outBounds.set(0, 0, dstWidth * Utils.dpScale(), dstHeight * Utils.dpScale());
        boundsMatrix.mapRect(outBounds);
        // The resource is fetched here only to check that it exists, and is recycled on the normal
        // path.
        resource.recycle();
    }

    /**
     * Looks up the asset on every call. Each caller here recycles the returned resource itself.
     */
    private ImageAssetDelegate.Resource getResource() {
        final String refId = layerModel.getRefId();
        return lottieDrawable.getImageAsset(refId);

    }
}
