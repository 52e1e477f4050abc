/*
 * Turns the SDK's public models (animated media segments, scene transitions, captions, filter
 * effects, audio filters, watermarks and trailers) into the editor's internal objects, and
 * computes the timeline duration and video snapshots. Every member is static and keeps no state,
 * so callers pass in the lists, sizes and editor to work on. Relative rectangles given as 0..1
 * fractions become pixel rectangles through buildSize, and clip rectangles become integer
 * rectangles through fixClipRectF; buildMediaByAnim relies on both. Times arrive in seconds and
 * are converted to milliseconds before reaching the editor objects. getDuration subtracts
 * transition overlap, and buildWatermark uses that total to stretch a watermark to the end of the
 * video.
 */
package com.rd.vecore.utils.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;

import com.rd.lib.utils.BitmapUtils;
import com.rd.lib.utils.FileUtils;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.models.AnimationObject;
import com.rd.vecore.models.AspectRatioFitMode;
import com.rd.vecore.models.EffectType;
import com.rd.vecore.models.FlipType;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.MusicFilterType;
import com.rd.vecore.models.Scene;
import com.rd.vecore.models.Trailer;
import com.rd.vecore.models.Transition;
import com.rd.vecore.models.TransitionType;
import com.rd.vecore.models.VisualFilterConfig;
import com.rd.vecore.models.Watermark;
import com.rd.vecore.models.caption.CaptionLiteObject;
import com.rd.vecore.models.caption.CaptionObject;
import com.rd.vecore.models.internal.EffectResource;
import com.rd.vecore.utils.MiscUtils;
import com.rd.xpk.editor.EnhanceEditorOrPlayerBase;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.AnimationEffects;
import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.BlendVisualM;
import com.rd.xpk.editor.modal.ImageObject;
import com.rd.xpk.editor.modal.M;
import com.rd.xpk.editor.modal.MGroup;
import com.rd.xpk.editor.modal.SEO;
import com.rd.xpk.editor.modal.T;
import com.rd.xpk.editor.modal.VideoConfiguration;
import com.rd.xpk.editor.modal.VideoObject;
import com.rd.xpk.editor.modal.VisualM;
import com.rd.xpk.editor.transition.TBlinkBlack;
import com.rd.xpk.editor.transition.TBlinkWhite;
import com.rd.xpk.editor.transition.TCustomShader;
import com.rd.xpk.editor.transition.TDown;
import com.rd.xpk.editor.transition.TGray;
import com.rd.xpk.editor.transition.TLeft;
import com.rd.xpk.editor.transition.TOverlap;
import com.rd.xpk.editor.transition.TRight;
import com.rd.xpk.editor.transition.TUp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VirtualVideoBuildUtils {

    private final static String TAG = "VirtualVideoBuildUtils";


    /**
     * 转换动画移动效果片段
     * <p/>
     * FIXME 参数过多 重点review
     *
     * @param imageObject 设置数据的ImageObject
     */
    public static void buildMediaByAnim(ImageObject imageObject, MediaObject mo, AnimationObject src, AnimationObject end, Rect mSceneRect) {
        // The scene rectangle is stored on the media's internal object; the same rectangle later
        // scales every relative rectangle in this method through buildSize.
        mo.getInternalObj().setSceneRect(mSceneRect);
        // 剪切大于屏幕尺寸的情况时,直接放大图片来填充
        ApplyTimeEffectHandler.fixImageZoom(mo, imageObject);
        RectF showRectF = null;
        Rect clipRect = null;
        boolean bShowRectVisible = false;
        RectF tmp;
        // The end keyframe's position wins when it is set and non-empty; otherwise the media's own
        // show rectangle is the target area.
        if (end == null || end.getRectPosition() == null || end.getRectPosition().isEmpty()) {
            tmp = mo.getShowRectF();
        } else {
            tmp = end.getRectPosition();
        }
        // Only a non-empty target marks the show area as visible; otherwise showRectF stays null
        // and the fit-mode branches below are skipped.
        if (tmp != null && !tmp.isEmpty()) {
            bShowRectVisible = true;
            showRectF = buildSize(tmp, mSceneRect);
        }
        // Fit mode picks a layout mode: 1 for keep aspect ratio, 0 for ignore aspect ratio, and 2
        // for any other mode, including expanding.
        if (bShowRectVisible) {
            if (mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO) {
                imageObject.setLayoutMode(1); // 缩放模式
            } else if (mo.getAspectRatioFitMode() == AspectRatioFitMode.IGNORE_ASPECTRATIO) {
                imageObject.setLayoutMode(0);
            } else {
                imageObject.setLayoutMode(2);// 裁剪填充模式
            }
        }
        // Without an end-keyframe clip, the clip comes from the media's own clip rectangle or,
        // failing that, from the source size and the fit mode.
        if (end.getClipRect() == null || end.getClipRect().isEmpty()) {
            if (mo.getClipRectF() != null && !mo.getClipRectF().isEmpty()) {
                if (!bShowRectVisible) {//如果没设置展示区域,指定未
                    imageObject.setLayoutMode(1); // 缩放模式
                }
                // Left and top are truncated to integers, and the size is taken from the
                // rectangle's width and height through MiscUtils.alignValue.
                clipRect = fixClipRectF(mo.getClipRectF());
            } else if (bShowRectVisible) {
                int tw = mo.getWidthInternal();
                int th = mo.getHeightInternal();
                // For expanding fit, the crop is computed from the internal source size and the
                // target's width/height ratio, and it is written into clipRect.
                if (mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                    clipRect = new Rect();
                    M.getClipSrcRect(tw, th, showRectF.width() / showRectF.height(), clipRect);

                } else if (mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO) {
                    RectF clipRect3 = new RectF();

                    // For keep-aspect fit, the target shrinks to a centred box of the source's
                    // ratio and the whole source is shown. Example: target 400x300 and source
                    // 1920x1080 give round(300*1.778)=533 > 400, so height becomes
                    // (int)(400/1.778)=225 and the target becomes 400x225, moved 37.5 down.
                    fixClipKeep(showRectF.width(), showRectF.height(), (tw / (th + 0.0f)), clipRect3);
                    showRectF = new RectF(showRectF.left + clipRect3.left, showRectF.top
                            + clipRect3.top, showRectF.left + clipRect3.right, clipRect3.bottom + showRectF.top);
                    clipRect = new Rect(0, 0, tw, th);
                } else {
                    clipRect = new Rect(0, 0, mo.getWidth(), mo.getHeight());
                }
            }
        }
        RectF srcRect = null;
        // The start rectangle comes from the src keyframe position and falls back to the media's
        // show rectangle; buildSize returns null for a null or empty input.
        if (src.getRectPosition() != null) {
            srcRect = buildSize(src.getRectPosition(), mSceneRect);
        }
        if (srcRect == null) {
            srcRect = buildSize(mo.getShowRectF(), mSceneRect);
        }

        if (srcRect != null) {
            // The image animates from srcRect at the start of the segment to showRectF at its end.
            imageObject.setShowRectangle(srcRect, showRectF);
        } else {
            RectF srcF = null;
            if (mo.getShowRectF() != null && mo.getShowRectF().isEmpty()) {
                srcF = buildSize(mo.getShowRectF(), mSceneRect);
            }
            if (srcF != null && !srcF.isEmpty()) {
                imageObject.setShowRectangle(srcF, showRectF);
            } else {
                imageObject.setShowRectangle(showRectF, showRectF);
            }
        }
        Rect clipStart;
        // Each end uses its keyframe's clip when that clip is valid, or else a fresh copy of the
        // derived clip, so the start and end rectangles are never the same object.
        if (src.clipIsValid()) {
            clipStart = fixClipRectF(new RectF(src.getClipRect()));
        } else {
            clipStart = new Rect(clipRect);
        }
        Rect clipEnd;
        if (end.clipIsValid()) {
            clipEnd = fixClipRectF(new RectF(end.getClipRect()));

        } else {
            clipEnd = new Rect(clipRect);
        }
        imageObject.setClipRectangle(clipStart, clipEnd);

        imageObject.setAngle(mo.getAngleInternal());
        // Layout mode is set to 0 here, after all rectangles are assigned, so 0 is the value in
        // effect when the method returns.
        imageObject.setLayoutMode(0);

        // The interpolation is converted by ordinal, so the constants of both interpolation enums
        // must stay in the same order.
        if (end != null && end.getAnimationInterpolation() != null) {
            imageObject
                    .setAnimationType(
                            VisualM.AnimationType.MOVE,
                            VisualM.AnimationInterpolation.valueOf(end
                                    .getAnimationInterpolation().ordinal()));
        } else {
            imageObject.setAnimationType(VisualM.AnimationType.MOVE);
        }

        // The intrinsic duration is given in seconds and is passed on in whole milliseconds; a
        // value of zero or less is not forwarded.
        if (mo.getIntrinsicDuration() > 0) {
            imageObject.setIntrinsicDuration((int) (mo.getIntrinsicDuration() * 1000));
        }

        // Keyframe times are scaled by speed and added to the trim start. Example: trim start 2,
        // src at 1, end at 3 and speed 2 give 2+2 and 2+6 seconds before the conversion to
        // milliseconds.
        float fath = src.getAtTime() * mo.getSpeed();
        float fate = 0;
        if (end != null) {
            fate = end.getAtTime() * mo.getSpeed();
        }
        imageObject.setTimeRange(MiscUtils.s2ms(mo.getTrimStart() + fath),
                MiscUtils.s2ms(mo.getTrimStart() + fate));
        // A zero-length range has its start moved 1 earlier so the segment is not empty; this is
        // skipped at 0 because the start cannot go below zero.
        if (imageObject.getTimeEnd() == imageObject.getTimeStart()
                && imageObject.getTimeStart() > 0) {
            imageObject.setTimeRange(imageObject.getTimeStart() - 1,
                    imageObject.getTimeEnd());
        }
        // Flip codes passed to the image object are 1 for horizontal, 2 for vertical and 0 for
        // none.
        if (mo.getFlipType() == FlipType.FLIP_TYPE_HORIZONTAL) {
            imageObject.setFlipType(1);
        } else if (mo.getFlipType() == FlipType.FLIP_TYPE_VERTICAL) {
            imageObject.setFlipType(2);
        } else {
            imageObject.setFlipType(0);
        }
        // Timeline placement adds the same speed-scaled keyframe offsets to the media's timeline
        // start.
        if (mo.getTimelineTo() != 0) {
            imageObject.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom() + fath),
                    MiscUtils.s2ms(mo.getTimelineFrom() + fate));
        } else {
            imageObject.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom() + fath),
                    MiscUtils.s2ms(mo.getTimelineFrom() + fate));
        }


        // The end keyframe's filters replace the media's filter list. The boolean passed to
        // addFilterType is true only for the first filter, and addFilterTypeFinished closes the
        // sequence once every filter has been added.
        List<VisualFilterConfig> list = end.getVisualFilterConfigList();
        if (list != null && list.size() > 0) {
            int len = list.size();
            for (int i = 0; i < len; i++) {
                VisualFilterConfig filterConfig = list.get(i);
                imageObject.addFilterType(filterConfig.getId(), filterConfig.build(), i == 0);
            }
        } else {
            /*no used filter List single shader*/
            List<VisualFilterConfig> filterConfigs = mo.getFilterList();
            for (int nTmp = 0; filterConfigs != null && nTmp < filterConfigs.size(); nTmp++) {
                imageObject.addFilterType(filterConfigs.get(nTmp).getId(), filterConfigs.get(nTmp).build(), nTmp == 0);
            }
        }
        imageObject.addFilterTypeFinished();
        // Rotation runs from the src angle to the end angle, around the end keyframe's anchor
        // point when one is set.
        if (end.getAnchorPoint() == null) {
            imageObject.setShowAngle(src.getRotate(), end.getRotate());
        } else {
            imageObject.setShowAngle(src.getRotate(), end.getRotate(), end.getAnchorPoint());
        }

        // The image object is bound to the media along with the scene's aspect ratio; adding 0.0f
        // forces float division.
        mo.addBindedImageObjectInternal(imageObject, mSceneRect.width()
                / (mSceneRect.height() + 0.0f));
        // Alpha is converted to a 0..100 fade value: an alpha of 1 gives 0 and an alpha of 0.25
        // gives 75. The end value is used for both of the last two arguments.
        int inAlpha = (int) (100 - src.getAlpha() * 100);
        int outAlpha = (int) (100 - end.getAlpha() * 100);
        imageObject.setFadeInOutMax(inAlpha, outAlpha, outAlpha);
        imageObject.setBlendEnabled(mo.isBlendEnabled());
        // Blend-one mode is on only when the media's source blend factor is BLEND_GL_ONE.
        imageObject.setBlendOneMode(mo.getBlendSrcFactor() == MediaObject.BlendFactorType.BLEND_GL_ONE);
        // A mask is applied only when the mask object is set and its file exists.
        if (mo.getMaskObject() != null
                && MiscUtils.existsFile(null, mo.getMaskObject().getMediaPath())) {
            imageObject.setGrayMediaFilePath(mo.getMaskObject().getMediaPath(),
                    1, 255, null);
        }
    }

    /**
     * Builds an integer rectangle whose size comes from the float width and height, not from the
     * float right and bottom, so truncating the edges does not change the size.
     */
    static Rect fixClipRectF(RectF clipRectF) {
        Rect clipRect = new Rect();
        clipRect.left = (int) clipRectF.left;
        clipRect.top = (int) clipRectF.top;
        clipRect.right = clipRect.left + MiscUtils.alignValue((int) clipRectF.width(), 2);
        clipRect.bottom = clipRect.top + MiscUtils.alignValue((int) clipRectF.height(), 2);
        return clipRect;
    }

    /**
     * Fits a box of the given aspect ratio inside nOutWidth x nOutHeight and centres it, writing
     * local coordinates into rectFixedOut. The width is rounded and the height is truncated.
     * Example: 400x300 with ratio 1.0 gives 300 <= 400, so the box spans 50..350 across and the
     * full height.
     */
    public static void fixClipKeep(float nOutWidth, float nOutHeight,
                                   float fClipAspectRatio, RectF rectFixedOut) {
        int nFixedWidth;
        int nFixedHeight;
        nFixedWidth = Math.round(nOutHeight * fClipAspectRatio);
        if (nOutWidth >= nFixedWidth) {
            rectFixedOut.left = (nOutWidth - nFixedWidth) / 2;
            rectFixedOut.right = rectFixedOut.left + nFixedWidth;
            rectFixedOut.top = 0;
            rectFixedOut.bottom = nOutHeight;
        } else {
            nFixedHeight = (int) (nOutWidth / fClipAspectRatio);
            rectFixedOut.left = 0;
            rectFixedOut.right = nOutWidth;
            rectFixedOut.top = (nOutHeight - nFixedHeight) / 2;
            rectFixedOut.bottom = rectFixedOut.top + nFixedHeight;
        }

    }

    /**
     * 设置区域的大小
     *
     * @param rectF     相对区域
     * @param sceneRect 场景区域
     * @return 实际区域
     */
    public static RectF buildSize(RectF rectF, Rect sceneRect) {
        // Returns null for a null or empty input; the input rectangle itself is never changed.
        RectF srcF = null;
        if (rectF != null && !rectF.isEmpty()) {
            srcF = new RectF(rectF);
            // Fractions are scaled by the scene size and offset by the scene origin. Example:
            // (0.25,0.5,0.75,1) in scene (0,0,1280,720) becomes (320,360,960,720). Without a scene
            // rectangle, the values are copied as they are.
            if (sceneRect != null) {
                int tW = sceneRect.width();
                int tH = sceneRect.height();
                srcF.set(sceneRect.left + tW * srcF.left, sceneRect.top + tH
                                * srcF.top, sceneRect.left + tW * srcF.right, sceneRect.top + tH
                                * srcF.bottom);
            }
            float fw = srcF.width();
            float fh = srcF.height();
            // Each side is kept at least 1.6 long, growing from the left/top edge; for example, a
            // width of 0.001*1280=1.28 becomes 1.6.
            if (fw < 1.6f || fh < 1.6f) {
                srcF.set(srcF.left, srcF.top, srcF.left + Math.max(1.6f, fw), srcF.top + Math.max(1.6f, fh));
            }
        }
        return srcF;
    }

    /**
     * Returns an empty list for null or empty input. Candidates are built-in effects in the
     * TREMBLE..SPOTLIGHT range with no filter id, plus any effect that has a filter id.
     * joinFilterEffects fills the actual list; if it returns false, only the first candidate is
     * used. Each chosen effect is then expanded through FilterEffectUtils.getFilterEffect, and
     * null results are skipped.
     */
    public static List<AnimationEffects> applyFilterEffects(List<EffectResource> mAddedEffects) {
        List<AnimationEffects> animationEffectsList = new ArrayList<>();
        if (mAddedEffects != null && mAddedEffects.size() > 0) {
            List<EffectResource> actualEffectResources = new ArrayList<>();
            List<EffectResource> filterEffectResources = new ArrayList<>();
            for (EffectResource effectResource : mAddedEffects) {
                EffectType effectType = effectResource.getEffectType();
                if (effectType != null && -1 == effectResource.getFilterId()) {
                    // This range test relies on the declaration order of EffectType, and both ends
                    // are inclusive.
                    if (effectType.ordinal() >= EffectType.TREMBLE.ordinal() && effectType.ordinal() <= EffectType.SPOTLIGHT.ordinal()) {
                        filterEffectResources.add(effectResource);
                    }
                } else {
                    if (effectResource.getFilterId() != -1) {
                        filterEffectResources.add(effectResource);
                    }
                }
            }
            if (!FilterEffectUtils.joinFilterEffects(actualEffectResources, filterEffectResources)) {
                if (filterEffectResources.size() > 0) {
                    actualEffectResources.add(filterEffectResources.get(0));
                }
            }
            for (EffectResource effectResource : actualEffectResources) {
                List<AnimationEffects> animationEffectses = FilterEffectUtils.getFilterEffect(effectResource);
                if (animationEffectses != null)
                    animationEffectsList.addAll(animationEffectses);
            }
        }
        return animationEffectsList;
    }

    /**
     * 传入的时间线类型不同
     *
     * @param mAddedScenes         时间线,添加的媒体{@link Scene}
     * @param mEditingVideoObjects 编辑的{@link M}
     * @return 转场
     */
    public static List<T> applyTransitions(List<Scene> mAddedScenes,
                                           List<M> mEditingVideoObjects) {
        // The transition of scene i joins built object i to object i+1, so both lists must be
        // aligned by index. Both objects must last at least BuildHelper.MIN_TRANSITION_DU_MS.
        // Unknown types, and gray transitions without an alpha path, add nothing.
        List<T> editingTS = new ArrayList<>();
        int nTemp = 0;
        while (nTemp < mAddedScenes.size() && nTemp < mAddedScenes.size()) {
            try {
                Transition transition = mAddedScenes.get(nTemp).getTransition();
                if (transition != null) {
                    // Ends the loop, because every later index would also be past the end of the
                    // built objects.
                    if (nTemp >= mEditingVideoObjects.size()) {
                        break;
                    }
                    ImageObject mediaFront = ((ImageObject) mEditingVideoObjects
                            .get(nTemp));
                    // The last scene's transition is ignored because there is no following object
                    // to blend into.
                    if (nTemp + 1 < mAddedScenes.size() && nTemp + 1 < mEditingVideoObjects.size()) {
                        ImageObject mediaBelow = ((ImageObject) mEditingVideoObjects
                                .get(nTemp + 1));
                        if (mediaFront.getDuration() >= BuildHelper.MIN_TRANSITION_DU_MS
                                && mediaBelow.getDuration() >= BuildHelper.MIN_TRANSITION_DU_MS) {
                            // Transition seconds become whole milliseconds; for example, 0.5
                            // becomes 500.
                            int duration = (int) (transition.getDuration() * 1000);
                            T tranObject = null;
                            if (transition.getType() == TransitionType.TRANSITION_OVERLAP) {
                                tranObject = new TOverlap(mediaFront, mediaBelow, duration);
                            } else if (transition.getType() == TransitionType.TRANSITION_BLINK_BLACK) {
                                tranObject = new TBlinkBlack(mediaFront, mediaBelow, duration);
                            } else if (transition.getType() == TransitionType.TRANSITION_BLINK_WHITE) {
                                tranObject = new TBlinkWhite(mediaFront, mediaBelow, duration);
                            } else if (transition.getType() == TransitionType.TRANSITION_TO_DOWN) {
                                tranObject = new TDown(mediaFront, mediaBelow, duration);
                            } else if (transition.getType() == TransitionType.TRANSITION_TO_UP) {
                                tranObject = new TUp(mediaFront, mediaBelow, duration);
                            } else if (transition.getType() == TransitionType.TRANSITION_TO_LEFT) {
                                tranObject = new TLeft(mediaFront, mediaBelow, duration);
                            } else if (transition.getType() == TransitionType.TRANSITION_TO_RIGHT) {
                                tranObject = new TRight(mediaFront, mediaBelow, duration);
                            } else if (transition.getType() == TransitionType.TRANSITION_GRAY && transition.getGrayAlphaPath() != null) {
                                tranObject = new TGray(mediaFront, mediaBelow, transition.getGrayAlphaPath(), duration);
                            }

                            if (tranObject != null) {
                                editingTS.add(tranObject);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any failure, such as an element that is not an ImageObject, is printed and skips
                // only this scene.
                ex.printStackTrace();
            }
            nTemp++;
        }
        return editingTS;
    }

    /**
     * 转场适应新的转场接口
     *
     * @param mAddedScenes                List<Scene>类型的scene时间线
     * @param mEditingVideoGroupObjects VisualM
     * @return 转场
     */
    public static List<T> applyTransitions2(List<Scene> mAddedScenes, List<VisualM> mEditingVideoGroupObjects) {
        // Pairs scenes and group objects by index in the same way as applyTransitions. A
        // transition with a filter id becomes a custom-shader transition, which requires both
        // objects to be MGroup instances; other transitions are built by Common.fixTransition and
        // skipped when it returns null.
        List<T> editingTS = new ArrayList<>();
        int nTemp = 0;
        while (nTemp < mAddedScenes.size() && nTemp < mAddedScenes.size()) {
            try {
                Transition transition = mAddedScenes.get(nTemp).getTransition();
                if (transition != null) {
                    if (nTemp >= mEditingVideoGroupObjects.size()) {
                        break;
                    }
                    VisualM mediaFront = mEditingVideoGroupObjects.get(nTemp);
                    if (nTemp + 1 < mAddedScenes.size() && nTemp + 1 < mEditingVideoGroupObjects.size()) {
                        VisualM mediaBelow = mEditingVideoGroupObjects.get(nTemp + 1);
                        if (mediaFront.getDuration() >= BuildHelper.MIN_TRANSITION_DU_MS
                                && mediaBelow.getDuration() >= BuildHelper.MIN_TRANSITION_DU_MS) {
                            int duration = (int) (transition.getDuration() * 1000);
                            if (transition.getFilterId() != -1) {
                                // The transition's parameters are converted through
                                // Common.fixTransitionParam before they reach the custom shader.
                                VisualM.FilterParameters parameters = Common.fixTransitionParam(transition.getParameter());
                                editingTS.add(new TCustomShader((MGroup) mediaFront, (MGroup) mediaBelow,
                                        duration, parameters, transition.getFilterId()));
                            } else {
                                T tranObject = Common.fixTransition(transition, mediaFront, mediaBelow, duration);
                                if (tranObject != null) {
                                    editingTS.add(tranObject);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // A failure, such as a failed MGroup cast, is printed and skips only this scene's
                // transition.
                ex.printStackTrace();
            }
            nTemp++;
        }
        return editingTS;
    }

    /**
     * 绘制标签一般固定时长
     *
     * @param mAddedSubtitles 字幕效果{@link CaptionLiteObject}
     * @return 字幕效果对象
     */
    public static List<SEO> applySubtitleObject(
            List<CaptionLiteObject> mAddedSubtitles, VirtualVideo.Size mOutputSize, CaptionEffectHandler captionHandler, List<CaptionObject> mAddedCaptions) {
        // Simple subtitles are converted only when they have a path; each one is bound to the
        // effects created for it, and those effects join the returned list.
        List<SEO> list = new ArrayList<>();
        for (CaptionLiteObject so : mAddedSubtitles) {
            if (!TextUtils.isEmpty(so.getPath())) {
                List<SEO> seo = CaptionEffectHandler.createSubtitleEffectsByAnimationObject(so, mOutputSize);
                so.bindInternalObject(seo);
                list.addAll(seo);
            }
        }
        // 新的卡通字幕
        captionHandler.initSize(mOutputSize);
        for (int i = 0; i < mAddedCaptions.size(); i++) {
            CaptionObject captionObject = mAddedCaptions.get(i);
            HashMap<String, ArrayList<SEO>> seos = new HashMap<>();
            ArrayList<CaptionLiteObject> captionLiteObjects = captionObject.getList();
            for (CaptionLiteObject so : captionLiteObjects) {
                ArrayList<SEO> listEffect = captionHandler.createSubtitleEffectsByCaptionAnimation(so);
                list.addAll(listEffect);
                // The map is keyed by path, so two items with the same path keep only the last
                // effect list in the map, though every effect is still in the returned list.
                seos.put(so.getPath(), listEffect);
            }
            captionObject.bindInternalObject(seos);
            mAddedCaptions.set(i, captionObject);
        }


        return list;
    }

    /**
     * 绘制滤镜文字,将所有特效融合成一个遮罩整体 (默认忽略叠加时间)TODO:采用默认的时间
     *
     * @param mAddedMaskSubtitles 字幕遮罩效果{@link CaptionLiteObject}
     * @return 遮罩效果对象
     */
    public static List<BlendVisualM> applyMaskSubtitleObject(
            List<CaptionLiteObject> mAddedMaskSubtitles, VirtualVideo.Size mOutputSize) {
        // Only captions with at least one filter contribute. All of them are merged into one
        // non-repeating group, and the filter of the last such caption becomes the blend source,
        // so at most one BlendVisualM is returned.
        List<BlendVisualM> list = new ArrayList<>();
        if (mAddedMaskSubtitles.size() > 0) {
            MGroup group = new MGroup().enableRepeat(false);
            VisualFilterConfig visualFilterConfig = null;
            for (CaptionLiteObject captionLiteObject : mAddedMaskSubtitles) {
                if (captionLiteObject.getFilterList() != null && captionLiteObject.getFilterList().size() > 0) {
                    visualFilterConfig = captionLiteObject.getFilterList().get(0);
                    SEO seo = CaptionEffectHandler.createSubtitleEffectsObject(captionLiteObject, mOutputSize);
                    group.addChild(seo);
                }
            }
            if (visualFilterConfig != null && group.getChildCount() > 0) {
                BlendVisualM blendVisualM = new BlendVisualM(4, group);
                blendVisualM.setBlendSourceFilterType(visualFilterConfig.getId(), visualFilterConfig.build());
                list.add(blendVisualM);
            }
        }
        return list;
    }

    /**
     * 设置变音
     *
     * @param mediaPath       设置对应的媒体
     * @param type            变音类型
     * @param musicPitch      变调参数
     * @param echo            音效中的echo参数
     * @param reverb          音效中的reverb参数
     */
    public static void setMusicFilter(List<VideoObject> mOriginalAudioList, List<AudioObject> mAddedOriginalAudioList,
                                      String mediaPath, MusicFilterType type, float musicPitch,
                                      MusicFilterType.MusicReverbOption[] echo,
                                      MusicFilterType.MusicReverbOption[] reverb) {
        // An empty media path changes nothing, and a null type is treated as MUSIC_FILTER_NORMAL.
        if (!TextUtils.isEmpty(mediaPath)) {
            if (type == null) {
                type = MusicFilterType.MUSIC_FILTER_NORMAL;
            }
            boolean isPitch = false;
            // Pitch, echo and reverb settings are built only for the custom type with a real
            // pitch; otherwise null is passed with the type.
            if (type == MusicFilterType.MUSIC_FILTER_CUSTOM && !Float.isNaN(musicPitch)) {
                isPitch = true;
            }
            // Every entry in both lists whose path equals mediaPath exactly gets the filter; other
            // entries are left unchanged.
            for (int nTmp = 0; nTmp < mOriginalAudioList.size(); nTmp++) {
                VideoObject videoObject = mOriginalAudioList.get(nTmp);
                if (mediaPath.equals(videoObject.getMediaFilePath())) {
                    videoObject.setAudioFilterType(type.ordinal(), isPitch ? ApplyTimeEffectHandler.getAudioPitch(musicPitch, echo, reverb) : null);
                }
            }
            for (int nTmp = 0; nTmp < mAddedOriginalAudioList.size(); nTmp++) {
                AudioObject audioObject = mAddedOriginalAudioList.get(nTmp);
                if (mediaPath.equals(audioObject.getMediaFilePath())) {
                    audioObject.setAudioFilterType(type.ordinal(), isPitch ? ApplyTimeEffectHandler.getAudioPitch(musicPitch, echo, reverb) : null);
                }
            }
        }
    }

    /**
     * 获取视频总时长(秒)
     *
     * @return 总时长(秒)
     */
    public static float getDuration(List<Scene> mAddedScenes) {
        // Adds each scene's duration minus the overlap of its outgoing transition. Example: scenes
        // of 3, 4 and 2 seconds with transitions of 1 and 0.5 give (3-1)+(4-0.5)+2 = 7.5.
        float duration = 0;
        for (int temp = 0; temp < mAddedScenes.size(); temp++) {
            Scene scene = mAddedScenes.get(temp);
            float transitionDuration = 0;
            // The last scene's transition is never subtracted, since no scene follows it.
            if (temp < mAddedScenes.size() - 1) {
                Transition transition = scene.getTransition();
                Scene sceneBelow = mAddedScenes.get(temp + 1);
                // Overlap counts only when both scenes last at least 0.05 s and the transition
                // exists and is not blink-white, blink-black or null.
                if (scene.getDuration() >= 0.05f * 1 && sceneBelow.getDuration() >= 0.05f * 1
                        && transition != null &&
                        transition.getType() != TransitionType.TRANSITION_BLINK_WHITE && transition.getType() != TransitionType.TRANSITION_BLINK_BLACK &&
                        transition.getType() != TransitionType.TRANSITION_NULL) {
                    transitionDuration = transition.getDuration();
                }
            }
            duration += (scene.getDuration() - transitionDuration);
        }
        return duration;
    }

    /**
     * 截图视频
     *
     * @param mediaPath   视频路径
     * @param savePath    截图保存路径
     * @param timeSecond  时间(秒)
     * @param width       宽
     * @param height      高
     * @return 是否保存成功
     */
    public static boolean getSnapShot(String mediaPath, String savePath, float timeSecond, int width, int height) {
        // Returns false at once when either path is null or empty.
        if (mediaPath == null || mediaPath.isEmpty() || savePath == null || savePath.isEmpty()) {
            return false;
        }
        // A width or height of zero or less makes the snapshot use the video's own size, read from
        // the media info.
        if (width <= 0 || height <= 0) {
            VideoConfiguration vc = new VideoConfiguration();
            EnhanceVideoEditor.getMediaInfo(mediaPath, vc, null);
            width = vc.getVideoWidth();
            height = vc.getVideoHeight();
        }
        boolean b = false;
        // A negative time is replaced by 0.1 s.
        if (timeSecond < 0) {
            timeSecond = 0.1f;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (EnhanceVideoEditor.getSnapshot(mediaPath, bitmap, (int) (timeSecond * 1000), false)) {
            try {
                String extensionName = getExtensionName(savePath);
                // PNG is chosen only for a ".png" extension, compared case-sensitively, so ".PNG"
                // is not treated as PNG; the 80 applies to the other format.
                BitmapUtils.saveBitmapToFile(bitmap, ".png".equals(extensionName), 80, savePath);
                b = true;
            } catch (IOException ignored) {
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    /**
     * 获取文件的后缀名
     *
     * @param strFilePath 文件路径
     * @return 后缀名(带点)
     */
    private static String getExtensionName(String strFilePath) {
        // Uses the last dot anywhere in the path and keeps the dot: "a/b.png" gives ".png", and a
        // path with no dot gives "".
        int nIndex = strFilePath.lastIndexOf(".");
        return nIndex >= 0 ? strFilePath.substring(nIndex) : "";
    }

    /**
     * 构建水印并添加到编辑器
     *
     * @param watermark 水印{@link Watermark}
     */
    public static void buildWatermark(Watermark watermark, EnhanceVideoEditor mVirtualVideo, VirtualVideo.Size mOutputSize, List<Scene> mAddedScenes) {
        // Nothing is added when the watermark path is missing or FileUtils.isExist reports no
        // file.
        if (watermark.getPath() == null || TextUtils.isEmpty(watermark.getPath())
                || !FileUtils.isExist(mVirtualVideo.getContext(), watermark.getPath())) {
            return;
        }
        VideoConfiguration vc = new VideoConfiguration();
        int width = 0;
        int height = 0;
        String path = watermark.getPath();
        // Asset paths have their scheme removed and the asset is decoded only to read its size; if
        // decoding fails, width and height stay 0.
        if (path.startsWith("asset")) {
            path = path.replaceFirst("assets://", "").replaceFirst("asset://", "");
            try (InputStream is = mVirtualVideo.getContext().getAssets().open(path)) {
                Bitmap bmp = BitmapFactory.decodeStream(is);
                if (bmp != null) {
                    width = bmp.getWidth();
                    height = bmp.getHeight();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Any other path has its size read from the media info.
            EnhanceVideoEditor.getMediaInfo(watermark.getPath(), vc, null);
            width = vc.getVideoWidth();
            height = vc.getVideoHeight();
        }


        RectF showRect = watermark.getShowRect();
        // The effect keeps the original path, scheme prefix included, not the stripped one.
        SEO watermarkEffect = new SEO(watermark.getPath(), width, height);
        watermarkEffect.setBlendEnabled(true);
        Rect rect = new Rect();
        int x = 0;
        int y = 0;
        if (watermark.isGravityMode()) {
            Rect container = new Rect(0, 0, mOutputSize.width, mOutputSize.height);
            // Gravity.apply places the width x height box inside the output frame, using the x and
            // y adjustments.
            Gravity.apply(watermark.getGravity(), width, height, container,
                    watermark.getXAdj(), watermark.getYAdj(), rect);
            watermarkEffect.setLayoutMode(0);
        } else if (watermark.isUseLayoutRect()) {
            // With a zero-width rectangle, the height comes from the rectangle and the width from
            // the image's aspect ratio. Example: output 1280x720, a 200x100 image and rectangle
            // (0.9,0.05,0.9,0.15) give height 72, width 144, x=(1280-144)*0.9=1022 and y=36.
            float asp = ((float) width) / height;
            if (showRect != null) {
                x = (int) (mOutputSize.width * showRect.left);
                y = (int) (mOutputSize.height * showRect.top);
                if (showRect.width() == 0) {
                    height = (int) (mOutputSize.height * (showRect.height()));
                    width = (int) (height * asp);
                    x = (int) ((mOutputSize.width - width) * showRect.left);
                } else if (showRect.height() == 0) {
                    width = (int) (mOutputSize.width * (showRect.width()));
                    height = (int) (width / asp);
                    y = (int) ((mOutputSize.height - height) * showRect.top);
                } else {
                    width = (int) (mOutputSize.width * (showRect.width()));
                    height = (int) (mOutputSize.height * (showRect.height()));
                }
            }
            rect.set(x, y, x + width, y + height);
            watermarkEffect.setLayoutMode(0);
        } else {
            // In default mode, right and bottom scale the watermark's own size, and left and top
            // place it within the free space. Example: a 200x100 image with right and bottom 0.5,
            // left 1 and top 0 becomes 100x50 at x=1180, y=0 in a 1280x720 output.
            if (watermark.getShowMode() == Watermark.MODE_DEFAULT) {
                if (showRect != null) {
                    if (showRect.right > 0) {
                        width = (int) (width * showRect.right);
                    }
                    if (showRect.bottom > 0) {
                        height = (int) (height * showRect.bottom);
                    }
                    x = (int) ((mOutputSize.width - width) * showRect.left);
                    y = (int) ((mOutputSize.height - height) * showRect.top);
                }
                rect.set(x, y, x + width, y + height);
                watermarkEffect.setLayoutMode(0);
            } else {
                if (showRect != null) {
                    // In custom modes, the rectangle is given as fractions of the output size; the
                    // mode then picks layout mode 0, 2 or 1.
                    x = (int) (mOutputSize.width * showRect.left);
                    y = (int) (mOutputSize.height * showRect.top);
                    rect.set(x, y, (int) (mOutputSize.width * showRect.right), (int) (mOutputSize.height * showRect.bottom));
                } else {
                    rect.set(x, y, x + width, y + height);
                }
                if (watermark.getShowMode() == Watermark.MODE_CUSTOM_RECT_NONE) {
                    watermarkEffect.setLayoutMode(0);
                } else if (watermark.getShowMode() == Watermark.MODE_CUSTOM_RECT_EXPANDING) {
                    watermarkEffect.setLayoutMode(2);
                } else {
                    watermarkEffect.setLayoutMode(1);
                }
            }

        }
        // The start and end rectangles are the same and the animation is static, so the watermark
        // does not move.
        watermarkEffect.setShowRectangle(rect, rect);
        watermarkEffect.setAnimationType(VisualM.AnimationType.STATIC);
        // The end time is stretched to at least the total video duration. Example: start 0, end 5
        // and a duration of 12 give 0..12000 ms.
        watermarkEffect.setTimelineRange((int) (watermark.getStartTime() * 1000), (int) (Math.max(watermark.getEndTime(), VirtualVideoBuildUtils.getDuration(mAddedScenes)) * 1000));
        mVirtualVideo.addDataSource(watermarkEffect);
    }


    /**
     * 从最后叠加 图片
     */
    public static void buildTrailer(EnhanceEditorOrPlayerBase virtualVideo, Trailer mTrailer) {
        // A trailer with an empty path adds nothing.
        if (TextUtils.isEmpty(mTrailer.getPath())) {
            return;
        }
        String trailerPath = mTrailer.getPath();
        // The media object is only used to read the image size and is recycled afterwards.
        ImageObject io = (ImageObject) EnhanceVideoEditor.createMediaObject(trailerPath);
        int fadeDuration = (int) (mTrailer.getFadeDuration() * 1000);
        int trailerDuration = (int) (mTrailer.getTrailerDuration() * 1000);
        if (io != null) {
            try {
                // Negative timeline values count back from the end of the video. Example: a fade
                // of 1 s and a trailer of 2 s give an effect spanning -3000..0; its "default" and
                // "brightness" values ramp over 0..1000 and then hold at 0.2 and 0.45 over
                // 1000..3000.
                AnimationEffects ae = new AnimationEffects(-(fadeDuration + trailerDuration), 0);
                ae.addFilterType(65548, new VisualM.FilterParameters().put("default", 0.0f, 0.2f).put("brightness", 1.0f, 0.45f).setTimelineRange(0, fadeDuration));
                ae.addFilterType(65548, new VisualM.FilterParameters().put("default", 0.2f).put("brightness", 0.45f).setTimelineRange(fadeDuration, fadeDuration + trailerDuration));
                ae.addFilterTypeFinished();
                virtualVideo.addDataSource(ae);
                SEO subEffectsObject = new SEO(trailerPath, io.getWidth(), io.getHeight());
                // The image covers only the last trailerDuration milliseconds and fades in over
                // fadeDuration.
                subEffectsObject.setTimelineRange(-trailerDuration, 0);
                subEffectsObject.setBlendOneMode(true);
                subEffectsObject.setLayoutMode(1);
                subEffectsObject.setFadeInOut(fadeDuration, 0);
                virtualVideo.addDataSource(subEffectsObject);
                // Any exception while building is ignored, which leaves the trailer partly added
                // or not added.
                io.recycle();
            } catch (Exception ignored) {
            }
        }

    }

}
