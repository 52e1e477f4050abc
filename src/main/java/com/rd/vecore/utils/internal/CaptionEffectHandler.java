/*
 * Turns a caption's settings into SEO render objects that the editor draws, converting positions
 * given as fractions of the frame into pixels of the output size and times in seconds into whole
 * milliseconds. createSubtitleEffectsObject builds one fixed SEO.
 * createSubtitleEffectsByAnimationObject turns a caption's keyframe list either into a chain of
 * MOVE segments (rectangle keyframes) or into one SEO carrying every quad keyframe. The instance
 * method createSubtitleEffectsByCaptionAnimation splits a caption into entry, hold and exit
 * segments. It scales by the size stored through initSize, so initSize has to run first. All paths
 * share fixShow, s2ms and applyFilterConfigList.
 */
package com.rd.vecore.utils.internal;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.rd.vecore.VirtualVideo;
import com.rd.vecore.models.AnimationObject;
import com.rd.vecore.models.VisualFilterConfig;
import com.rd.vecore.models.caption.CaptionAnimation;
import com.rd.vecore.models.caption.CaptionLiteObject;
import com.rd.xpk.editor.modal.Quad2;
import com.rd.xpk.editor.modal.SEO;
import com.rd.xpk.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

/**
 * The static builders take the output size as a parameter; only
 * createSubtitleEffectsByCaptionAnimation reads the mOutputSize field of an instance.
 */
public class CaptionEffectHandler {
    private static final String TAG = "CaptionEffectHandler";
    /**
     * Seconds kept for the hold phase when sizing entry and exit animations: if in + out + 2
     * reaches the caption length, both are shrunk in proportion, e.g. a 3 s caption with in 1 and
     * out 1 gives total 4, so in = out = 3 * 1 / 4 = 0.75 s and the hold keeps 1.5 s.
     */
    private static final float CAPTION_SHOWLINE = 2.0f;

    /**
     * Scales a fractional point to pixels, e.g. (0.5, 0.25) on 1280x720 gives (640, 180); returns
     * null when either the point or the size is null.
     */
    private static PointF buildSize(PointF pointf, VirtualVideo.Size mOutputSize) {
        if (pointf != null && mOutputSize != null) {
            return new PointF(pointf.x * mOutputSize.width, pointf.y * mOutputSize.height);
        }
        return null;
    }

    /**
     * Builds one SEO with no motion: the same angle and the same pixel rectangle at start and end,
     * with timeline and fades from the caption converted to milliseconds.
     */
    public static SEO createSubtitleEffectsObject(CaptionLiteObject so, VirtualVideo.Size mOutputSize) {
        SEO seo = new SEO(so.getPath(), so.getWidth(), so.getHeight());
        seo.setShowAngle(so.getAngle(), so.getAngle());
        seo.setBlendOneMode(true);
        // Null when the caption has no show rectangle, and then start and end rectangles are both
        // null.
        RectF showRectF = fixShow(so.getShowRectF(), mOutputSize);
        seo.setTimelineRange(s2ms(so.getTimelineStart()), s2ms(so.getTimelineEnd()));
        seo.setFadeInOut(s2ms(so.getFadeInTime()), s2ms(so.getFadeOutTime()));
        seo.setShowRectangle(showRectF, showRectF);
        List<VisualFilterConfig> visualFilterConfigList = so.getFilterList();
        if (visualFilterConfigList != null && visualFilterConfigList.size() > 0) {
            applyFilterConfigList(visualFilterConfigList, seo);
        } else {
            applyFilterConfigList(so.getFilterList(), seo);
        }

        return seo;
    }

    /**
     * 修正位置和大小,相对的时候
     */
    private static RectF fixShow(RectF showRectF, VirtualVideo.Size mOutputSize) {
        RectF rectF = null;
        if (showRectF != null) {
            rectF = new RectF(showRectF);
            rectF.left *= mOutputSize.width;
            rectF.right *= mOutputSize.width;
            rectF.top *= mOutputSize.height;
            rectF.bottom *= mOutputSize.height;
        }
        return rectF;
    }

    /**
     * Builds one MOVE segment from keyframe animsI to keyframe animsJ: the rectangle, alpha,
     * rotation and time of animsI form the start, and those of animsJ form the end. Missing
     * keyframe rectangles fall back to the caption's show rectangle.
     */
    private static SEO createSEO(CaptionLiteObject so, AnimationObject animsI, AnimationObject animsJ, VirtualVideo.Size mOutputSize) {
        SEO seo;
        seo = new SEO(so.getPath(), so.getWidth(), so.getHeight());
        seo.setBlendOneMode(true);
        if (animsJ != null && animsJ.getAnimationInterpolation() != null) {
            // The interpolation is mapped by ordinal, so the constants of the two interpolation
            // enums must stay in the same order.
            seo.setAnimationType(VisualM.AnimationType.MOVE, VisualM.AnimationInterpolation.valueOf(animsJ.getAnimationInterpolation().ordinal()));
        } else {
            seo.setAnimationType(VisualM.AnimationType.MOVE);
        }
        RectF start = animsI.getRectPosition();
        RectF end = animsJ.getRectPosition();
        start = fixShow(start, mOutputSize);
        end = fixShow(end, mOutputSize);
        if (start == null) {
            start = fixShow(so.getShowRectF(), mOutputSize);
        }
        if (end == null) {
            end = fixShow(so.getShowRectF(), mOutputSize);
        }
        seo.setShowRectangle(start, end);
        // Alpha is inverted onto 0..100 and truncated: alpha 1.0 gives 0, alpha 0.25 gives 75.
        int s_alpha = (int) (100.0f - animsI.getAlpha() * 100.0f);
        int e_alpha = (int) (100.0f - animsJ.getAlpha() * 100.0f);
        seo.setFadeInOutMax(s_alpha, e_alpha, e_alpha);
        // Keyframe times are relative to the caption, e.g. a caption starting at 2 s with a
        // keyframe at 1.5 s gives 3500 ms.
        int s = s2ms(animsI.getAtTime() + so.getTimelineStart());
        int e = s2ms(animsJ.getAtTime() + so.getTimelineStart());
        seo.setTimelineRange(s, e);
        // The fade-in spans the whole segment from s to e, and the fade-out is zero.
        seo.setFadeInOut(e - s, 0);
        seo.setShowAngle(animsI.getRotate(), animsJ.getRotate());
        // Filters come from the segment's end keyframe when it has any, otherwise from the
        // caption.
        List<VisualFilterConfig> visualFilterConfigList = animsJ.getVisualFilterConfigList();
        if (visualFilterConfigList != null && visualFilterConfigList.size() > 0) {
            applyFilterConfigList(visualFilterConfigList, seo);
        } else {
            applyFilterConfigList(so.getFilterList(), seo);
        }
        return seo;
    }

    /**
     * Does nothing for a null or empty list. Otherwise it adds each filter in list order, passing
     * true only for the first, then calls addFilterTypeFinished once after the last.
     */
    private static void applyFilterConfigList(List<VisualFilterConfig> visualFilterConfigList, SEO seo) {
        if (visualFilterConfigList != null && visualFilterConfigList.size() > 0) {
            int length = visualFilterConfigList.size();
            VisualFilterConfig data;
            for (int index = 0; index < length; index++) {
                data = visualFilterConfigList.get(index);
                seo.addFilterType(data.getId(), data.build(), index == 0);
            }
            seo.addFilterTypeFinished();
        }
    }

    /**
     * 根据AnimationObject创建SEO, 带位移，缩放，淡入淡出
     */
    public static List<SEO> createSubtitleEffectsByAnimationObject(CaptionLiteObject so, VirtualVideo.Size mOutputSize) {
        List<SEO> items = new ArrayList<>();
        List<AnimationObject> listAOs = so.getAnimationList();
        // With no keyframes the caption is placed either by rectangle or by four corner points.
        if (null == listAOs || listAOs.size() <= 0) {
            SEO seo = new SEO(so.getPath(), so.getWidth(), so.getHeight());
            seo.setShowAngle(so.getAngle(), so.getAngle());
            seo.setBlendOneMode(true);
            seo.setTimelineRange(s2ms(so.getTimelineStart()), s2ms(so.getTimelineEnd()));
            seo.setFadeInOut(s2ms(so.getFadeInTime()), s2ms(so.getFadeOutTime()));
            applyFilterConfigList(so.getFilterList(), seo);
            if (so.isShowByRectF()) {
                RectF showRectF = fixShow(so.getShowRectF(), mOutputSize);
                seo.setShowRectangle(showRectF, showRectF);
                items.add(seo);
            } else {
                PointF lt = buildSize(so.getLt(), mOutputSize);
                PointF rt = buildSize(so.getRt(), mOutputSize);
                PointF lb = buildSize(so.getLb(), mOutputSize);
                PointF rb = buildSize(so.getRb(), mOutputSize);
                // All four corners must exist; otherwise the error is logged and the returned list
                // is empty.
                if (null != lt && null != rt && null != lb && null != rb) {
                    seo.setShowQuad2(new Quad2(lt, rt, lb, rb));
                    items.add(seo);
                } else {
                    Log.e(TAG, "createSubtitleEffectsByAnimationObject:  lt:" + so.getLt() + " rt:" + so.getRt()
                            + " lb:" + so.getLb() + "  rb:" + so.getRb());
                }
            }
            return items;
        }
        int i = 0;
        AnimationObject animI = listAOs.get(i);
        AnimationObject animJ;
        // A keyframe at time 0 is taken as the start state and the loop starts at index 1;
        // otherwise a new keyframe built with 0 opens the chain and every listed keyframe becomes
        // a segment end.
        if (animI.getAtTime() == 0) {
            animJ = animI;
            i = 1;
        } else {
            animJ = new AnimationObject(0);
        }
        // Caption length in seconds; the keyframe times are checked against it.
        float fullDu = so.getTimelineEnd() - so.getTimelineStart();
        // Only this start keyframe decides between rectangle and quad mode.
        if (animJ.isShowByRectF()) {
            AnimationObject animation;
            boolean isOverLimit = false;
            final int len = listAOs.size();
            for (; i < len; i++) {
                animation = listAOs.get(i);
                // Each keyframe with a time in (0, fullDu] closes a segment from the previous
                // keyframe. The first time outside that range is logged and ends the loop, so the
                // later keyframes are dropped; e.g. fullDu 5 with keyframes at 0, 2, 4 gives
                // segments 0-2 and 2-4.
                if (animation.getAtTime() > 0 && animation.getAtTime() <= fullDu) {
                    items.add(createSEO(so, animJ, animation, mOutputSize));
                    animJ = animation;
                } else {
                    Log.e(TAG, "createSubtitleEffectsByAnimationObject: please check CaptionLiteObject AnimationObject.setAtTime(float)！");
                    break;
                }
            }
            float lastAtTime = animJ.getAtTime();
            // When the last accepted keyframe ends before the caption does, a closing segment runs
            // from it to fullDu; in the example above that is 4-5.
            if (!isOverLimit && lastAtTime > 0 && lastAtTime < fullDu) {
                animation = new AnimationObject(fullDu);
                items.add(createSEO(so, animJ, animation, mOutputSize));
            }
        } else {
            // Quad mode reads from index 0 whatever happened above and puts every keyframe into
            // one SEO. Here the keyframe times go in as given, without adding the caption start,
            // unlike createSEO.
            AnimationObject target = listAOs.get(0);
            PointF lt = buildSize(target.getLt(), mOutputSize);
            PointF rt = buildSize(target.getRt(), mOutputSize);
            PointF lb = buildSize(target.getLb(), mOutputSize);
            PointF rb = buildSize(target.getRb(), mOutputSize);
            Quad2 quad2 = new Quad2(lt, rt, lb, rb);
            int alpha = (int) (100.0f - target.getAlpha() * 100.0f);
            SEO seo = new SEO(so.getPath(), so.getWidth(), so.getHeight());
            seo.setBlendEnabled(true);
            if (animI != null && animI.getAnimationInterpolation() != null) {
                seo.setAnimationType(VisualM.AnimationType.MOVE, VisualM.AnimationInterpolation.valueOf(animI.getAnimationInterpolation().ordinal()));
            } else {
                seo.setAnimationType(VisualM.AnimationType.MOVE);
            }
            seo.addShowQuad2AndTime(quad2, s2ms(target.getAtTime()), alpha);
            fullDu = so.getTimelineEnd() - so.getTimelineStart();
            final int len = listAOs.size();
            for (i = 1; i < len; i++) {
                target = listAOs.get(i);
                lt = buildSize(target.getLt(), mOutputSize);
                rt = buildSize(target.getRt(), mOutputSize);
                lb = buildSize(target.getLb(), mOutputSize);
                rb = buildSize(target.getRb(), mOutputSize);
                quad2 = new Quad2(lt, rt, lb, rb);
                alpha = (int) (100.0f - target.getAlpha() * 100.0f);
                // Keyframes past the caption length are logged and skipped, but the loop keeps
                // going, unlike the break in rectangle mode.
                if (target.getAtTime() <= fullDu) {
                    seo.addShowQuad2AndTime(quad2, s2ms(target.getAtTime()), alpha);
                } else {
                    Log.e(TAG, "createSEO: time error： atTime:" + target.getAtTime() + " subline:" + fullDu);
                }
            }
            // The single quad SEO covers the whole caption timeline.
            int s = s2ms(so.getTimelineStart());
            int e = s2ms(so.getTimelineEnd());
            seo.setTimelineRange(s, e);
            seo.setLayoutMode(0);
            applyFilterConfigList(so.getFilterList(), seo);
            items.add(seo);
        }
        return items;
    }

    /**
     * Copies the size into mOutputSize, which starts at 0x0; until this is called, the rectangles
     * built by the instance method are scaled to zero.
     */
    public void initSize(VirtualVideo.Size size) {
        mOutputSize.set(size.width, size.height);
    }

    private VirtualVideo.Size mOutputSize = new VirtualVideo.Size(0, 0);

    /**
     * Keeps the rectangle's size and centres it on the fractional point scaled to pixels, e.g. a
     * 200x100 rectangle with point (0.5, 0.5) on 1000x500 becomes (400, 200, 600, 300). A null
     * point returns a plain copy.
     */
    private RectF createRect(RectF showRectF, PointF pstart) {
        RectF result = null;
        if (pstart != null) {
            float w = showRectF.width();
            float h = showRectF.height();
            float centerX = mOutputSize.width * pstart.x;
            float centerY = mOutputSize.height * pstart.y;
            w = w / 2;
            h = h / 2;

            result = new RectF(centerX - w, centerY - h, centerX + w, centerY + h);
        } else {
            result = new RectF(showRectF);
        }
        return result;
    }


    /**
     * Converts seconds to milliseconds, truncating toward zero, e.g. 2.5 s gives 2500.
     */
    private static int s2ms(float time) {
        return (int) (1000.0f * time);
    }

    /**
     * Scales the rectangle about its centre, e.g. (0, 0, 100, 50) with zoom 0.5 becomes (25, 12.5,
     * 75, 37.5); a negative zoom returns a copy.
     */
    private RectF createRect(RectF showRectF, float zoomValue) {
        RectF result;
        if (zoomValue >= 0) {
            Matrix tempMatrix = new Matrix();
            tempMatrix.postScale(zoomValue, zoomValue, showRectF.centerX(), showRectF.centerY());
            result = new RectF();
            tempMatrix.mapRect(result, showRectF);
            // 限制最小宽高
            float w = result.width();
            float h = result.height();
            // The minimum of 1.6 px is applied from the left and top edges, so zoom 0 on the same
            // rectangle gives (50, 25, 51.6, 26.6), which is no longer centred.
            if (w < 1.6f || h < 1.6f) {
                result.set(result.left, result.top, result.left + Math.max(1.6f, w), result.top + Math.max(1.6f, h));
            }
        } else {
            result = new RectF(showRectF);
        }

        return result;
    }

    /**
     * 入场动画与出场动画的整合
     *
     * @param so 字幕片段
     */
    public ArrayList<SEO> createSubtitleEffectsByCaptionAnimation(CaptionLiteObject so) {
        ArrayList<SEO> items = new ArrayList<>();
        SEO seo = new SEO(so.getPath(), so.getWidth(), so.getHeight());
        seo.setAngle(so.getAngle());
        seo.setBlendOneMode(true);
        // Filters go only on this first SEO; the hold and exit SEOs created later get none.
        List<VisualFilterConfig> visualFilterConfigList = so.getFilterList();
        if (visualFilterConfigList != null && visualFilterConfigList.size() > 0) {
            applyFilterConfigList(visualFilterConfigList, seo);
        } else {
            applyFilterConfigList(so.getFilterList(), seo);
        }
        RectF showRectF = fixShow(so.getShowRectF(), mOutputSize);

        CaptionAnimation captionAnimation = so.getCaptionAnimation();
        if (captionAnimation != null) {
            // Both stay 0 unless isFade is set, so every Math.min below then gives zero fades.
            float fadeIn = 0, fadeOut = 0;

            if (captionAnimation.isFade()) {
                fadeIn = so.getFadeInTime();
                fadeOut = so.getFadeOutTime();
                seo.setFadeInOut(s2ms(fadeIn), s2ms(fadeOut));
            } else {
                seo.setFadeInOut(s2ms(fadeIn), s2ms(fadeOut));
            }
            seo.setAnimationType(VisualM.AnimationType.MOVE);
            float mCaptionDuration = so.getTimelineEnd() - so.getTimelineStart();
            final CaptionAnimation.CaptionAnimationType animType = captionAnimation.getAnimationType();
            // Zoom: the entry grows or shrinks from the scaleIn-zoomed rectangle to the show
            // rectangle, and the exit goes from the show rectangle to the scaleOut-zoomed one.
            if (animType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM) {
                float scaleIn = captionAnimation.getZoomIn();
                float scaleOut = captionAnimation.getZoomOut();
                float startAnimDuration = captionAnimation.getInDuration();
                float endAnimDuration = captionAnimation.getOutDuration();
                float animDuration = startAnimDuration + endAnimDuration + CAPTION_SHOWLINE;
                // ZOOM and MOVE rescale when the total equals the caption length (>=), while
                // EXPAND and FADE rescale only when it is greater.
                boolean needChangeDuration = animDuration >= mCaptionDuration;
                if (needChangeDuration) {
                    startAnimDuration = (mCaptionDuration * startAnimDuration / animDuration);
                    endAnimDuration = (mCaptionDuration * endAnimDuration / animDuration);
                }

                seo.setShowRectangle(createRect(showRectF, scaleIn), showRectF, mOutputSize.width, mOutputSize.height);
                int mend = s2ms(so.getTimelineStart() + startAnimDuration);
                seo.setTimelineRange(s2ms(so.getTimelineStart()), mend);
                // The fade-in is capped by the entry length, so it never runs past the entry
                // segment.
                seo.setFadeInOut(s2ms(Math.min(fadeIn, startAnimDuration)), 0);
                int timeLineStart;
                // A zero entry length, e.g. an in duration of 0, recycles this SEO, and the hold
                // then starts at the caption start.
                if (seo.getTimelineTo() - seo.getTimelineFrom() > 0) {
                    items.add(seo);
                } else {
                    seo.recycle();
                }

                if (items.size() >= 1) {
                    timeLineStart = items.get(items.size() - 1).getTimelineTo();
                } else {
                    timeLineStart = s2ms(so.getTimelineStart());
                }
                SEO temp = new SEO(so.getPath(), so.getWidth(), so.getHeight());
                temp.setBlendOneMode(true);
                temp.setAnimationType(VisualM.AnimationType.MOVE);
                // The hold runs until the out duration before the end, e.g. start 10 s, end 16 s,
                // in 1, out 1 (total 4 < 6, no rescale) gives entry 10000-11000, hold 11000-15000
                // and exit 15000-16000 ms.
                temp.setTimelineRange(timeLineStart, s2ms(so.getTimelineEnd() - endAnimDuration));
                temp.setFadeInOut(0, 0);
                temp.setShowRectangle(showRectF, showRectF, mOutputSize.width, mOutputSize.height);
                items.add(temp);

                if (items.size() >= 1) {
                    timeLineStart = items.get(items.size() - 1).getTimelineTo();
                } else {
                    timeLineStart = s2ms(so.getTimelineStart());
                }
                final int lineTo = s2ms(so.getTimelineEnd());
                // The exit is added only when time is left after the hold.
                if (timeLineStart < lineTo) {
                    seo = new SEO(so.getPath(), so.getWidth(), so.getHeight());
                    seo.setBlendOneMode(true);
                    seo.setAnimationType(VisualM.AnimationType.MOVE);
                    seo.setTimelineRange(timeLineStart, lineTo);
                    // The fade-out is capped by the exit length.
                    seo.setFadeInOut(0, Math.min(seo.getTimelineTo() - seo.getTimelineFrom(), s2ms(fadeOut)));
                    seo.setShowRectangle(showRectF, createRect(showRectF, scaleOut), mOutputSize.width, mOutputSize.height);
                    items.add(seo);
                }
            } else if (animType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE) {
                // Move: the entry slides from a copy of the show rectangle centred on pstart to
                // the show rectangle, and the exit slides from it to a copy centred on pend.
                PointF pstart = captionAnimation.getPushStartPointF();
                PointF pend = captionAnimation.getPushEndPointF();

                if (pstart == null) {
                    // A missing point defaults to the show rectangle's own centre, turned back
                    // into fractions because createRect multiplies by the output size again; that
                    // entry or exit then does not move.
                    pstart = new PointF(showRectF.centerX() / mOutputSize.width, showRectF.centerY() / mOutputSize.height);
                }
                if (pend == null) {
                    pend = new PointF(showRectF.centerX() / mOutputSize.width, showRectF.centerY() / mOutputSize.height);
                }

                float startAnimDuration = captionAnimation.getInDuration();
                float endAnimDuration = captionAnimation.getOutDuration();
                float animDuration = startAnimDuration + endAnimDuration + CAPTION_SHOWLINE;
                boolean needChangeDuration = animDuration >= mCaptionDuration;
                if (needChangeDuration) {
                    startAnimDuration = (mCaptionDuration * startAnimDuration / animDuration);
                    endAnimDuration = (mCaptionDuration * endAnimDuration / animDuration);
                }
                seo.setShowRectangle(createRect(showRectF, pstart), showRectF, mOutputSize.width, mOutputSize.height);
                int mend = s2ms(so.getTimelineStart() + startAnimDuration);
                seo.setTimelineRange(s2ms(so.getTimelineStart()), mend);
                // The same fade-in cap as in the zoom branch, here computed from the duration kept
                // for the add-or-recycle check.
                int duration = seo.getTimelineTo() - seo.getTimelineFrom();
                seo.setFadeInOut(Math.min(duration, s2ms(fadeIn)), 0);
                if (duration > 0) {
                    items.add(seo);
                } else {
                    seo.recycle();
                }

                seo = new SEO(so.getPath(), so.getWidth(), so.getHeight());
                seo.setBlendOneMode(true);
                int timeLineStart;
                if (items.size() >= 1) {
                    timeLineStart = items.get(items.size() - 1).getTimelineTo();
                } else {
                    timeLineStart = s2ms(so.getTimelineStart());
                }
                seo.setTimelineRange(timeLineStart, s2ms(so.getTimelineEnd() - endAnimDuration));
                seo.setFadeInOut(0, 0);
                seo.setAnimationType(VisualM.AnimationType.MOVE);
                seo.setShowRectangle(showRectF, showRectF, mOutputSize.width, mOutputSize.height);
                items.add(seo);


                if (items.size() >= 1) {
                    timeLineStart = items.get(items.size() - 1).getTimelineTo();
                } else {
                    timeLineStart = s2ms(so.getTimelineStart());
                }
                final int lineTo = s2ms(so.getTimelineEnd());
                if (timeLineStart < lineTo) {
                    seo = new SEO(so.getPath(), so.getWidth(), so.getHeight());
                    seo.setBlendOneMode(true);
                    seo.setTimelineRange(timeLineStart, lineTo);
                    seo.setFadeInOut(0, Math.min(seo.getTimelineTo() - seo.getTimelineFrom(), s2ms(fadeOut)));
                    seo.setAnimationType(VisualM.AnimationType.MOVE);
                    RectF end = createRect(showRectF, pend);
                    seo.setShowRectangle(showRectF, end, mOutputSize.width, mOutputSize.height);
                    items.add(seo);
                }

            } else if (animType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND) {
                // Expand: only the entry uses the EXPAND type, and the out duration is fixed at 0,
                // so rescaling keeps it 0 and the hold reaches the caption end.
                float startAnimDuration = captionAnimation.getInDuration();
                float endAnimDuration = 0;
                float animDuration = startAnimDuration + endAnimDuration + CAPTION_SHOWLINE;
                // Strictly greater: a 3 s caption with in 1 gives total 3, which is not > 3, so
                // the entry keeps 1 s.
                boolean needChangeDuration = animDuration > mCaptionDuration;
                if (needChangeDuration) {
                    startAnimDuration = (mCaptionDuration * startAnimDuration / animDuration);
                    endAnimDuration = (mCaptionDuration * endAnimDuration / animDuration);
                }

                seo.setAnimationType(VisualM.AnimationType.EXPAND);
                seo.setShowRectangle(showRectF, showRectF, mOutputSize.width, mOutputSize.height);
                int mend = s2ms(so.getTimelineStart() + startAnimDuration);
                seo.setTimelineRange(s2ms(so.getTimelineStart()), mend);
                int duration = seo.getTimelineTo() - seo.getTimelineFrom();
                seo.setFadeInOut(Math.min(duration, s2ms(fadeIn)), 0);
                if (duration > 0) {
                    items.add(seo);
                } else {
                    seo.recycle();
                }
                int timeLineStart;
                seo = new SEO(so.getPath(), so.getWidth(), so.getHeight());
                seo.setBlendOneMode(true);
                if (items.size() >= 1) {
                    timeLineStart = items.get(items.size() - 1).getTimelineTo();
                } else {
                    timeLineStart = s2ms(so.getTimelineStart());
                }
                seo.setTimelineRange(timeLineStart, s2ms(so.getTimelineEnd() - endAnimDuration));
                seo.setFadeInOut(0, 0);
                seo.setAnimationType(VisualM.AnimationType.MOVE);
                seo.setShowRectangle(showRectF, showRectF, mOutputSize.width, mOutputSize.height);
                items.add(seo);


                if (items.size() >= 1) {
                    timeLineStart = items.get(items.size() - 1).getTimelineTo();
                } else {
                    timeLineStart = s2ms(so.getTimelineStart());
                }
                final int lineTo = s2ms(so.getTimelineEnd());
                // endAnimDuration is 0 in this branch, so this block adds nothing and the hold SEO
                // is the last item.
                if (endAnimDuration > 0 && timeLineStart < lineTo) {
                    seo = new SEO(so.getPath(), so.getWidth(), so.getHeight());
                    seo.setBlendOneMode(true);
                    seo.setTimelineRange(timeLineStart, lineTo);
                    seo.setFadeInOut(0, Math.min(seo.getTimelineTo() - seo.getTimelineFrom(), s2ms(fadeOut)));
                    seo.setAnimationType(VisualM.AnimationType.EXPAND);
                    seo.setShowRectangle(showRectF, showRectF, mOutputSize.width, mOutputSize.height);
                    items.add(seo);
                }

            } else if (animType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE) {
                // Fade: one SEO spans the whole caption, and the durations come from the
                // animation's own fade values, which replace any fade set above.
                seo.setTimelineRange(s2ms(so.getTimelineStart()), s2ms(so.getTimelineEnd()));
                float startAnimDuration = captionAnimation.getFadeIn();
                float endAnimDuration = captionAnimation.getFadeOut();
                float animDuration = startAnimDuration + endAnimDuration + CAPTION_SHOWLINE;
                boolean needChangeDuration = animDuration > mCaptionDuration;
                if (needChangeDuration) {
                    startAnimDuration = (mCaptionDuration * startAnimDuration / animDuration);
                    endAnimDuration = (mCaptionDuration * endAnimDuration / animDuration);
                }
                // E.g. a 3 s caption with fades of 1 s each gives total 4 > 3, so each becomes
                // 0.75 s, i.e. 750 ms.
                seo.setFadeInOut(s2ms(startAnimDuration), s2ms(endAnimDuration));
                seo.setAnimationType(VisualM.AnimationType.MOVE);
                seo.setShowRectangle(showRectF, showRectF, mOutputSize.width, mOutputSize.height);
                if (seo.getTimelineTo() - seo.getTimelineFrom() > 0) {
                    items.add(seo);
                } else {
                    seo.recycle();
                }
            }

            // 在没有进场动画和出场动画下，直接创建SEO
        } else {
            // Without an animation the caption's own fades apply over its full timeline; a
            // zero-length timeline recycles the SEO and the returned list is empty.
            seo.setTimelineRange(s2ms(so.getTimelineStart()), s2ms(so.getTimelineEnd()));
            seo.setFadeInOut(s2ms(so.getFadeInTime()), s2ms(so.getFadeOutTime()));
            seo.setShowRectangle(showRectF, showRectF, mOutputSize.width, mOutputSize.height);
            if (seo.getTimelineTo() - seo.getTimelineFrom() > 0) {
                items.add(seo);
            } else {
                seo.recycle();
            }
        }
        return items;
    }

}
