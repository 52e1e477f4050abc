/*
 * Tints a layer in two passes. First the content is recorded into mContentRenderNode through a
 * desaturating filter. Then mRenderNode draws that recording through a color matrix that maps
 * black and white onto two configured colors. The tint amount comes from a slider read as a
 * percentage, and each color is either a fixed array or a keyframe animation that setProgress
 * advances. Both nodes, both matrices and their filters are reused every frame, so the returned
 * node is rewritten by the next drawEffect call.
 */
package com.rd.lottie.animation.keyframe.effect;

import android.graphics.ColorMatrix;

import com.rd.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.rd.lottie.model.animatable.effect.AnimatableEffects;
import com.rd.lottie.model.content.ContentDraw;
import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.graphics.ColorMatrixColorFilter;
import com.rd.vecore.graphics.Paint;
import com.rd.vecore.graphics.RenderNode;

class TintEffectAnimation extends EffectsKeyframeAnimation.EffectAnimation {

    private BaseKeyframeAnimation<Float, Float> mTintColorAnimation;

    private RenderNode mRenderNode = RenderNode.create("colorMatrix");
    private RenderNode mContentRenderNode = RenderNode.create("content");

    private final ColorMatrix mColorMatrix = new ColorMatrix();
    private final ColorMatrixColorFilter mColorFilter = new ColorMatrixColorFilter(mColorMatrix);
    private final ColorMatrix mColorTintMatrix = new ColorMatrix();
    private final ColorMatrixColorFilter mColorTintFilter = new ColorMatrixColorFilter(mColorTintMatrix);
    private BaseKeyframeAnimation<float[], float[]> mColorBlackAnimation;
    private float[] mColorBlack;
    private BaseKeyframeAnimation<float[], float[]> mColorWhiteAnimation;
    private float[] mColorWhite;

    TintEffectAnimation(AnimatableEffects.AnimatableEffect animatableEffect) {
        super(animatableEffect, 1);
        // index counts every value whatever its type, so the two colors must sit at positions 0
        // and 1 of the list; if several sliders are present, the last one wins.
        int index = 0;
        for (AnimatableEffects.EffectValue effectValue : animatableEffect.getEffectValues()) {
            if (effectValue instanceof AnimatableEffects.AnimatableSliderEffectValue) {
                AnimatableEffects.AnimatableSliderEffectValue aniValue = (AnimatableEffects.AnimatableSliderEffectValue) effectValue;
                mTintColorAnimation = aniValue.getValue().createAnimation();
            } else if (effectValue instanceof AnimatableEffects.ColorEffectValue) {
                // A fixed and an animated color can both be stored for the same slot; the getters
                // below prefer the animation.
                if (index == 0) {
                    mColorBlack = ((AnimatableEffects.ColorEffectValue) effectValue).getValue();
                } else if (index == 1) {
                    mColorWhite = ((AnimatableEffects.ColorEffectValue) effectValue).getValue();
                }
            } else if (effectValue instanceof AnimatableEffects.AnimatableColorEffectValue) {
                if (index == 0) {
                    AnimatableEffects.AnimatableColorEffectValue aniValue = (AnimatableEffects.AnimatableColorEffectValue) effectValue;
                    mColorBlackAnimation = aniValue.getValue().createAnimation();
                } else if (index == 1) {
                    AnimatableEffects.AnimatableColorEffectValue aniValue = (AnimatableEffects.AnimatableColorEffectValue) effectValue;
                    mColorWhiteAnimation = aniValue.getValue().createAnimation();
                }
            }
            index++;
        }
    }

    @Override
    public void setProgress(float progress) {
        if (mTintColorAnimation != null) {
            mTintColorAnimation.setProgress(progress);
        }

        if (mColorBlackAnimation != null) {
            mColorBlackAnimation.setProgress(progress);
        }

        if (mColorWhiteAnimation != null) {
            mColorWhiteAnimation.setProgress(progress);
        }
    }

    private float[] getColorBlack() {
        if (mColorBlackAnimation != null) {
            return mColorBlackAnimation.getValue();
        } else {
            return mColorBlack;
        }
    }

    private float[] getColorWhite() {
        if (mColorWhiteAnimation != null) {
            return mColorWhiteAnimation.getValue();
        } else {
            return mColorWhite;
        }
    }

    @Override
    public RenderNode drawEffect(ContentDraw contentDraw, boolean useCompositionBound) {
        // The slider is a percentage, e.g. 40 gives value 0.4. A tint slider is a precondition
        // here, since mTintColorAnimation is read without a null check.
        float value = mTintColorAnimation.getValue();
        value /= 100f;

        contentDraw.setUseCompositionBound(useCompositionBound);
        Canvas canvas = mContentRenderNode.start(contentDraw.getContentWidth(), contentDraw.getContentHeight());
        // Saturation falls as the tint rises: value 0.4 gives saturation 0.6, and value 1 gives a
        // fully gray first pass.
        mColorMatrix.setSaturation(1.0f - value);
        // The matrix is passed to the filter again after each change so the filter uses the new
        // values.
        mColorFilter.setColorMatrix(mColorMatrix);
        mPaint.setColorFilter(mColorFilter);
        // If the content cannot be drawn, the content node is ended and null is returned before
        // the tint pass starts.
        if (!contentDraw.onDraw(canvas, mPaint)) {
            mContentRenderNode.end(canvas);
            return null;
        }
        mContentRenderNode.end(canvas);

        canvas = mRenderNode.start(contentDraw.getContentWidth(), contentDraw.getContentHeight());
        float[] colorBlack = getColorBlack(), colorWhite = getColorWhite();
        // Reset to identity first, so with either color missing the second pass draws the recorded
        // content unchanged.
        mColorTintMatrix.reset();
        if (colorBlack != null && colorWhite != null) {
            // Each channel maps 0 to the black color and 1 to the white color: out = in * (white -
            // black) + black * 255, with colors read as fractions in 0..1. E.g. black (0, 0, 0.2)
            // and white (1, 1, 0.2) keep red and green and force blue to 0.2 * 255 = 51.
            float rScale = colorWhite[0] - colorBlack[0];
            float gScale = colorWhite[1] - colorBlack[1];
            float bScale = colorWhite[2] - colorBlack[2];
            // The fourth argument scales alpha by value, so below 100% the tinted copy is only
            // partly opaque.
            mColorTintMatrix.setScale(rScale, gScale, bScale, value);
            float[] m = mColorTintMatrix.getArray();
            // Red, green and blue offsets taken from the black color
            m[4] = colorBlack[0] * 255.0f;
            m[9] = colorBlack[1] * 255.0f;
            m[14] = colorBlack[2] * 255.0f;
        }
        mColorTintFilter.setColorMatrix(mColorTintMatrix);
        // Below full strength the content is drawn again through mPaint, which still carries the
        // desaturating filter, beneath the partly transparent tinted copy, blending the two. At
        // value 1 or more, only the tinted copy is drawn.
        if (value < 1) {
            contentDraw.onDraw(canvas, mPaint);
        }
        mTintPaint.setColorFilter(mColorTintFilter);
        canvas.drawNode(mContentRenderNode, mTintPaint);
        mRenderNode.end(canvas);
        return mRenderNode;
    }

    /**
     * Declared last, but still initialized along with the other field initializers before the
     * constructor body runs.
     */
    private Paint mPaint = new Paint();
    private Paint mTintPaint = new Paint();


}
