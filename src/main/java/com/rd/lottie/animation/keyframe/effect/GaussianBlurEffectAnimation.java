/*
 * Applies an animated Gaussian blur. The slider value drives a blur radius, which is set as a mask
 * filter on a paint. The content is drawn through that paint into a reused RenderNode, and the
 * same paint is then attached as the node's layer paint. Only the RenderNode form is implemented,
 * so this effect draws only through the chained path in EffectsKeyframeAnimation.
 */
package com.rd.lottie.animation.keyframe.effect;

import com.rd.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.rd.lottie.model.animatable.effect.AnimatableEffects;
import com.rd.lottie.model.content.ContentDraw;
import com.rd.vecore.graphics.BlurMaskFilter;
import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.graphics.Paint;
import com.rd.vecore.graphics.RenderNode;

@SuppressWarnings("rawtypes")
class GaussianBlurEffectAnimation extends EffectsKeyframeAnimation.EffectAnimation {


	private Paint mPaint;

	private RenderNode mRenderNode;

	private final static String TAG = "GaussianBlurEffectAnimation";

	private BaseKeyframeAnimation<Float,Float> mBlurLevelAnimation;

	GaussianBlurEffectAnimation(AnimatableEffects.AnimatableEffect aniEffect) {
		// Index 1 sorts this effect after the mesh effects, so it blurs their output.
		super(aniEffect,1);
		mPaint = new Paint();
		mRenderNode = RenderNode.create("GaussianBlur");
		// If several slider values exist the last one wins; with none, drawEffect returns null.
		for(AnimatableEffects.EffectValue effectValue : aniEffect.getEffectValues()) {
			if(effectValue instanceof AnimatableEffects.AnimatableSliderEffectValue) {
				AnimatableEffects.AnimatableSliderEffectValue aniValue = (AnimatableEffects.AnimatableSliderEffectValue) effectValue;
				mBlurLevelAnimation = aniValue.getValue().createAnimation();
			}
		}
	}

	@Override
	public void setProgress(float progress) {
		if(mBlurLevelAnimation != null) {
			mBlurLevelAnimation.setProgress(progress);
		}
	}

	@Override
	public RenderNode drawEffect(ContentDraw contentDraw,boolean useCompositionBound) {
		if(mBlurLevelAnimation == null) {
			return null;
		}
	    float blurRadius =mBlurLevelAnimation.getValue();
		// A value of 10 gives BlurMaskFilter(10, NORMAL); zero or below clears the filter, so the
		// paint draws unblurred.
		if(blurRadius > 0){
			mPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
		} else {
			mPaint.setMaskFilter(null);
		}
		contentDraw.setUseCompositionBound(useCompositionBound);
		Canvas cvs = mRenderNode.start(contentDraw.getContentWidth(),contentDraw.getContentHeight());
        boolean hasContent = false;
        try {
            hasContent = contentDraw.onDraw(cvs, mPaint);
        } catch (Throwable e) {
            // 如果出现异常，这里必须end
            mRenderNode.end(cvs);
            // The layer paint is attached after end on every path, so the node carries mPaint even
            // when null is returned.
            mRenderNode.setLayerPaint(mPaint);
            throw e;
        }
		if(!hasContent) {
			// 没有内容，这里必须end
			mRenderNode.end(cvs);
			mRenderNode.setLayerPaint(mPaint);
			return null;
		}else {
			mRenderNode.end(cvs);
			mRenderNode.setLayerPaint(mPaint);
		}
		return mRenderNode;
	}
	
}
