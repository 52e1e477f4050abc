/*
 * Builds a radial blur for one layer effect from fixed value slots: radius, center and a checkbox.
 * setProgress advances the radius and center animations. drawEffect redraws the content into one
 * reusable RenderNode through a paint whose BlurMaskFilter is rebuilt from the current radius and
 * center. The same node object is returned on every successful call and is overwritten by the next
 * drawEffect call.
 */
package com.rd.lottie.animation.keyframe.effect;

import android.graphics.PointF;

import com.rd.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.rd.lottie.model.animatable.effect.AnimatableEffects;
import com.rd.lottie.model.content.ContentDraw;
import com.rd.vecore.graphics.BlurMaskFilter;
import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.graphics.Paint;
import com.rd.vecore.graphics.RenderNode;

class RadialBlurEffectAnimation extends EffectsKeyframeAnimation.EffectAnimation {
    private static final String TAG = "GaussianBlurEffectAnimation";
    private BaseKeyframeAnimation<Float, Float> mRadiusAnimation;
    private BaseKeyframeAnimation<PointF, PointF> mCenterAnimation;

    private Paint mPaint = new Paint();
    private RenderNode mRenderNode = RenderNode.create("RadialBlur");
    private boolean mZoomed = false;

    RadialBlurEffectAnimation(AnimatableEffects.AnimatableEffect animatableEffect) {
        super(animatableEffect, 1);
        // Slots 1, 2 and 3 are read by position. With fewer than four values, or a slot of the
        // wrong type, the matching field stays unset, and drawEffect then returns null unless both
        // animations exist.
        if (animatableEffect.getEffectValues().size() >= 4) {
            AnimatableEffects.EffectValue effectValue = animatableEffect.getEffectValues().get(1);
            if (effectValue instanceof AnimatableEffects.AnimatableSliderEffectValue) {
                AnimatableEffects.AnimatableSliderEffectValue aniValue = (AnimatableEffects.AnimatableSliderEffectValue) effectValue;
                mRadiusAnimation = aniValue.getValue().createAnimation();
            }
            AnimatableEffects.EffectValue effectValue1 = animatableEffect.getEffectValues().get(2);
            if (effectValue1 instanceof AnimatableEffects.AnimatablePathEffectValue) {
                AnimatableEffects.AnimatablePathEffectValue pathValue = (AnimatableEffects.AnimatablePathEffectValue) effectValue1;
                mCenterAnimation = pathValue.getValue().createAnimation();
            }

            AnimatableEffects.EffectValue effectValue2 = animatableEffect.getEffectValues().get(3);
            if (effectValue2 instanceof AnimatableEffects.CheckedEffectValue) {
                AnimatableEffects.CheckedEffectValue checkedEffectValue = (AnimatableEffects.CheckedEffectValue) effectValue2;
                // The checkbox is inverted: an unchecked box sets mZoomed, which rescales the
                // radius and is also passed to the mask filter.
                mZoomed = !checkedEffectValue.getValue();
            }
        }
    }

    @Override
    public void setProgress(float progress) {
        if (mRadiusAnimation != null) {
            mRadiusAnimation.setProgress(progress);
        }
        if (mCenterAnimation != null) {
            mCenterAnimation.setProgress(progress);
        }
    }


    @Override
    public RenderNode drawEffect(ContentDraw contentDraw, boolean useCompositionBound) {
        RenderNode renderNode = null;
        if (mRadiusAnimation != null && mCenterAnimation != null) {
            float value = mRadiusAnimation.getValue();
            if (mZoomed) {
                // In zoomed mode the slider reading is treated as a percentage and scaled, e.g. 50
                // becomes 50 / 100 * 0.55 = 0.275.
                value = value / 100 * 0.55f;
            }
            // A radius of zero or less clears the filter, so the content is drawn unblurred
            // instead of getting a zero or negative blur.
            if (value > 0) {
                PointF center = mCenterAnimation.getValue();
                // The center is given to the filter as a fraction of the content size, e.g. (200,
                // 100) in 400 x 200 content becomes (0.5, 0.5).
                mPaint.setMaskFilter(new BlurMaskFilter(value, mZoomed, center.x / contentDraw.getContentWidth(), center.y / contentDraw.getContentHeight()));
            } else {
                mPaint.setMaskFilter(null);
            }
            contentDraw.setUseCompositionBound(useCompositionBound);
            Canvas canvas = mRenderNode.start(contentDraw.getContentWidth(), contentDraw.getContentHeight());
            boolean isDrawSuccess;
            // Every exit ends the recording and sets the layer paint, including when onDraw
            // throws, so the node is closed before the exception propagates.
            try {
                isDrawSuccess = contentDraw.onDraw(canvas, mPaint);
            } catch (Throwable e) {
                mRenderNode.end(canvas);
                mRenderNode.setLayerPaint(mPaint);
                throw e;
            }
            // A failed draw returns null instead of the node, though the node has still been ended
            // and given the paint.
            if (!isDrawSuccess) {
                mRenderNode.end(canvas);
                mRenderNode.setLayerPaint(mPaint);
                return null;
            }
            mRenderNode.end(canvas);
            mRenderNode.setLayerPaint(mPaint);
            renderNode = mRenderNode;
        }
        return renderNode;
    }


}
