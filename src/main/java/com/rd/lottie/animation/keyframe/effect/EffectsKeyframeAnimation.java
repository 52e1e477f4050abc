/*
 * Builds an ordered chain of effect animations from the effect model and draws content through it.
 * The constructor picks an implementation by type and subtype, then sorts the list by each
 * effect's index. setProgress forwards progress to every effect. drawEffect draws a lone index-0
 * effect straight onto the canvas. Otherwise each effect records into its own RenderNode, which
 * the next effect reads through a MiddleContentDraw, and the last node is drawn with the caller's
 * paint alpha.
 */
package com.rd.lottie.animation.keyframe.effect;

import com.rd.lottie.model.animatable.effect.AnimatableEffects;
import com.rd.lottie.model.content.ContentDraw;
import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.graphics.Paint;
import com.rd.vecore.graphics.RenderNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 滤镜动画.
 */
public class EffectsKeyframeAnimation {

    /**
     * Kept sorted by index after construction; drawEffect relies on index-0 effects coming first.
     */
    final private List<EffectAnimation> mEffectAnimations = new ArrayList<>();

    private final static String TAG = "Editor(EffectsKeyframe)";

    public EffectsKeyframeAnimation(AnimatableEffects animatableEffects) {
        if (animatableEffects.getEffects() != null) {


            for (AnimatableEffects.AnimatableEffect aniEffect : animatableEffects.getEffects()) {
                // Unrecognised types and subtypes are skipped, so the list can be empty, in which
                // case drawEffect returns false.
                switch (aniEffect.getType()) {
                    case 29: {
                        mEffectAnimations.add(new GaussianBlurEffectAnimation(aniEffect));
                        break;
                    }
                    case 5: {

                        if (aniEffect.getSubType() == 6) {
                        	mEffectAnimations.add(new CornerPinEffectAnimation(aniEffect));
						} else if (aniEffect.getSubType() == 15) {
							mEffectAnimations.add(new BezierMeshEffectAnimation(aniEffect));
                        } else if (aniEffect.getSubType() == 5 || aniEffect.getSubType() == 4) {
                            mEffectAnimations.add(new MotionBlurEffectAnimation(aniEffect));
                        } else if (aniEffect.getSubType() == 7) {
                            mEffectAnimations.add(new RadialBlurEffectAnimation(aniEffect));
                        }
                        break;
                    }
                    case 20:{
                    	mEffectAnimations.add(new TintEffectAnimation(aniEffect));
                    	break;
                    }
                    default:
                        break;
                }
            }

            // Collections.sort is stable, so effects with equal index keep their order from the
            // model.
            Comparator<EffectAnimation> comparator = new Comparator<EffectAnimation>() {
                public int compare(EffectAnimation o1, EffectAnimation o2) {
                    return Float.compare(o1.index, o2.index);
                }
            };

            Collections.sort(mEffectAnimations,comparator);
        }
    }



    public void setProgress(float progress) {
    	for(EffectAnimation ea : mEffectAnimations) {
    		ea.setProgress(progress);
    	}
    }

    public boolean drawEffect(Canvas canvas, ContentDraw contentDraw,Paint paint) {
    	boolean hasContent = false;

    	if(mEffectAnimations.size() > 0) {

    	    // A lone index-0 effect draws directly onto the caller's canvas with the caller's
    	    // paint, skipping the render node.
    	    if(mEffectAnimations.size() == 1 && mEffectAnimations.get(0).index == 0) {
                hasContent = mEffectAnimations.get(0).drawEffect(canvas, contentDraw, paint);
            } else {
    	        // Whether the first effect has index 0 decides useCompositionBound for every
    	        // effect in the chain.
    	        boolean useCompositionBound = mEffectAnimations.get(0).index == 0;
                ContentDraw contentDrawLast = contentDraw;
                for (int i = 0; i < mEffectAnimations.size(); ++i) {
                    final boolean isLast = (i == mEffectAnimations.size() - 1);
                    // Each effect reads from contentDrawLast. For example, with a corner pin
                    // followed by a Gaussian blur, the pin records the original content into its
                    // node, and the blur then draws that node through a MiddleContentDraw using
                    // its blur paint.
                    RenderNode renderNodeEffect = mEffectAnimations.get(i).drawEffect(contentDrawLast, useCompositionBound);
                    if (isLast) {
                        if (renderNodeEffect != null) {
                            // On the last effect, the caller's paint supplies the alpha. An
                            // existing layer paint takes only its alpha; otherwise the caller's
                            // paint becomes the layer paint.
                            if (paint != null) {
                                if (renderNodeEffect.getLayerPaint() != null) {
                                    renderNodeEffect.getLayerPaint().setAlpha(paint.getAlpha());
                                } else {
                                    renderNodeEffect.setLayerPaint(paint);
                                }
                            }
                            canvas.drawNode(renderNodeEffect);
                            hasContent = true;
                        }
                        // If the last effect returns a null node, nothing reaches the canvas and
                        // false is returned.
                        break;
                    }
                    if (renderNodeEffect != null) {
                        // The wrapper is built around the original contentDraw, not the previous
                        // wrapper. If an effect returns null, the next one reads from the last
                        // node that did draw.
                        contentDrawLast = new MiddleContentDraw(contentDraw, renderNodeEffect);
                    }
                }
            }
    	}

    	return hasContent;
    }

    /**
     * Content source for later effects in the chain. It replays the previous effect's node with
     * the given paint and refuses mesh drawing, so a mesh effect placed after another effect
     * yields no node.
     */
    private static class MiddleContentDraw extends ContentDraw {

        private RenderNode mRenderNode;

        public MiddleContentDraw(ContentDraw contentDrawBase, RenderNode renderNode) {
            super(contentDrawBase);
            mRenderNode = renderNode;
            mDrawMeshEnabled = false;
        }

        @Override
        public boolean onDraw(Canvas canvas, Paint paint) {
            if (mRenderNode != null) {
                canvas.drawNode(mRenderNode, paint);
                return true;
            }
            return false;

        }

        @Override
        public boolean onDrawMesh(Canvas canvas, int gridWidth, int gridHeight, float[] verts, Paint paint) {
            return false;
        }
    }

    /**
     * Base of every effect. index orders the chain, and both drawEffect forms default to producing
     * nothing, so a subclass overrides the form it supports.
     */
    abstract static class EffectAnimation {
    	final static int PIN_INDEX = 0;

        AnimatableEffects.AnimatableEffect mAnimatableEffect;

        final int index;

    	EffectAnimation(AnimatableEffects.AnimatableEffect animatableEffect,int inIndex){
    	    mAnimatableEffect = animatableEffect;
            index = inIndex;
    	}
    	
    	public abstract void setProgress(float progress);

    	RenderNode drawEffect(ContentDraw contentDraw,boolean useCompositionBound) {
            return null;
        }
    	boolean drawEffect(Canvas canvas, ContentDraw contentDraw,Paint paint) {
    		return false;
    	}
    }
}
