/*
 * Pins content to four animated corner points. Each of the first four effect values that is a path
 * becomes a point animation, and setProgress advances them. Drawing builds a Mesh from the current
 * corners and passes its grid size and vertices to the content's onDrawMesh. If any of the four
 * slots is not a path, the mesh is never created and both draw methods produce nothing. The
 * RenderNode form wraps that drawing in a reused node, so EffectsKeyframeAnimation can chain it.
 */
package com.rd.lottie.animation.keyframe.effect;

import android.graphics.PointF;

import com.rd.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.rd.lottie.model.animatable.effect.AnimatableEffects;
import com.rd.lottie.model.content.ContentDraw;
import com.rd.lottie.utils.effect.Mesh;
import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.graphics.Paint;
import com.rd.vecore.graphics.RenderNode;

@SuppressWarnings("rawtypes")
class CornerPinEffectAnimation extends EffectsKeyframeAnimation.EffectAnimation {
    /**
     * Positions of the corners in the effect's value list. drawEffect reads slots 0 to 3 in order,
     * which by these names are top-left, top-right, bottom-left and bottom-right.
     */
    private static final int BOTTOM_RIGHT_IDX = 3;
    private static final int TOP_RIGHT_IDX = 1;
    private static final int TOP_LEFT_IDX = 0;
    private static final int BOTTOM_LEFT_IDX = 2;

    private RenderNode mRenderNode;

    private final static String TAG = "CornerPinEffectAnimation";

    private BaseKeyframeAnimation<PointF,PointF>[] mCornerPointValues;

    private Mesh mMesh;

    CornerPinEffectAnimation(AnimatableEffects.AnimatableEffect aniEffect) {
        // Index 0 sorts this effect ahead of the blurs, and lets it draw directly onto the
        // caller's canvas when it is the only effect.
        super(aniEffect,0);

        // Only the first four values are read. Extra values are ignored, and fewer than four
        // leaves mCornerPointValues null, so setProgress returns early.
        if(aniEffect.getEffectValues().size() >=4) {
            mCornerPointValues = new BaseKeyframeAnimation[4];
            int validCount = 0;
            if(aniEffect.getEffectValues().get(0) instanceof AnimatableEffects.AnimatablePathEffectValue) {
                AnimatableEffects.AnimatablePathEffectValue animatableValue = (AnimatableEffects.AnimatablePathEffectValue) aniEffect.getEffectValues().get(0);
                mCornerPointValues[0] = animatableValue.getValue().createAnimation();
                ++validCount;
            }
            if(aniEffect.getEffectValues().get(1) instanceof AnimatableEffects.AnimatablePathEffectValue) {
                AnimatableEffects.AnimatablePathEffectValue animatableValue = (AnimatableEffects.AnimatablePathEffectValue) aniEffect.getEffectValues().get(1);
                mCornerPointValues[1] = animatableValue.getValue().createAnimation();
                ++validCount;
            }
            if(aniEffect.getEffectValues().get(2) instanceof AnimatableEffects.AnimatablePathEffectValue) {
                AnimatableEffects.AnimatablePathEffectValue animatableValue = (AnimatableEffects.AnimatablePathEffectValue) aniEffect.getEffectValues().get(2);
                mCornerPointValues[2] = animatableValue.getValue().createAnimation();
                ++validCount;
            }
            if(aniEffect.getEffectValues().get(3) instanceof AnimatableEffects.AnimatablePathEffectValue) {
                AnimatableEffects.AnimatablePathEffectValue animatableValue = (AnimatableEffects.AnimatablePathEffectValue) aniEffect.getEffectValues().get(3);
                mCornerPointValues[3] = animatableValue.getValue().createAnimation();
                ++validCount;
            }

            // mMesh also serves as the flag that all four corners exist, which drawEffect checks
            // before dereferencing each slot.
            if(validCount == 4) {
                mMesh = new Mesh();
            }
        }
    }



    @Override
    public void setProgress(float progress) {
        if(mCornerPointValues == null) {
            return;
        }
        for(BaseKeyframeAnimation<PointF,PointF> pointValue : mCornerPointValues){
            if(pointValue != null) {
                pointValue.setProgress(progress);
            }
        }
    }

    @Override
    RenderNode drawEffect(ContentDraw contentDraw,boolean useCompositionBound) {
        RenderNode renderNode = null;
        // When the content has mesh drawing disabled, as MiddleContentDraw does, no node is
        // recorded and null is returned.
        if(contentDraw.isDrawMeshEnabled()) {
            if (mRenderNode == null) {
                mRenderNode = RenderNode.create("CornerPin");
            }
            contentDraw.setUseCompositionBound(useCompositionBound);
            Canvas canvas = mRenderNode.start(contentDraw.getContentWidth(),contentDraw.getContentHeight());
            boolean hasContent = false;
            // The try makes sure end is called even when drawing throws; the error is then
            // rethrown.
            try {
                hasContent = drawEffect(canvas, contentDraw, null);
            } catch (Throwable e) {
                // 如果出现异常，这里必须end
                mRenderNode.end(canvas);
                throw e;
            }
            // Both branches end recording, but only a node that received content is returned.
            if (!hasContent) {
                // 没有内容，这里必须end
                mRenderNode.end(canvas);
            } else {
                mRenderNode.end(canvas);
                renderNode = mRenderNode;
            }
        }

        return renderNode;
    }

    @Override
    boolean drawEffect(Canvas canvas, ContentDraw contentDraw, Paint paint) {
        boolean hasContent = false;
        // The mesh is rebuilt every frame from the corner values at the current progress before
        // drawing.
        if (contentDraw != null && mMesh != null && contentDraw.isDrawMeshEnabled()) {
            mMesh.updatePosition(mCornerPointValues[ 0].getValue(), mCornerPointValues[1].getValue(), mCornerPointValues[2].getValue(), mCornerPointValues[3].getValue());
            mMesh.build();
            hasContent = contentDraw.onDrawMesh(canvas, mMesh.getWidth(), mMesh.getHeight(), mMesh.getVertices(), paint);
        }
        return hasContent;
    }
}
