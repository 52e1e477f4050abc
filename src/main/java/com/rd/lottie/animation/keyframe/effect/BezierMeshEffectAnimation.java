/*
 * Warps content onto a Bezier mesh driven by twelve animated point values. The constructor turns
 * each path-type slot into a point animation, and setProgress advances them all. Drawing feeds the
 * current four corners and eight control points into a BezierMesh, then passes its grid size and
 * vertices to the content's onDrawMesh. The RenderNode form records that same drawing into one
 * reused node, so EffectsKeyframeAnimation can chain it into later effects.
 */
package com.rd.lottie.animation.keyframe.effect;

import android.graphics.PointF;

import com.rd.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.rd.lottie.model.animatable.effect.AnimatableEffects;
import com.rd.lottie.model.content.ContentDraw;
import com.rd.lottie.utils.effect.BezierMesh;
import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.graphics.Paint;
import com.rd.vecore.graphics.RenderNode;

/**
 * Bazier曲线动画.
 */
@SuppressWarnings("rawtypes")
class BezierMeshEffectAnimation extends EffectsKeyframeAnimation.EffectAnimation {

	/**
	 * Slots in the effect's value list. By these names the corners sit at 0, 3, 6 and 9, and each
	 * pair of control points fills the slots between them, running clockwise from top-left.
	 */
	private static final int RIGHT_TOP_CTRL_IDX = 4;
	private static final int RIGHT_BOTTOM_CTRL_IDX = 5;
	private static final int BOTTOM_RIGHT_IDX = 6;
	private static final int BUTTOM_RIGHT_CTRL_IDX = 7;
	private static final int BOTTOM_LEFT_CTRL_IDX = 8;
	private static final int BOTTOM_LEFT_IDX = 9;
	private static final int LEFT_BUTTOM_CTL_IDX = 10;
	private static final int LEFT_TOP_CTRL_IDX = 11;
	private static final int TOP_RIGHT_IDX = 3;
	private static final int TOP_LEFT_CTRL_IDX = 1;
	private static final int TOP_RIGHT_CTRL_IDX = 2;
	private static final int TOP_LEFT_IDX = 0;

	private RenderNode mRenderNode;

	private final static String TAG = "BezierMeshEffectAnimation";

	private BaseKeyframeAnimation<PointF,PointF>[] mPointValues;

	private BezierMesh mMesh;

	BezierMeshEffectAnimation(AnimatableEffects.AnimatableEffect aniEffect) {
		// Index 0 sorts this effect ahead of index-1 effects, and lets it draw straight onto the
		// caller's canvas when it is the only effect.
		super(aniEffect,0);

		// With fewer than twelve values, mPointValues stays null and setProgress does nothing.
		if(aniEffect.getEffectValues().size() >=12) {
			mPointValues = new BaseKeyframeAnimation[12];
			int validCount = 0;
			for (int i = 0; i < 12; i++) {
				if (aniEffect.getEffectValues().get(i) instanceof AnimatableEffects.AnimatablePathEffectValue) {
					AnimatableEffects.AnimatablePathEffectValue animatableValue = (AnimatableEffects.AnimatablePathEffectValue) aniEffect.getEffectValues().get(i);
					mPointValues[i] = animatableValue.getValue().createAnimation();
					++validCount;
				}
			}
			// The mesh exists only when all twelve slots are paths; drawEffect draws nothing
			// while mMesh is null.
			if(validCount == 12) {
				mMesh = new BezierMesh();
			}
		}
	}

	@Override
	public void setProgress(float progress) {
		if(mPointValues == null) {
			return;
		}
		for(BaseKeyframeAnimation<PointF,PointF> pointValue : mPointValues){
			if(pointValue != null) {
				pointValue.setProgress(progress);
			}
		}
	}

	@Override
	RenderNode drawEffect(ContentDraw contentDraw,boolean useCompositionBound) {
		RenderNode renderNode = null;
		if(contentDraw.isDrawMeshEnabled()) {
			// The node is created lazily and reused every frame, so the reference returned is
			// always this same node.
			if (mRenderNode == null) {
				mRenderNode = RenderNode.create("BezierMesh");
			}
			contentDraw.setUseCompositionBound(useCompositionBound);
			Canvas canvas = mRenderNode.start(contentDraw.getContentWidth(),contentDraw.getContentHeight());
			boolean hasContent = false;
			// end must follow start on every path, including a throw, so that recording is closed
			// before the error propagates.
			try {
				hasContent = drawEffect(canvas, contentDraw, null);
			} catch (Throwable e) {
				// 如果出现异常，这里必须end
				mRenderNode.end(canvas);
				throw e;
			}
			// Null is returned when nothing was drawn, which leaves the chain reading from its
			// previous source.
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
		// Corners go to updatePosition as top-left, top-right, bottom-left, bottom-right, not in
		// slot order.
		if (contentDraw != null && mMesh != null && contentDraw.isDrawMeshEnabled()) {
			mMesh.updatePosition(mPointValues[TOP_LEFT_IDX].getValue(), mPointValues[TOP_RIGHT_IDX].getValue(), mPointValues[BOTTOM_LEFT_IDX].getValue(), mPointValues[BOTTOM_RIGHT_IDX].getValue());
			mMesh.updateControl(mPointValues[TOP_LEFT_CTRL_IDX].getValue(), mPointValues[LEFT_TOP_CTRL_IDX].getValue(),
								mPointValues[TOP_RIGHT_CTRL_IDX].getValue(), mPointValues[RIGHT_TOP_CTRL_IDX].getValue(), mPointValues[BOTTOM_LEFT_CTRL_IDX].getValue(),
								mPointValues[LEFT_BUTTOM_CTL_IDX].getValue(), mPointValues[BUTTOM_RIGHT_CTRL_IDX].getValue(), mPointValues[RIGHT_BOTTOM_CTRL_IDX].getValue());
			mMesh.build();
			hasContent = contentDraw.onDrawMesh(canvas, mMesh.getWidth(), mMesh.getHeight(), mMesh.getVertices(), paint);
		}
		return hasContent;
	}
}
