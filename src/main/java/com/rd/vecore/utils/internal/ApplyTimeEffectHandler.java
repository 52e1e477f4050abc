package com.rd.vecore.utils.internal;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.rd.vecore.VirtualVideo;
import com.rd.vecore.models.AnimationGroup;
import com.rd.vecore.models.AnimationObject;
import com.rd.vecore.models.AspectRatioFitMode;
import com.rd.vecore.models.FlipType;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.MediaType;
import com.rd.vecore.models.MusicFilterType;
import com.rd.vecore.models.PermutationMode;
import com.rd.vecore.models.VisualFilterConfig;
import com.rd.vecore.models.internal.AudioEffectConfig;
import com.rd.vecore.utils.MiscUtils;
import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.ImageObject;
import com.rd.xpk.editor.modal.M;
import com.rd.xpk.editor.modal.Quad2;
import com.rd.xpk.editor.modal.VideoObject;
import com.rd.xpk.editor.modal.VisualM;

import java.util.List;

/**
 * Stateless holder of static helpers; TAG only labels the error-level log lines written when
 * keyframe times or group windows do not fit.
 */
public class ApplyTimeEffectHandler {
    private static final String TAG = "ApplyTimeEffectHandler";

    /**
     * Only image media is touched: a cleared default animation forces a STATIC animation type,
     * otherwise the default zoom animation is switched on. Video media passes through unchanged.
     */
    static void fixImageZoom(MediaObject mo, ImageObject imageObject) {
        if (mo.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            if (mo.isClearImageDefaultAnimation()) {
                imageObject.setAnimationType(VisualM.AnimationType.STATIC);
            } else {
                imageObject.setDefaultZoomAnimation(true);
            }
        }
    }

    /**
     * Places a non-animated media object in the scene. It turns normalized coordinates into scene
     * pixels with buildSize, picks a layout mode, derives a source clip rectangle, and then sets
     * the show area or quad, the clip, the angle and the flip on the object. When no usable area
     * exists, showRectF and clipRect both stay null and are passed on as null.
     */
    public static void fixMediaShowRect(MediaObject mo, ImageObject imageObject, boolean combination, Rect sceneRect) {
        fixImageZoom(mo, imageObject);
        RectF showRectF = null;
        Rect clipRect = null;
        boolean bShowRectVisible = false;//是否有可用的显示区域
        Quad2 quad2 = null;//四点坐标
        // Media is placed either by a normalized RectF or by four normalized corner points; the
        // flag decides which, and the same flag later decides between setShowRectangle and
        // setShowQuad2.
        if (mo.isShowByRectF()) {
            RectF rectF = mo.getShowRectF();
            final AspectRatioFitMode aspectRatioFitMode = mo.getAspectRatioFitMode();
            // With KEEP_ASPECTRATIO_EXPANDING a missing or empty rect becomes the whole scene.
            // KEEP_ASPECTRATIO does the same only in combination mode. In any other case an empty
            // rect leaves bShowRectVisible false.
            if (aspectRatioFitMode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                if (rectF == null || rectF.isEmpty()) {
                    rectF = new RectF(0, 0, 1, 1);
                }
            } else if (aspectRatioFitMode == AspectRatioFitMode.KEEP_ASPECTRATIO && combination && (rectF == null || rectF.isEmpty())) {
                rectF = new RectF(0, 0, 1, 1);
            }

            if (rectF != null && !rectF.isEmpty()) {//自定义画面区域
                bShowRectVisible = true;
                // Example: a rect of (0.25, 0, 0.75, 1) in a scene rect of (100, 50, 1100, 550)
                // becomes (350, 50, 850, 550) in scene pixels.
                showRectF = buildSize(rectF, sceneRect);
            }
        } else {
            // A quad is always treated as visible, because its four corners are mapped even when
            // the source points were never set.
            bShowRectVisible = true;
            final PointF lt = buildSize(mo.getLt(), sceneRect);
            final PointF rt = buildSize(mo.getRt(), sceneRect);
            final PointF lb = buildSize(mo.getLb(), sceneRect);
            final PointF rb = buildSize(mo.getRb(), sceneRect);
            quad2 = new Quad2(lt, rt, lb, rb);
            // The axis-aligned bounding box of the possibly rotated or skewed quad stands in for
            // showRectF, so the later clip fitting works on a rectangle.
            float minX = Math.min(Math.min(lt.x, rt.x), Math.min(lb.x, rb.x));
            float maxX = Math.max(Math.max(lt.x, rt.x), Math.max(lb.x, rb.x));
            float minY = Math.min(Math.min(lt.y, rt.y), Math.min(lb.y, rb.y));
            float maxY = Math.max(Math.max(lt.y, rt.y), Math.max(lb.y, rb.y));
            showRectF = new RectF(minX, minY, maxX, maxY);
        }
        // Layout code 1 goes with KEEP_ASPECTRATIO, 0 with IGNORE_ASPECTRATIO and 2 with every
        // other mode, including KEEP_ASPECTRATIO_EXPANDING. Nothing is set when there is no
        // visible area.
        if (bShowRectVisible) {
            if (mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO) {
                imageObject.setLayoutMode(1);
            } else if (mo.getAspectRatioFitMode() == AspectRatioFitMode.IGNORE_ASPECTRATIO) {
                imageObject.setLayoutMode(0);
            } else {
                imageObject.setLayoutMode(2);
            }
        }
        //源裁剪
        RectF srcVideoClip = mo.getClipRectF();
        // A source clip overrides the layout mode chosen above. The mode is 1 when there is no
        // show area, and finally 2 when there is one. In the second case showRectF is rebuilt from
        // a non-empty getShowRectF(), replacing a quad's bounding box.
        if (srcVideoClip != null && !srcVideoClip.isEmpty()) {
            if (!bShowRectVisible) {
                imageObject.setLayoutMode(1);
            } else {
                imageObject.setLayoutMode(0);
            }
            // Left and top are only truncated to int. Right and bottom are built from the width
            // and height after MiscUtils.alignValue with 2, so the size is adjusted while the
            // origin keeps its place.
            clipRect = new Rect();
            clipRect.left = (int) srcVideoClip.left;
            clipRect.top = (int) srcVideoClip.top;
            clipRect.right = clipRect.left + MiscUtils.alignValue((int) srcVideoClip.width(), 2);
            clipRect.bottom = clipRect.top + MiscUtils.alignValue((int) srcVideoClip.height(), 2);

            RectF rectF = mo.getShowRectF();
            if (bShowRectVisible) {
                if (rectF != null && !rectF.isEmpty()) {
                    showRectF = buildSize(rectF, sceneRect);
                }
                imageObject.setLayoutMode(2);
            }
        } else if (bShowRectVisible) {
            // Without a source clip, the clip comes from the fit mode. For 90 or 270 degree
            // rotation, width and height are swapped before fixClipRect, because the rotated media
            // appears with its sides exchanged.
            if (mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {// 非裁剪模式 充满填充
                clipRect = new Rect();
                if (mo.getAngle() == 90 || mo.getAngle() == 270) {
                    MiscUtils.fixClipRect(showRectF, mo.getHeight(), mo.getWidth(), clipRect);
                } else {
                    MiscUtils.fixClipRect(showRectF, mo.getWidth(), mo.getHeight(), clipRect);
                }
            } else if (mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO) {// 非裁剪模式 适应居中
                // tmp receives the part of the show area that keeps the media's aspect, given as
                // offsets from the show area's own origin. Those offsets are added to showRectF's
                // left and top to shrink it in place, and the whole frame is used as the clip.
                RectF tmp = new RectF();
                VirtualVideoBuildUtils.fixClipKeep(showRectF.width(), showRectF.height(), mo.getWidthInternal() / ((float) mo.getHeightInternal()), tmp);
                showRectF = new RectF(showRectF.left + tmp.left, showRectF.top + tmp.top, showRectF.left + tmp.right, showRectF.top + tmp.bottom);
                clipRect = new Rect(0, 0, mo.getWidth(), mo.getHeight());
            } else {
                // IGNORE_ASPECTRATIO uses the full frame as the clip and keeps the show area
                // unchanged, so the media stretches.
                clipRect = new Rect(0, 0, mo.getWidth(), mo.getHeight());
            }
        }
        if (mo.isShowByRectF()) {
            // The same rectangle is passed as both the start and the end value, so no motion is
            // set here.
            imageObject.setShowRectangle(showRectF, showRectF);
        } else {
            imageObject.setShowQuad2(quad2);
        }

        // The same clip is used for the start and the end for the same reason. The angle and flip
        // are applied after the geometry.
        imageObject.setClipRectangle(clipRect, clipRect);
        imageObject.setAngle(mo.getAngleInternal());
        fixMediaFlipType(imageObject, mo);
    }


    /**
     * Shared setup for one non-animated media object. It writes the scene rect and combination
     * flag on the media's internal object first, then sets geometry, trim and timeline ranges,
     * filters, alpha, blending and the mask. Callers override the timeline and layout afterwards,
     * so this must run before their own settings.
     */
    public static void buildMedia(Context context, ImageObject imageObject, MediaObject mo,
                                  boolean snapshot, Rect sceneRect, boolean combination) {
        mo.getInternalObj().setSceneRect(sceneRect);
        mo.getInternalObj().setCombinationMode(combination);

        fixMediaShowRect(mo, imageObject, combination, sceneRect);
        // The intrinsic duration given to the constructor is replaced only when the media reports
        // a positive value.
        if (mo.getIntrinsicDuration() > 0) {
            imageObject.setIntrinsicDuration(MiscUtils.s2ms(mo.getIntrinsicDuration()));
        }
        // The trim start and end become the object's source time range.
        imageObject.setTimeRange(MiscUtils.s2ms(mo.getTrimStart()), MiscUtils.s2ms(mo.getTrimEnd()));
        // A timelineTo of zero leaves the timeline untouched here. The create methods set their
        // own timeline after this call anyway.
        if (mo.getTimelineTo() != 0f) {
            imageObject.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()), MiscUtils.s2ms(mo.getTimelineTo()));
        }

        // The aspect ratio stays 0 for a null or empty scene rect. Otherwise a 1280x720 scene
        // gives about 1.78.
        float aspectRatio = 0;
        if (null != sceneRect && !sceneRect.isEmpty()) {
            aspectRatio = sceneRect.width() / (float) sceneRect.height();
        }
        // Snapshot builds apply filters straight through VECoreUtils.applyFilterChanged. Other
        // builds go through bindImageObjectInternal, which ties the object to this media.
        if (snapshot) {
            VECoreUtils.applyFilterChanged(imageObject, mo, aspectRatio);
        } else {
            mo.bindImageObjectInternal(imageObject, aspectRatio);
        }

        setAlpha(mo,imageObject);
        imageObject.setBlendEnabled(mo.isBlendEnabled());
        // One-blend mode is on only when the media's source blend factor is BLEND_GL_ONE. Blending
        // itself follows isBlendEnabled.
        imageObject.setBlendOneMode(mo.getBlendSrcFactor() == MediaObject.BlendFactorType.BLEND_GL_ONE);
        // A mask is attached only when its file is found through the given context. Otherwise the
        // object renders without one.
        if (mo.getMaskObject() != null) {
            if (MiscUtils.existsFile(context, mo.getMaskObject().getMediaPath())) {
                imageObject.setGrayMediaFilePath(mo.getMaskObject().getMediaPath(), 1, 255, null);
            }
        }
    }

    /**
     * 静态无动画
     *
     * @return 时长
     */
    static int createNoAnimImage(Context context, List<VisualM> mScene, PermutationMode mEditMode, MediaObject mo,
                                 int nTimelineTotal,
                                 int mExportDuration, int transitionDuration, boolean bMediaIsGroup, boolean snapshot,
                                 Rect sceneRect, int nTotalLineInScene) {
        // Builds one static image. It returns how far the linear timeline advances, which is the
        // line duration, or else the intrinsic duration, minus the transition. Combination mode
        // returns 0. For example, a 3 s line duration with a 500 ms transition returns 2500.
        int itemDu = 0;
        int moIntrinsicDuration = MiscUtils.s2ms(mo.getIntrinsicDuration());
        final ImageObject imageObject = new ImageObject(mo.getMediaPath(), moIntrinsicDuration, mo.getWidthInternal(), mo.getHeightInternal());
        imageObject.setBackgroundVisiable(mo.isBackgroundVisiable());
        if (mo.isBackgroundVisiable()) {
            imageObject.setBackgroundFilterType(mo.getBackgroundFilterType(), mo.getBackgroundFilterParam());
        }

        // buildMedia runs before the mode-specific settings below, because those must override the
        // layout and timeline it sets.
        buildMedia(context, imageObject, mo, snapshot, sceneRect, mEditMode == PermutationMode.COMBINATION_MODE);
        if (mEditMode == PermutationMode.COMBINATION_MODE) {
            // Combination mode always uses layout 0 and a static image. This overrides both the
            // fit-mode layout and the zoom chosen by fixImageZoom.
            imageObject.setLayoutMode(0);
            imageObject.setAnimationType(VisualM.AnimationType.STATIC);
            // Group members are timed from the group's start, so they run from 0 to their
            // intrinsic length.
            if (bMediaIsGroup) {
                imageObject.setTimelineRange(0, moIntrinsicDuration);
            } else {
                // An explicit timeline is used only when it starts at or after 0 and has a
                // positive length; otherwise the image covers 0 to its duration.
                if (mo.getTimelineFrom() >= 0 && mo.getTimelineTo() > mo.getTimelineFrom()) {
                    imageObject.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()), MiscUtils.s2ms(mo.getTimelineTo()));
                } else {
                    imageObject.setTimelineRange(0, MiscUtils.s2ms(mo.getDuration()));
                }
            }
        } else {
            // trimEnd is what is left of the export budget. For example, an export of 10000 ms
            // with 8000 ms already used leaves 2000, so a 3000 ms image is cut to 0..2000. An
            // export duration of 0 means no limit.
            int trimEnd = mExportDuration - nTimelineTotal;
            if (mExportDuration != 0 && moIntrinsicDuration > trimEnd) {
                imageObject.setTimeRange(0, trimEnd);
            }

            if (bMediaIsGroup) {
                imageObject.setTimelineRange(0, moIntrinsicDuration);
            } else {
                if (mo.getTimelineFrom() >= 0 && mo.getTimelineTo() > mo.getTimelineFrom()) {
                    imageObject.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()), MiscUtils.s2ms(mo.getTimelineTo()));
                } else {
                    // Without an explicit timeline, the image starts at the scene's running cursor
                    // and lasts its intrinsic duration.
                    imageObject.setTimelineRange(nTotalLineInScene, nTotalLineInScene + moIntrinsicDuration);
                }
            }

            float moLine = mo.getLineDuration();
            // A positive line duration wins over the intrinsic duration. Each item's advance is
            // reduced by the transition so that neighbouring items overlap.
            itemDu = (moLine > 0 ? MiscUtils.s2ms(moLine) : imageObject.getIntrinsicDuration()) - transitionDuration;
        }
        mScene.add(imageObject);
        return itemDu;
    }

    /**
     * Builds one non-animated video and, if it is audible, adds it to mOriginalAudioList. It
     * returns the video's duration minus the transition in LINEAR_MODE and 0 in every other mode.
     */
    static int createNoAnimVideo(Context context, List<VisualM> mScene, List<VideoObject> mOriginalAudioList, PermutationMode mEditMode,
                                 MediaObject mo, int nTimelineTotal, int mExportDuration,
                                 int transitionDuration,
                                 boolean isMediaGroup,
                                 boolean snapshot, int nTotalLineInScene, Rect sceneRect, AudioEffectConfig config) {
        int moIntrinsicDuration = MiscUtils.s2ms(mo.getIntrinsicDuration());
        final VideoObject videoObject = new VideoObject(mo.getMediaPath(), moIntrinsicDuration, mo.getWidthInternal(), mo.getHeightInternal(), mo.isHasAudio());
        buildMedia(context, videoObject, mo, snapshot, sceneRect, mEditMode == PermutationMode.COMBINATION_MODE);
        videoObject.setSpeed(mo.getSpeed());
        videoObject.setBackgroundVisiable(mo.isBackgroundVisiable());
        if (mo.isBackgroundVisiable()) {
            videoObject.setBackgroundFilterType(mo.getBackgroundFilterType(), mo.getBackgroundFilterParam());
        }
        videoObject.setMixFactor(mo.getMixFactor());
        videoObject.setSpeed(mo.getSpeed());
        videoObject.enableForceSW(mo.isForceSWDecoder());
        // The audio type starts at 2 only for an independent mix factor. It is set to 2 again
        // below whenever the video has unmuted audio.
        videoObject.setAudioType(mo.isIndependentMixFactor() ? 2 : 0);
        if (mEditMode == PermutationMode.COMBINATION_MODE) {
            videoObject.setLayoutMode(0);
            videoObject.setAnimationType(VisualM.AnimationType.STATIC);
            if (isMediaGroup) {
                videoObject.setTimelineRange(0, moIntrinsicDuration);
            } else {

                // With a positive line duration, the source range is trimStart to trimStart plus
                // the line duration, so the source length matches the timeline length. For
                // example, trimStart 2 s with a 4 s line gives a range of 2000..6000.
                float lineDu = mo.getLineDuration();
                if (lineDu > 0) {
                    videoObject.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()), MiscUtils.s2ms(mo.getTimelineTo()));
                    videoObject.setTimeRange(MiscUtils.s2ms(mo.getTrimStart()), MiscUtils.s2ms(mo.getTrimStart() + lineDu));
                } else {
                    videoObject.setTimelineRange(0, MiscUtils.s2ms(mo.getDuration()));
                }

            }
        } else {
            if (!mo.getShowRectF().isEmpty()) {
                videoObject.setLayoutMode(0);
            }

            if (isMediaGroup) {
                // Group members run for their trim length, or for their intrinsic length when the
                // trim length comes out as 0 ms.
                int trimdu = MiscUtils.s2ms(mo.getTrimEnd() - mo.getTrimStart());
                videoObject.setTimelineRange(0, trimdu == 0 ? moIntrinsicDuration : trimdu);
            } else {
                float lineDu = mo.getLineDuration();
                if (lineDu > 0) {
                    videoObject.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()), MiscUtils.s2ms(mo.getTimelineTo()));
                    videoObject.setTimeRange(MiscUtils.s2ms(mo.getTrimStart()), MiscUtils.s2ms(mo.getTrimStart() + lineDu));
                } else {
                    // Without a line duration, the video starts at the scene cursor and lasts its
                    // full duration.
                    videoObject.setTimelineRange(nTotalLineInScene, MiscUtils.s2ms(mo.getDuration()) + nTotalLineInScene);
                }
            }

        }
        // This cut is checked in every mode. The end of the source range is pulled in so the
        // duration plus the running total fits the export. For example, an export of 10000 with
        // 7000 used and a 5000 ms video leaves the range at start..start+3000.
        if (mExportDuration != 0 && videoObject.getDuration() + nTimelineTotal > mExportDuration) {
            videoObject.setTimeRange(videoObject.getTimeStart(), videoObject.getTimeStart() + mExportDuration - nTimelineTotal);
        }
        if (mo.isHasAudio()) {
            videoObject.setAudioMute(mo.isAudioMute());//若禁音，仍需要添加到场景中，以便后续修改取消静音
            // The filter, mix factor and audio type 2 are set, and the video joins the audio list,
            // only when audio is not muted.
            if (!mo.isAudioMute()) {
                videoObject.setAudioType(2);
                fixMusicFilterType(videoObject, mo, config);
                videoObject.setMixFactor(mo.getMixFactor());
                mOriginalAudioList.add(videoObject);
            }
        }
        int mTimelineTotal = 0;
        // Only LINEAR_MODE advances the timeline; in combination mode items carry absolute
        // timeline ranges.
        if (mEditMode == PermutationMode.LINEAR_MODE) {
            // timeline  时间轴，去除转场影响
            mTimelineTotal += videoObject.getDuration() - transitionDuration;
        }
        // Repeat is decided last, after the timeline and source ranges are final, because
        // fixRepeat reads the timeline.
        fixRepeat(videoObject, mo);
        mScene.add(videoObject);
        return mTimelineTotal;
    }

    /**
     * Repeat is switched on only when the media asks for it and the timeline range has a positive
     * length.
     */
    private static void fixRepeat(VideoObject videoObject, MediaObject mo) {
        if (  videoObject.getTimelineFrom() < videoObject.getTimelineTo()) {
            if (mo.isEnableRepeat()) {
                videoObject.enableRepeat(true);
            }
        }
    }

    /**
     * Splits an animated image into one ImageObject per pair of consecutive keyframes. If the
     * first keyframe is not at time 0, a blank keyframe at 0 is added in front. For example,
     * keyframes at 0, 2 and 5 s in an 8 s group give the segments 0-2, 2-5 and 5-8. In linear mode
     * it returns the summed segment lengths minus one transition per segment; in combination mode
     * it returns 0.
     */
    static int createRectFImage(List<VisualM> mScene, PermutationMode mEditMode, MediaObject mo,
                                AnimationGroup animationGroup, int mExportDuration, int transitionDuration,
                                boolean bMediaIsGroup, int mTimelineTotal, int nTimelineInScene, Rect sceneRect) {
        int nTimelineTotal = 0;
        AnimationObject tmp;
        List<AnimationObject> animationList = animationGroup.getAnimationObjectList();
        // The list must not be empty, since element 0 is read without a check.
        int len = animationList.size();
        AnimationObject start;
        int j = 0;
        tmp = animationList.get(0);
        if (tmp.getAtTime() == 0) {
            start = tmp;
            j = 1;

        } else {
            start = new AnimationObject(0);
        }

        boolean isOverLimit = false;
        for (int i = j; i < len; i++) {
            tmp = animationList.get(i);

            float moLineDu = mo.getLineDuration();
            // The loop stops at the first keyframe at or before 0 s, or past a positive line
            // duration. Segments already built stay in the scene.
            if (tmp.getAtTime() <= 0 ||
                    (moLineDu > 0 && tmp.getAtTime() > moLineDu)) {
                Log.e(TAG, "createRectFImage: please check Image AnimationObject.setAtTime(float)！"
                        + tmp + "  " + mo.getTimelineFrom() + "<>" + mo.getTimelineTo() + "   " + moLineDu);
                break;
            }
            final ImageObject imageObject = new ImageObject(mo.getMediaPath(), (int) (mo.getIntrinsicDuration() * 1000.0F),
                    mo.getWidthInternal(), mo.getHeightInternal());
            // buildMediaByAnim sets each segment's geometry from its two bounding keyframes, start
            // and tmp.
            VirtualVideoBuildUtils.buildMediaByAnim(imageObject, mo, start, tmp, sceneRect);
            imageObject.setBackgroundVisiable(mo.isBackgroundVisiable());
            if (mo.isBackgroundVisiable()) {
                imageObject.setBackgroundFilterType(mo.getBackgroundFilterType(), mo.getBackgroundFilterParam());
            }
            if (mEditMode == PermutationMode.COMBINATION_MODE) {

                // In combination mode fixImageCombination sets the timeline. A true result means
                // this segment starts at or past the end of its window, so it is dropped, the loop
                // ends and no trailing segment is added.
                if (fixImageCombination(imageObject, mo, animationGroup, start, tmp, bMediaIsGroup)) {
                    isOverLimit = true;
                    break;
                }

            } else {
                // timeline
                int trimEnd = mExportDuration - mTimelineTotal;
                // The export cut uses the caller's running total mTimelineTotal, not the local sum
                // built up in this method.
                if (mExportDuration != 0 && imageObject.getIntrinsicDuration() > trimEnd) {
                    imageObject.setTimeRange(0, trimEnd);
                }
                // Group members use raw keyframe times. Other media are offset by their own
                // timelineFrom when they have a line duration, and by the scene cursor otherwise.
                if (bMediaIsGroup) {
                    imageObject.setTimelineRange(MiscUtils.s2ms(start.getAtTime()), MiscUtils.s2ms(tmp.getAtTime()));
                } else {
                    if (mo.getLineDuration() > 0) {
                        imageObject.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom() + start.getAtTime()),
                                MiscUtils.s2ms(mo.getTimelineFrom() + tmp.getAtTime()));
                    } else {
                        imageObject.setTimelineRange(MiscUtils.s2ms(start.getAtTime()) + nTimelineInScene,
                                MiscUtils.s2ms(tmp.getAtTime()) + nTimelineInScene);
                    }
                }
                float imgLine = tmp.getAtTime() - start.getAtTime();
                // For example, a 2 s to 5 s segment with a 500 ms transition adds 3000 - 500 =
                // 2500.
                nTimelineTotal += (imgLine > 0 ? MiscUtils.s2ms(imgLine) : imageObject.getIntrinsicDuration()) - transitionDuration;

            }
            mScene.add(imageObject);
            // The end keyframe becomes the next segment's start, so segments join without gaps.
            start = tmp;

        }
        float lastAtTime = animationList.get(len - 1).getAtTime();
        float groupDu = animationGroup.getLineDuration();

        float lineDu = mo.getLineDuration();
        // The group duration falls back to the media's line duration, and then to its intrinsic
        // duration.
        lineDu = lineDu > 0 ? lineDu : mo.getIntrinsicDuration();
        groupDu = groupDu > 0 ? groupDu : lineDu;
        if (!isOverLimit) {
            // 最后一个动画点未到组时长时，补一个到组时长的动画点
            if (lastAtTime > 0 && lastAtTime < groupDu) {
                // For example, with a last keyframe at 5 s and an 8 s group, a closing segment
                // from 5 s to 8 s is built with the same settings as the loop's segments.
                tmp = new AnimationObject(groupDu);
                final ImageObject imageObject = new ImageObject(mo.getMediaPath(), MiscUtils.s2ms(mo.getIntrinsicDuration()), mo.getWidthInternal(), mo.getHeightInternal());
                VirtualVideoBuildUtils.buildMediaByAnim(imageObject, mo, start, tmp, sceneRect);
                imageObject.setBackgroundVisiable(mo.isBackgroundVisiable());
                if (mo.isBackgroundVisiable()) {
                    imageObject.setBackgroundFilterType(mo.getBackgroundFilterType(), mo.getBackgroundFilterParam());
                }
                // The earlier value of isOverLimit is already known to be false here; it is set
                // again so the window check below alone decides whether this segment is added.
                isOverLimit = false;
                if (mEditMode == PermutationMode.COMBINATION_MODE) {
                    if (fixImageCombination(imageObject, mo, animationGroup, start, tmp, bMediaIsGroup)) {
                        isOverLimit = true;
                    }

                } else {
                    int trimEnd = mExportDuration - mTimelineTotal;
                    if (mExportDuration != 0 && imageObject.getIntrinsicDuration() > trimEnd) {
                        imageObject.setTimeRange(0, trimEnd);
                    }
                    if (bMediaIsGroup) {
                        imageObject.setTimelineRange(MiscUtils.s2ms(start.getAtTime()), MiscUtils.s2ms(tmp.getAtTime()));
                    } else {
                        if (mo.getLineDuration() > 0) {
                            imageObject.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom() + start.getAtTime()),
                                    MiscUtils.s2ms(mo.getTimelineFrom() + tmp.getAtTime()));
                        } else {
                            imageObject.setTimelineRange(MiscUtils.s2ms(start.getAtTime()) + nTimelineInScene,
                                    MiscUtils.s2ms(tmp.getAtTime()) + nTimelineInScene);
                        }
                    }
                    float imgLine = tmp.getAtTime() - start.getAtTime();
                    nTimelineTotal += (imgLine > 0 ? MiscUtils.s2ms(imgLine) : imageObject.getIntrinsicDuration()) - transitionDuration;
                }


                if (!isOverLimit) {
                    mScene.add(imageObject);
                }
            }
        }
        return nTimelineTotal;
    }

    /**
     * Sets a segment's timeline in combination mode and reports true when the segment starts at or
     * past its window's end. There are three cases: a group window that fits within the media's
     * line, no group window but a valid media timeline, and no timing at all. For example, with a
     * media timeline of 10..20 s and a group window of 2..8 s, a non-group segment from 1 s to 4 s
     * maps to 13000..16000. A segment starting at 7 s gives 19 >= 18, so it is over the limit.
     */
    private static boolean fixImageCombination(ImageObject imageObject, MediaObject mo, AnimationGroup animationGroup,
                                               AnimationObject start, AnimationObject tmp, boolean bMediaIsGroup) {
        float moLine = mo.getTimelineTo() - mo.getTimelineFrom();
        float lineRMediaFrom = animationGroup.getLineFrom();
        float lineRMediaTo = animationGroup.getLineTo();
        boolean isOverLimit = false;
        // The group window is used only if it starts at or after 0, has a positive length and ends
        // within the media's timeline length.
        if (lineRMediaFrom >= 0 &&
                lineRMediaFrom < lineRMediaTo && lineRMediaTo <= moLine) {
            float groupFromRScene;
            float groupToRScene;
            // Group members keep times relative to the group. The end is also clamped to the
            // media's line length, which the condition above already guarantees.
            if (bMediaIsGroup) {
                groupFromRScene = lineRMediaFrom;
                groupToRScene = Math.min(moLine, lineRMediaTo);
            } else {
                groupFromRScene = mo.getTimelineFrom() + lineRMediaFrom;
                groupToRScene = Math.min(mo.getTimelineTo(), mo.getTimelineFrom() + lineRMediaTo);
            }
            float lineFrom = groupFromRScene + start.getAtTime();
            // The segment end is clamped to the group window, so the last segment can be shorter
            // than its keyframes imply.
            float lineTo = Math.min(groupToRScene, tmp.getAtTime() + groupFromRScene);
            if (lineFrom >= groupToRScene) {
                isOverLimit = true;
                Log.e(TAG, "fixImageCombination: exception: target childAnimMedia:" + lineFrom + "<>" + lineTo + "  group:"
                        + groupFromRScene + "<>" + groupToRScene
                        + " " + animationGroup + " parentMedia :" + mo.getTimelineFrom() + "<>" + mo.getTimelineTo()
                        + " object:" + tmp);
            } else {
                imageObject.setTimelineRange(MiscUtils.s2ms(lineFrom), MiscUtils.s2ms(lineTo));
            }

        } else {
            //group 没有指定时间
            if (mo.getTimelineFrom() < mo.getTimelineTo()) {
                // Without a group window, keyframe times are offset by the media's timelineFrom
                // and the end is clamped to its timelineTo.
                float lineFrom = mo.getTimelineFrom() + start.getAtTime();
                float lineTo = Math.min(mo.getTimelineTo(), mo.getTimelineFrom() + tmp.getAtTime());
                if (lineFrom >= mo.getTimelineTo()) {
                    isOverLimit = true;
                    Log.e(TAG, "fixImageCombination:xx exception:  target childAnimMedia 222:" + lineFrom + "<>" + lineTo + "  group:"
                            + animationGroup
                            + " parentMedia :" + mo.getTimelineFrom() + "<>" + mo.getTimelineTo()
                            + " object:" + tmp + " start:" + start);
                } else {
                    if (bMediaIsGroup) {
                        imageObject.setTimelineRange(MiscUtils.s2ms(start.getAtTime()), MiscUtils.s2ms(tmp.getAtTime()));
                    } else {
                        imageObject.setTimelineRange(MiscUtils.s2ms(lineFrom), MiscUtils.s2ms(lineTo));
                    }
                }

            } else {
                // With neither a group window nor a valid media timeline, the raw keyframe times
                // are used and the segment is never reported as over the limit.
                imageObject.setTimelineRange(MiscUtils.s2ms(start.getAtTime()), MiscUtils.s2ms(tmp.getAtTime()));
            }

        }
        return isOverLimit;
    }

    /**
     * The video version of createRectFImage. It builds one VideoObject per keyframe segment, with
     * audio set up for each segment. The closing segment's end comes from the line duration and
     * the group's lineTo. In linear mode it returns the summed segment lengths minus one
     * transition each.
     */
    static int createRectFVideo(List<VisualM> mScene, List<VideoObject> mOriginalAudioList, PermutationMode mEditMode,
                                MediaObject mo, AnimationGroup animationGroup,
                                int mTimelineTotal, int mExportDuration,
                                int transitionDuration, boolean bMediaIsGroup, int nTimelineInScene, Rect mSceneRect) {
        int nTimelineTotal = 0;
        AnimationObject tmp;
        List<AnimationObject> animationList = animationGroup.getAnimationObjectList();
        int len = animationList.size();
        AnimationObject start;
        int j = 0;
        tmp = animationList.get(0);
        if (tmp.getAtTime() == 0) {
            start = tmp;
            j = 1;
        } else {
            start = new AnimationObject(0);
        }
        boolean isOverLimit = false;
        for (int i = j; i < len; i++) {
            tmp = animationList.get(i);
            // Only keyframes at or before 0 s end this loop. No upper bound is checked here.
            if (tmp.getAtTime() <= 0) {
                Log.e(TAG, "createRectFVideo: please check video AnimationObject.setAtTime(float)！");
                break;
            }

            // Each segment is built with the media's full duration in milliseconds. The segment's
            // own range comes from buildMediaByAnim and the timeline set below.
            final VideoObject videoObject = new VideoObject(mo.getMediaPath(), (int) (mo.getDuration() * 1000.0F),
                    mo.getWidthInternal(), mo.getHeightInternal(), mo.isHasAudio());
            VirtualVideoBuildUtils.buildMediaByAnim(videoObject, mo, start, tmp, mSceneRect);
            videoObject.setBackgroundVisiable(mo.isBackgroundVisiable());
            if (mo.isBackgroundVisiable()) {
                videoObject.setBackgroundFilterType(mo.getBackgroundFilterType(), mo.getBackgroundFilterParam());
            }
            videoObject.setMixFactor(mo.getMixFactor());
            videoObject.setSpeed(mo.getSpeed());
            videoObject.enableForceSW(mo.isForceSWDecoder());
            videoObject.setAudioType(mo.isIndependentMixFactor() ? 2 : 0);

            if (mEditMode == PermutationMode.COMBINATION_MODE) {
                if (fixImageCombination(videoObject, mo, animationGroup, start, tmp, bMediaIsGroup)) {
                    isOverLimit = true;
                    break;
                }
            } else {
                // timeline
                if (bMediaIsGroup) {
                    videoObject.setTimelineRange(MiscUtils.s2ms(start.getAtTime()), MiscUtils.s2ms(tmp.getAtTime()));
                } else {
                    if (mo.getLineDuration() > 0) {
                        videoObject.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom() + start.getAtTime()),
                                MiscUtils.s2ms(mo.getTimelineFrom() + tmp.getAtTime()));
                    } else {
                        videoObject.setTimelineRange(MiscUtils.s2ms(start.getAtTime()) + nTimelineInScene,
                                MiscUtils.s2ms(tmp.getAtTime()) + nTimelineInScene);
                    }
                }


                // The segment length is read back from the timeline range just set. For example,
                // 2000..5000 with a 500 ms transition adds 2500.
                nTimelineTotal += (videoObject.getTimelineTo() - videoObject.getTimelineFrom()) - transitionDuration;

            }
            // The export cut is checked in every mode against the caller's running total
            // mTimelineTotal.
            if (mExportDuration != 0 && videoObject.getDuration() + mTimelineTotal > mExportDuration) {
                videoObject.setTimeRange(videoObject.getTimeStart(), videoObject.getTimeStart() + mExportDuration - mTimelineTotal);
            }
            // The object is added before its audio setup. It is the same object, so the mute and
            // mix settings below still take effect in the scene.
            mScene.add(videoObject);

            if (mo.isHasAudio()) {
                // A muted animation group silences every segment, whatever the media's own mute
                // flag says. Only unmuted segments join the audio list.
                if (!animationGroup.isAudioMute()) {
                    videoObject.setAudioMute(mo.isAudioMute());//若禁音，仍需要添加到场景中，以便后续修改取消静音
                    if (!mo.isAudioMute()) {
                        videoObject.setMixFactor(mo.getMixFactor());
                        mOriginalAudioList.add(videoObject);
                    }
                } else {
                    videoObject.setAudioMute(true);
                }
            }
            start = tmp;
        }

        float lastAtTime = animationList.get(len - 1).getAtTime();
        float groupDu = animationGroup.getLineDuration();
        // The duration used for the closing segment falls back from the line duration to the
        // media's full duration.
        float moLine = mo.getLineDuration() > 0 ? mo.getLineDuration() : mo.getDuration();
        groupDu = groupDu > 0 ? groupDu : moLine;
        if (!isOverLimit) {
            if (lastAtTime > 0 && lastAtTime < groupDu) {
                if (groupDu > 0) {
                    // The closing keyframe is placed at the smaller of the media's line duration
                    // and the group's lineTo. For example, a 6 s line with a lineTo of 10 s gives
                    // 6 s. A result at or below 0 adds no segment.
                    tmp = new AnimationObject(Math.min(mo.getLineDuration(), animationGroup.getLineTo()));
                } else {
                    tmp = new AnimationObject(mo.getDuration());
                }
                if (tmp.getAtTime() > 0) {
                    // The closing segment is built with moLine in milliseconds, not the media
                    // duration used inside the loop.
                    final VideoObject videoObject = new VideoObject(mo.getMediaPath(), (int) (moLine * 1000.0F),
                            mo.getWidthInternal(), mo.getHeightInternal(), mo.isHasAudio());
                    VirtualVideoBuildUtils.buildMediaByAnim(videoObject, mo, start, tmp, mSceneRect);
                    videoObject.setBackgroundVisiable(mo.isBackgroundVisiable());
                    if (mo.isBackgroundVisiable()) {
                        videoObject.setBackgroundFilterType(mo.getBackgroundFilterType(), mo.getBackgroundFilterParam());
                    }
                    videoObject.setMixFactor(mo.getMixFactor());
                    videoObject.setSpeed(mo.getSpeed());
                    videoObject.enableForceSW(mo.isForceSWDecoder());
                    videoObject.setAudioType(mo.isIndependentMixFactor() ? 2 : 0);
                    if (mEditMode == PermutationMode.COMBINATION_MODE) {
                        // In combination mode the window check alone decides whether the closing
                        // segment is added. Its audio is set up only when it is added.
                        isOverLimit = fixImageCombination(videoObject, mo, animationGroup, start, tmp, bMediaIsGroup);

                    } else {
                        if (bMediaIsGroup) {
                            videoObject.setTimelineRange(MiscUtils.s2ms(start.getAtTime()), MiscUtils.s2ms(tmp.getAtTime()));
                        } else {
                            if (mo.getLineDuration() > 0) {
                                videoObject.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom() + start.getAtTime()),
                                        MiscUtils.s2ms(mo.getTimelineFrom() + tmp.getAtTime()));
                            } else {
                                videoObject.setTimelineRange(MiscUtils.s2ms(start.getAtTime()) + nTimelineInScene,
                                        MiscUtils.s2ms(tmp.getAtTime()) + nTimelineInScene);
                            }
                        }
                        nTimelineTotal += (videoObject.getTimelineTo() - videoObject.getTimelineFrom());
                        nTimelineTotal -= transitionDuration;

                    }
                    if (mExportDuration != 0 && videoObject.getDuration() + mTimelineTotal > mExportDuration) {
                        videoObject.setTimeRange(videoObject.getTimeStart(), videoObject.getTimeStart() + mExportDuration - mTimelineTotal);
                    }
                    if (!isOverLimit) {
                        mScene.add(videoObject);
                        if (mo.isHasAudio()) {
                            if (!animationGroup.isAudioMute()) {
                                videoObject.setAudioMute(mo.isAudioMute());//若禁音，仍需要添加到场景中，以便后续修改取消静音
                                if (!mo.isAudioMute()) {
                                    videoObject.setMixFactor(mo.getMixFactor());
                                    mOriginalAudioList.add(videoObject);
                                }
                            } else {
                                videoObject.setAudioMute(true);
                            }
                        }
                    }
                }
            }
        }
        return nTimelineTotal;
    }

    /**
     * The custom pitch maps linearly: a pitch setting of 0 gives MIN_PITCH, and each unit of the
     * setting adds PITCH_RANG.
     */
    private static final float MIN_PITCH = 0.8655366F;
    private static final float PITCH_RANG = 0.28981614F;

    /**
     * Builds a single ImageObject that holds every keyframe quad, so motion happens inside one
     * object. The timeline covers the whole group. In linear mode it returns the line or intrinsic
     * length minus the transition; in combination mode it returns 0.
     */
    static int createPointFImage(List<VisualM> mScene, PermutationMode mEditMode, MediaObject mo,
                                 AnimationGroup animationGroup, int mExportDuration, int transitionDuration,
                                 boolean bMediaIsGroup, int mTimelineTotal, int nTimelineInScene, Rect mSceneRect) {
        int nTimelineTotal = 0;
        final ImageObject imageObject = new ImageObject(mo.getMediaPath(), MiscUtils.s2ms(mo.getIntrinsicDuration()),
                mo.getWidthInternal(), mo.getHeightInternal());
        buildMediaByAnimPointF(imageObject, mo, animationGroup,mSceneRect);
        imageObject.setBackgroundVisiable(mo.isBackgroundVisiable());
        if (mo.isBackgroundVisiable()) {
            imageObject.setBackgroundFilterType(mo.getBackgroundFilterType(), mo.getBackgroundFilterParam());
        }

        if (mEditMode == PermutationMode.COMBINATION_MODE) {
            imageObject.setLayoutMode(0);
            float lineRMediaFrom = animationGroup.getLineFrom();
            float lineRMediaTo = animationGroup.getLineTo();
            // A group window that starts at or after 0, has a positive length and fits the media's
            // timeline length is used. Non-group media are offset by their timelineFrom.
            if (lineRMediaFrom >= 0 &&
                    lineRMediaFrom < lineRMediaTo && lineRMediaTo <= mo.getTimelineTo() - mo.getTimelineFrom()) {
                if (bMediaIsGroup) {
                    imageObject.setTimelineRange(MiscUtils.s2ms(lineRMediaFrom), MiscUtils.s2ms(lineRMediaTo));
                } else {
                    imageObject.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom() + lineRMediaFrom),
                            MiscUtils.s2ms(mo.getTimelineFrom() + lineRMediaTo));
                }
            } else {
                //group 没有指定时间
                if (mo.getLineDuration() > 0) {
                    if (bMediaIsGroup) {
                        // A group member with no usable window gets an empty 0..0 timeline.
                        imageObject.setTimelineRange(0, 0);
                    } else {
                        imageObject.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()), MiscUtils.s2ms(mo.getTimelineTo()));
                    }

                } else {
                    if (bMediaIsGroup) {
                        imageObject.setTimelineRange(0, 0);
                    } else {
                        imageObject.setTimelineRange(0, MiscUtils.s2ms(mo.getDuration()));
                    }
                }
            }
        } else {
            // timeline
            int trimEnd = mExportDuration - mTimelineTotal;
            // The export cut uses the caller's running total. For example, 10000 - 9000 leaves
            // 1000, so a 4000 ms image is cut to 0..1000.
            if (mExportDuration != 0 && imageObject.getIntrinsicDuration() > trimEnd) {
                imageObject.setTimeRange(0, trimEnd);
            }
            if (bMediaIsGroup) {
                imageObject.setTimelineRange(0, imageObject.getIntrinsicDuration());
            } else {
                if (mo.getLineDuration() > 0) {
                    imageObject.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()), MiscUtils.s2ms(mo.getTimelineTo()));
                } else {
                    // The object's duration, read after any export cut above, sets how long it
                    // stays on the timeline from the scene cursor.
                    imageObject.setTimelineRange(nTimelineInScene, imageObject.getDuration() + nTimelineInScene);
                }

            }
            float imgLine = mo.getLineDuration();
            nTimelineTotal += (imgLine > 0 ? MiscUtils.s2ms(imgLine) : imageObject.getIntrinsicDuration()) - transitionDuration;
        }
        // Writes the computed trim and timeline ranges at error level on every call.
        Log.e(TAG, mEditMode + " createPointFImage: nTimelineTotal:" + nTimelineTotal
                + " trim:" + imageObject.getTimeStart() + "<>" + imageObject.getTimeEnd()
                + ">>line:>" + imageObject.getTimelineFrom() + " < >" + imageObject.getTimelineTo() + ">>"
                + "mo.line:" + mo.getTimelineFrom() + "<>" + mo.getTimelineTo() + ">>" + imageObject.getIntrinsicDuration()
        );
        mScene.add(imageObject);
        return nTimelineTotal;
    }

    /**
     * The single-object video version of createPointFImage. Keyframe quads are added through
     * buildMediaByAnimPointF, the timeline is chosen by mode, and audible video is added to
     * mOriginalAudioList. It returns the video's duration in LINEAR_MODE and 0 in every other
     * mode.
     */
    static int createPointFVideo(List<VisualM> mScene, List<VideoObject> mOriginalAudioList, PermutationMode mEditMode,
                                 MediaObject mo, AnimationGroup animationGroup, int mTimelineTotal, int mExportDuration,
                                 int transitionDuration, boolean bMediaIsGroup, int nTimelineInScene, Rect mSceneRect) {
        int nTimelineTotal = 0;
        final VideoObject videoObject = new VideoObject(mo.getMediaPath(), (int) (mo.getIntrinsicDuration() * 1000.0F),
                mo.getWidthInternal(), mo.getHeightInternal(), mo.isHasAudio());

        buildMediaByAnimPointF(videoObject, mo, animationGroup, mSceneRect);
        videoObject.setSpeed(mo.getSpeed());
        videoObject.setBackgroundVisiable(mo.isBackgroundVisiable());
        if (mo.isBackgroundVisiable()) {
            videoObject.setBackgroundFilterType(mo.getBackgroundFilterType(), mo.getBackgroundFilterParam());
        }
        videoObject.setMixFactor(mo.getMixFactor());
        videoObject.setSpeed(mo.getSpeed());
        videoObject.enableForceSW(mo.isForceSWDecoder());
        videoObject.setAudioType(mo.isIndependentMixFactor() ? 2 : 0);

        if (mEditMode == PermutationMode.COMBINATION_MODE) {
            videoObject.setLayoutMode(0);
            float lineRMediaFrom = animationGroup.getLineFrom();
            float lineRMediaTo = animationGroup.getLineTo();
            if (lineRMediaFrom >= 0 &&
                    lineRMediaFrom < lineRMediaTo && lineRMediaTo <= mo.getTimelineTo() - mo.getTimelineFrom()) {
                // A usable group window is always offset by the media's timelineFrom here, whether
                // or not the media belongs to a group.
                videoObject.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom() + lineRMediaFrom),
                        MiscUtils.s2ms(mo.getTimelineFrom() + lineRMediaTo));
            } else {
                //group 没有指定时间
                if (mo.getTimelineFrom() >= 0 && mo.getTimelineTo() > mo.getTimelineFrom()) {
                    videoObject.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()), MiscUtils.s2ms(mo.getTimelineTo()));
                } else {
                    videoObject.setTimelineRange(0, MiscUtils.s2ms(mo.getDuration()));
                }
            }
        } else {
            // timeline
            if (bMediaIsGroup) {
                videoObject.setTimelineRange(0, videoObject.getIntrinsicDuration());
            } else {
                if (mo.getLineDuration() > 0) {
                    videoObject.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()), MiscUtils.s2ms(mo.getTimelineTo()));
                } else {
                    videoObject.setTimelineRange(nTimelineInScene, videoObject.getDuration() + nTimelineInScene);
                }
            }
        }

        // The export cut is checked in every mode. For example, an export of 10000 with 8500 used
        // trims a 4000 ms video's range to start..start+1500.
        if (mExportDuration != 0 && videoObject.getDuration() + mTimelineTotal > mExportDuration) {
            videoObject.setTimeRange(videoObject.getTimeStart(), videoObject.getTimeStart() + mExportDuration - mTimelineTotal);
        }
        mScene.add(videoObject);
        if (mo.isHasAudio()) {
            // A muted group forces the video silent. Otherwise the media's mute flag decides, and
            // only unmuted video joins the audio list.
            if (!animationGroup.isAudioMute()) {
                videoObject.setAudioMute(mo.isAudioMute());//若禁音，仍需要添加到场景中，以便后续修改取消静音
                if (!mo.isAudioMute()) {
                    videoObject.setMixFactor(mo.getMixFactor());
                    mOriginalAudioList.add(videoObject);
                }
            } else {
                videoObject.setAudioMute(true);
            }

        }
        if (mEditMode == PermutationMode.LINEAR_MODE) {
            nTimelineTotal += videoObject.getDuration();
        }

        return nTimelineTotal;
    }


    /**
     * Sets up a keyframe-driven object. The first keyframe's quad is always added, and later quads
     * are added only if they fall within the duration. The clip rectangle, animation type, source
     * range, flip, filters and blending are also set, and the object is bound to the media. The
     * source range and closing clip depend on the last accepted keyframe.
     */
    private static void buildMediaByAnimPointF(ImageObject imageObject, MediaObject mo, AnimationGroup animationGroup, Rect mSceneRect) {
        fixImageZoom(mo,imageObject);
        List<AnimationObject> animationList = animationGroup.getAnimationObjectList();
        AnimationObject animationObject = animationList.get(0);
        PointF lt = buildSize(animationObject.getLt(), mSceneRect);
        PointF rt = buildSize(animationObject.getRt(), mSceneRect);
        PointF lb = buildSize(animationObject.getLb(), mSceneRect);
        PointF rb = buildSize(animationObject.getRb(), mSceneRect);
        Quad2 quad2 = new Quad2(lt, rt, lb, rb);
        // Keyframe alpha is turned into an inverted percentage. For example, an alpha of 0.25
        // gives 75 and an alpha of 1 gives 0.
        int outAlpha = (int) (100.0F - animationObject.getAlpha() * 100.0F);
        imageObject.addShowQuad2AndTime(quad2, MiscUtils.s2ms(animationObject.getAtTime()), outAlpha);
        float minX = Math.min(Math.min(lt.x, rt.x), Math.min(lb.x, rb.x));
        float maxX = Math.max(Math.max(lt.x, rt.x), Math.max(lb.x, rb.x));
        float minY = Math.min(Math.min(lt.y, rt.y), Math.min(lb.y, rb.y));
        float maxY = Math.max(Math.max(lt.y, rt.y), Math.max(lb.y, rb.y));
        // The first quad's bounding box is the only show area used to fit the clip; later
        // keyframes do not change it.
        RectF showRectF = new RectF(minX, minY, maxX, maxY);
        Rect clipRect = null;
        boolean bShowRectVisible = true;
        //源裁剪
        if (mo.getClipRectF() != null && !mo.getClipRectF().isEmpty()) {
            if (!bShowRectVisible) {
                imageObject.setLayoutMode(1);
            }

            // A source clip set on the media wins over any fit-mode clip and is passed through
            // fixClipRectF.
            clipRect = VirtualVideoBuildUtils.fixClipRectF(mo.getClipRectF());
        } else if (bShowRectVisible) {
            if (mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {// 非裁剪模式 充满填充
                clipRect = new Rect();
                // With KEEP_ASPECTRATIO_EXPANDING, M.getClipSrcRect gets the media size and the
                // show area's aspect ratio and fills clipRect.
                M.getClipSrcRect(mo.getWidthInternal(), mo.getHeightInternal(), showRectF.width() / showRectF.height(), clipRect);
            } else if (mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO) {// 非裁剪模式 适应居中
                RectF clipRect3 = new RectF();
                VirtualVideoBuildUtils.fixClipKeep(showRectF.width(), showRectF.height(), mo.getWidthInternal() / ((float) mo.getHeightInternal()), clipRect3);
                // With KEEP_ASPECTRATIO the full internal frame is the clip.
                clipRect = new Rect(0, 0, mo.getWidthInternal(), mo.getHeightInternal());
            } else {
                clipRect = new Rect(0, 0, mo.getWidth(), mo.getHeight());
            }
        }

        int len = animationList.size();
        float lineDu = mo.getLineDuration();
        float groupLine = animationGroup.getLineDuration();
        // The duration that keyframes may not exceed falls back from the group line duration to
        // the media line duration, and then to the media duration.
        float fdu = groupLine > 0 ? groupLine : (lineDu > 0 ? lineDu : mo.getDuration());
        // fate is the end of the source range: keyframe time times playback speed. It starts from
        // the list's last keyframe and is then replaced by each accepted one. For example, speed 2
        // and a time of 3 s give 6 s of source.
        float fate = animationList.get(len - 1).getAtTime() * mo.getSpeed();
        AnimationObject end = null;
        for (int i = 1; i < len; i++) {
            animationObject = animationList.get(i);
            lt = buildSize(animationObject.getLt(), mSceneRect);
            rt = buildSize(animationObject.getRt(), mSceneRect);
            lb = buildSize(animationObject.getLb(), mSceneRect);
            rb = buildSize(animationObject.getRb(), mSceneRect);
            Quad2 quad22 = new Quad2(lt, rt, lb, rb);
            outAlpha = (int) (100.0F - animationObject.getAlpha() * 100.0F);
            //超出时长的动画点舍弃
            if (animationObject.getAtTime() <= fdu) {
                // end keeps the last accepted keyframe, whose clip becomes the closing clip.
                end = animationObject;
                fate = animationObject.getAtTime() * mo.getSpeed();
                imageObject.addShowQuad2AndTime(quad22, MiscUtils.s2ms(animationObject.getAtTime()),outAlpha);
            } else {
                Log.e(TAG, "buildMediaByAnimPointF: time error： atTime:" + animationObject.getAtTime() + ">> mo:" + mo.getIntrinsicDuration() + ">>" + fdu);
            }
        }
        final AnimationObject src = animationList.get(0);
        Rect clipsrc;
        // Each end of the clip animation uses its keyframe's clip when that clip is valid, and
        // otherwise copies the media-level clip.
        if (src != null && src.clipIsValid()) {
            clipsrc = VirtualVideoBuildUtils.fixClipRectF(new RectF(src.getClipRect()));
        } else {
            clipsrc = new Rect(clipRect);
        }

        Rect clipend;
        if (end != null && end.clipIsValid()) {
            clipend = VirtualVideoBuildUtils.fixClipRectF(new RectF(end.getClipRect()));
        } else {
            clipend = new Rect(clipRect);
        }
        // Different start and end clips let the crop change over the animation.
        imageObject.setClipRectangle(clipsrc, clipend);

        imageObject.setAngle(mo.getAngleInternal());
        // Layout 0 is forced after the fit-mode work above, and the animation type is MOVE.
        imageObject.setLayoutMode(0);
        // After the loop, animationObject is the list's last keyframe, even if it was rejected.
        // Its interpolation is mapped by ordinal, so both enums must list their values in the same
        // order.
        if (animationObject != null && animationObject.getAnimationInterpolation() != null) {
            imageObject.setAnimationType(VisualM.AnimationType.MOVE, VisualM.AnimationInterpolation.valueOf(animationObject.getAnimationInterpolation().ordinal()));
        } else {
            imageObject.setAnimationType(VisualM.AnimationType.MOVE);
        }

        // Only images get their intrinsic duration overridden; videos keep the value given to
        // their constructor.
        if (!(imageObject instanceof VideoObject) && mo.getIntrinsicDuration() > 0) {
            imageObject.setIntrinsicDuration((int) (mo.getIntrinsicDuration() * 1000));
        }

        // The source start is the media trim start plus the first keyframe time times speed. A
        // valid group trim that ends within the media duration is added to both ends. For example,
        // a trim start of 1 s, fath 0, fate 4 and a group trim of 0.5..2 s give a range of
        // 1500..7000.
        float fath = animationList.get(0).getAtTime() * mo.getSpeed();
        if (animationGroup.getTrimStart() < animationGroup.getTrimEnd()
                && animationGroup.getTrimEnd() <= mo.getDuration()) {
            imageObject.setTimeRange(MiscUtils.s2ms(mo.getTrimStart() + fath + animationGroup.getTrimStart()),
                    MiscUtils.s2ms(mo.getTrimStart() + fate + animationGroup.getTrimEnd()));
        } else {
            // Without a valid group trim, the source range ends at the media's own trim end.
            imageObject.setTimeRange(MiscUtils.s2ms(mo.getTrimStart() + fath), MiscUtils.s2ms(mo.getTrimEnd()));
        }

        fixMediaFlipType(imageObject,mo);

        // 滤镜判断
        List<VisualFilterConfig> list = animationList.get(len - 1).getVisualFilterConfigList();
        if (list != null && list.size() > 0) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                VisualFilterConfig visualFilterConfig = list.get(i);
                imageObject.addFilterType(visualFilterConfig.getId(), visualFilterConfig.build(), i == 0);
            }
        } else {
            List<VisualFilterConfig> filterConfigs = mo.getFilterList();
            for (int nTmp = 0; filterConfigs != null && nTmp < filterConfigs.size(); nTmp++) {
                imageObject.addFilterType(filterConfigs.get(nTmp).getId(), filterConfigs.get(nTmp).build(), nTmp == 0);
            }
        }
        imageObject.addFilterTypeFinished();
        // The binding uses the scene's aspect ratio, so mSceneRect must be non-null and should
        // have a nonzero height.
        mo.addBindedImageObjectInternal(imageObject, (float) mSceneRect.width() / mSceneRect.height());

        imageObject.setBlendEnabled(mo.isBlendEnabled());
        imageObject.setBlendOneMode(mo.getBlendSrcFactor() == MediaObject.BlendFactorType.BLEND_GL_ONE);
        if (mo.getMaskObject() != null) {
            if (MiscUtils.existsFile(null, mo.getMaskObject().getMediaPath())) {
                imageObject.setGrayMediaFilePath(mo.getMaskObject().getMediaPath(), 1, 255, null);
            }
        }
    }

    /**
     * Scales a normalized point by a plain size, with no offset. For example, (0.5, 0.25) with
     * 1280x720 gives (640, 180). A null input gives null.
     */
    public static PointF buildSize(PointF pointF, VirtualVideo.Size buildSize) {
        if (pointF == null || buildSize == null) {
            return null;
        }
        return new PointF(pointF.x * buildSize.width, pointF.y * buildSize.height);
    }

    /**
     * Returns the part of rect with aspect asp, centred and clamped to rect's edges; rect must be
     * non-null. For example, asp 2 in (0, 0, 1000, 1000) gives a half height of 250 around centre
     * 500, which is (0, 250, 1000, 750). Ratios below 1 narrow the width instead.
     */
    public static RectF buildSize(float asp,Rect rect){
        RectF rectF ;
        int tW = rect.width();
        int tH = rect.height();
        if(asp >= 1){
            int h = (int) (tW / asp / 2);
            int c = rect.centerY();
            rectF = new RectF(rect.left,  Math.max(rect.top,c -  h),
                    rect.right,  Math.min(rect.bottom,c +  h));
        }else {
            int w = (int) (tH * asp / 2);
            int c = rect.centerX();
            rectF = new RectF( Math.max(rect.left,c -  w),  rect.top,
                     Math.min(rect.right,c +  w),  rect.bottom  );
        }
        return rectF;
    }

    /**
     * Maps a normalized point into the scene, including its offset. For example, (0.5, 0.5) in
     * (100, 50, 1100, 550) gives (600, 300). A null point or rect gives null.
     */
    public static PointF buildSize(PointF pointF, Rect sceneSize) {
        if (pointF == null || sceneSize == null) {
            return null;
        }
        return new PointF(sceneSize.left + (pointF.x * sceneSize.width()),
                sceneSize.top + (pointF.y * sceneSize.height()));
    }

    /**
     * Maps each edge of a normalized rect the same way as the point overload. A null rect or scene
     * gives null, and the caller must then handle the missing show area.
     */
    public static RectF buildSize(RectF showRectF, Rect sceneOutput) {
        RectF rectF = null;
        if (showRectF != null && sceneOutput != null) {
            final int width = sceneOutput.width();
            final int height = sceneOutput.height();
            rectF = new RectF(sceneOutput.left + (width * showRectF.left),
                    sceneOutput.top + (height * showRectF.top),
                    sceneOutput.left + (width * showRectF.right),
                    sceneOutput.top + (height * showRectF.bottom));
        }
        return rectF;
    }

    /**
     * The media's own filter type wins. Next comes the config's type, and then
     * MUSIC_FILTER_NORMAL. Only MUSIC_FILTER_CUSTOM carries pitch and reverb parameters, and it
     * reads them from config, so config must be non-null whenever that type is chosen.
     */
    public static void fixMusicFilterType(AudioObject audioObject, MediaObject mo, AudioEffectConfig config) {
        MusicFilterType filterType = mo.getMusicFilterType();
        if (filterType != null) {
            audioObject.setAudioFilterType(filterType.ordinal(), filterType == MusicFilterType.MUSIC_FILTER_CUSTOM ? getAudioPitch(config) : null);
        } else {
            if (config != null && config.getMusicFilterType() != null) {
                audioObject.setAudioFilterType(config.getMusicFilterType().ordinal(), config.getMusicFilterType() == MusicFilterType.MUSIC_FILTER_CUSTOM ? getAudioPitch(config) : null);
            } else {
                audioObject.setAudioFilterType(MusicFilterType.MUSIC_FILTER_NORMAL.ordinal());
            }
        }
    }

    /**
     * Uses the same order of choices as the AudioObject overload, applied to a VideoObject;
     * createNoAnimVideo calls it for unmuted video.
     */
    public static void fixMusicFilterType(VideoObject videoObject, MediaObject mo, AudioEffectConfig config) {
        MusicFilterType filterType = mo.getMusicFilterType();
        if (filterType != null) {
            videoObject.setAudioFilterType(filterType.ordinal(), filterType == MusicFilterType.MUSIC_FILTER_CUSTOM ? getAudioPitch(config) : null);
        } else {
            if (config != null && config.getMusicFilterType() != null) {
                videoObject.setAudioFilterType(config.getMusicFilterType().ordinal(), config.getMusicFilterType() == MusicFilterType.MUSIC_FILTER_CUSTOM ? getAudioPitch(config) : null);
            } else {
                videoObject.setAudioFilterType(MusicFilterType.MUSIC_FILTER_NORMAL.ordinal());
            }
        }
    }

    /**
     * Reads pitch, echo and reverb from config, which must be non-null.
     */
    public static AudioObject.AudioFilterParameter getAudioPitch(AudioEffectConfig config) {
        return getAudioPitch(config.getAudioPitch(), config.getEchoParam(), config.getReverbParam());
    }

    public static AudioObject.AudioFilterParameter getAudioPitch(float pitch, MusicFilterType.MusicReverbOption[] echoParam, MusicFilterType.MusicReverbOption[] reverbParam) {
        AudioObject.AudioFilterParameter parameter = new AudioObject.AudioFilterParameter();
        // For example, a pitch setting of 0 gives exactly MIN_PITCH.
        parameter.setPitch(MIN_PITCH + PITCH_RANG * pitch);
        AudioObject.AudioFilterParameter.ReverbOption[] echoParams = null;
        // A null option array leaves that parameter null, while an empty array gives an empty
        // array. Each element is converted with toReverOption, so elements must be non-null.
        if (echoParam != null) {
            int len = echoParam.length;
            if (len >= 0) {
                echoParams = new AudioObject.AudioFilterParameter.ReverbOption[len];
                for (int i = 0; i < len; i++) {
                    echoParams[i] = echoParam[i].toReverOption();
                }
            }
        }
        parameter.setEchoParam(echoParams);
        AudioObject.AudioFilterParameter.ReverbOption[] reverbParams = null;
        if (reverbParam != null) {
            int len = reverbParam.length;
            if (len >= 0) {
                reverbParams = new AudioObject.AudioFilterParameter.ReverbOption[len];
                for (int i = 0; i < len; i++) {
                    reverbParams[i] = reverbParam[i].toReverOption();
                }
            }
        }
        parameter.setReverbParam(reverbParams);
        return parameter;
    }


    /**
     * Horizontal flip maps to code 1 and vertical flip to 2. Any other value, including null, maps
     * to 0.
     */
    public static  void fixMediaFlipType(ImageObject imageObject, MediaObject mediaObject) {
        if (mediaObject.getFlipType() == FlipType.FLIP_TYPE_HORIZONTAL) {
            imageObject.setFlipType(1);
        } else if (mediaObject.getFlipType() == FlipType.FLIP_TYPE_VERTICAL) {
            imageObject.setFlipType(2);
        } else {
            imageObject.setFlipType(0);
        }
    }

    /**
     * Media alpha is turned into an inverted percentage, so 0.4 gives 60 and 1 gives 0. It is
     * passed as the last argument, with -1 for the other two.
     */
    public static void setAlpha(MediaObject mo, ImageObject imageObject) {
        int alpha = (int) (100.0F - mo.getAlpha() * 100);
        imageObject.setFadeInOutMax(-1, -1, alpha);
    }
}
