/*
 * Applies an animated directional blur. Two slider values are read from the effect, and the radius
 * value is scaled into a blur radius for a BlurMaskFilter built together with the floored angle
 * value. The content is drawn through that paint into a reused RenderNode, which also takes the
 * paint as its layer paint. Only the RenderNode form is implemented, so the effect draws only as
 * part of the chain in EffectsKeyframeAnimation.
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
class MotionBlurEffectAnimation extends EffectsKeyframeAnimation.EffectAnimation {



	private Paint mPaint;

	private RenderNode mRenderNode;

	private final static String TAG = "MotionBlurEffectAnimation";

	private BaseKeyframeAnimation<Float,Float> mRadiusAnimation;

	private BaseKeyframeAnimation<Float,Float> mAngleAnimation;
	
	MotionBlurEffectAnimation(AnimatableEffects.AnimatableEffect aniEffect) {
		super(aniEffect,1);
		mPaint = new Paint();
		mRenderNode = RenderNode.create("MotionBlur");
		// Needs at least two values: slot 0 feeds mAngleAnimation and slot 1 feeds
		// mRadiusAnimation. Both must be sliders, or drawEffect returns null.
		if(aniEffect.getEffectValues().size() > 1) {
		
			AnimatableEffects.EffectValue effectValue = aniEffect.getEffectValues().get(0);
			if(effectValue instanceof AnimatableEffects.AnimatableSliderEffectValue) {
				AnimatableEffects.AnimatableSliderEffectValue aniValue = (AnimatableEffects.AnimatableSliderEffectValue) effectValue;
				mAngleAnimation = aniValue.getValue().createAnimation();
			}
		
			effectValue = aniEffect.getEffectValues().get(1);
			if(effectValue instanceof AnimatableEffects.AnimatableSliderEffectValue) {
				AnimatableEffects.AnimatableSliderEffectValue aniValue = (AnimatableEffects.AnimatableSliderEffectValue) effectValue;
				mRadiusAnimation = aniValue.getValue().createAnimation();
			}
		}
	}

	@Override
	public void setProgress(float progress) {
		if(mRadiusAnimation != null) {
			mRadiusAnimation.setProgress(progress);
		}
		if(mAngleAnimation != null) {
			mAngleAnimation.setProgress(progress);
		}
	}

	@Override
	public RenderNode drawEffect(ContentDraw contentDraw,boolean useCompositionBound) {
		if(mAngleAnimation != null && mRadiusAnimation != null) {
			float blurLevel =mRadiusAnimation.getValue();

			if(blurLevel > 0) {
				// 处理成对应blur的值
				float blurRadius = 0.21F * (blurLevel / 100.0F);

				// The angle value is floored to an int, so 45.9 becomes 45.
				mPaint.setMaskFilter(new BlurMaskFilter(blurRadius,(int)Math.floor(mAngleAnimation.getValue())));
			} else {
				// A level of zero or below clears the filter, leaving the content unblurred.
				mPaint.setMaskFilter(null);
			}


			contentDraw.setUseCompositionBound(useCompositionBound);
			Canvas cvs = mRenderNode.start(contentDraw.getContentWidth(),contentDraw.getContentHeight());

            boolean hasContent = false;
            // end is called even if drawing throws, and the layer paint is still attached before
            // the error is rethrown.
            try {
                hasContent = contentDraw.onDraw(cvs, mPaint);
            } catch (Throwable e) {
                // 如果出现异常，这里必须end
                mRenderNode.end(cvs);
                mRenderNode.setLayerPaint(mPaint);
                throw e;
            }
			// Null signals that there is no content, so the chain keeps reading from its previous
			// source.
			if(!hasContent) {
				// 没有内容，这里必须end
				mRenderNode.end(cvs);
				mRenderNode.setLayerPaint(mPaint);
				return null;
			} else {
				mRenderNode.end(cvs);
				mRenderNode.setLayerPaint(mPaint);
			}
			return mRenderNode;
		}

		return null;
	}
}
