/*
 * Builds a playback group that wraps one media object as a single image or video child, placed on
 * a timeline. The group's window starts at the group start plus the media's own offset. It ends at
 * the earlier of the group end and the media's length. The child gets its source trim, clip
 * rectangle, angle and a timeline that starts at zero relative to the group. If the media is not
 * muted and a list is supplied, a matching audio object for the same file and window is appended
 * to that list. The group is also stored on the media's internal object.
 */
package com.rd.vecore.utils.internal;

import android.graphics.Rect;
import android.graphics.RectF;

import com.rd.vecore.VirtualVideo;
import com.rd.vecore.models.AspectRatioFitMode;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.MediaType;
import com.rd.vecore.utils.MiscUtils;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.ImageObject;
import com.rd.xpk.editor.modal.M;
import com.rd.xpk.editor.modal.MGroup;
import com.rd.xpk.editor.modal.VideoObject;
import com.rd.xpk.editor.modal.VisualM;

import java.util.List;

public class CustomDrawUtils {
    private static final String TAG = "CustomDrawUtils";

    public static MGroup addVideoObject(float groupLineFrom, float groupDuration, MediaObject mediaObject, VirtualVideo.Size size, List<AudioObject> mOriginalAudioObjects) {

        MGroup retVal = null;
        // Null media yields no group and adds no audio.
        if (mediaObject == null) {
            return null;
        }
        retVal = new MGroup();
        retVal.enableRepeat(true);
        retVal.enableNoneDefaultOutput(true);
        // Adding 0f forces float division, so for example 1280x720 gives about 1.778 rather than
        // 1.
        retVal.setDisAspectRatio((float) size.width / (size.height + 0f));
        float timeLineFrom = groupLineFrom + mediaObject.getTimelineFrom();
        float timeLineTo = 0f;
        float mediaDefineTimeLineDuration = mediaObject.getLineDuration();
        float groupLineTo = groupLineFrom + groupDuration;
        // A positive line duration takes precedence over the media duration. Example:
        // groupLineFrom 10, groupDuration 5, media timeline offset 1 and line duration 6 give from
        // 11 and to min(15, 17) = 15.
        if (mediaDefineTimeLineDuration > 0f) {
            timeLineTo = Math.min(groupLineTo, (timeLineFrom + mediaDefineTimeLineDuration));
        } else {
            timeLineTo = Math.min(groupLineTo, (timeLineFrom + mediaObject.getDuration()));
        }
        retVal.setTimelineRange(MiscUtils.s2ms(timeLineFrom), MiscUtils.s2ms(timeLineTo));
        VisualM objectVlVM = null;
        // Any type other than video is treated as a static image.
        if (mediaObject.getMediaType() != MediaType.MEDIA_VIDEO_TYPE) {
            objectVlVM = new ImageObject(mediaObject.getMediaPath(), MiscUtils.s2ms(mediaObject.getIntrinsicDuration()), mediaObject.getWidthInternal(), mediaObject.getHeightInternal());
            objectVlVM.setAnimationType(VisualM.AnimationType.STATIC);
        } else {
            objectVlVM = new VideoObject(mediaObject.getMediaPath(), MiscUtils.s2ms(mediaObject.getIntrinsicDuration()), mediaObject.getWidthInternal(), mediaObject.getHeightInternal(), false);
            ((VideoObject) objectVlVM).enableForceSW(mediaObject.isForceSWDecoder());
        }

        // The source trim is applied only to videos or motion images, and only when the trim start
        // is before the trim end; otherwise the whole source is used.
        if ((objectVlVM instanceof VideoObject || mediaObject.isMotionImage()) && mediaObject.getTrimStart() < mediaObject.getTrimEnd()) {
            objectVlVM.setTimeRange(MiscUtils.s2ms(mediaObject.getTrimStart()), MiscUtils.s2ms(mediaObject.getTrimEnd()));
        }
        AspectRatioFitMode aspectRatioFitMode;
        Rect dst = new Rect(0, 0, size.width, size.height);
        //填充方式
        RectF rectF = null;
        // In both keep-aspect modes a missing or empty show rect defaults to the full unit rect
        // (0,0,1,1). Any non-empty rect is then converted against the frame rectangle dst, and the
        // result feeds the clip computation below.
        if (mediaObject.isShowByRectF()) {
            rectF = mediaObject.getShowRectF();
            aspectRatioFitMode = mediaObject.getAspectRatioFitMode();
            if (aspectRatioFitMode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                objectVlVM.setLayoutMode(2);
                if (rectF == null || rectF.isEmpty()) {
                    rectF = new RectF(0, 0, 1, 1);
                }
            } else if (aspectRatioFitMode == AspectRatioFitMode.KEEP_ASPECTRATIO) {
                objectVlVM.setLayoutMode(1);
                if (rectF == null || rectF.isEmpty()) {
                    rectF = new RectF(0, 0, 1, 1);
                }
            } else {
                objectVlVM.setLayoutMode(0);
            }
            if (rectF != null && !rectF.isEmpty()) {
                rectF = ApplyTimeEffectHandler.buildSize(rectF, dst);
            }
        } else {
            objectVlVM.setLayoutMode(0);
        }


        objectVlVM.setLayoutMode(0);
        // An explicit clip rect is truncated to ints and used as both arguments of
        // setClipRectangle.
        if (mediaObject.getClipRectF() != null && !mediaObject.getClipRectF().isEmpty()) {
            Rect clipRect = new Rect((int) mediaObject.getClipRectF().left, (int) mediaObject.getClipRectF().top, (int) mediaObject.getClipRectF().right, (int) mediaObject.getClipRectF().bottom);
            objectVlVM.setClipRectangle(clipRect, clipRect);
        } else {
            Rect clipRect;
            if (mediaObject.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                clipRect = new Rect();
                MiscUtils.fixClipRect(rectF, mediaObject.getWidth(), mediaObject.getHeight(), clipRect);
            } else if (mediaObject.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO) {
                // Keep-aspect mode falls back to the full frame when no show rect was built.
                // fixClipKeep fits the media's aspect ratio inside the rect's size, and its result
                // is offset by the rect's origin. The clip itself stays the whole media.
                RectF rt = new RectF();
                if (rectF == null) {
                    rectF = ApplyTimeEffectHandler.buildSize(new RectF(0, 0, 1, 1), dst);
                }
                VirtualVideoBuildUtils.fixClipKeep(rectF.width(), rectF.height(), mediaObject.getWidthInternal() / (mediaObject.getHeightInternal() + 0f), rt);
                rectF = new RectF(rectF.left + rt.left, rectF.top + rt.top, rectF.left + rt.right, rt.bottom + rectF.top);
                clipRect = new Rect(0, 0, mediaObject.getWidth(), mediaObject.getHeight());
            } else {
                clipRect = new Rect(0, 0, mediaObject.getWidth(), mediaObject.getHeight());
            }
            objectVlVM.setClipRectangle(clipRect, clipRect);
        }

        // The child timeline is relative to the group: it runs from 0 to the window length, for
        // example 0 to 4 seconds for a window of 11 to 15, converted with s2ms.
        objectVlVM.setTimelineRange(0, MiscUtils.s2ms((timeLineTo - timeLineFrom)));
        objectVlVM.setAngle(mediaObject.getOriginalAngle());
        objectVlVM.enableRepeat(true);
        // The video's own sound is muted here because any original sound is carried by the
        // separate audio object built below.
        if (objectVlVM instanceof VideoObject) {
            ((VideoObject) objectVlVM).setAudioMute(true);
        }
        if (rectF != null && !rectF.isEmpty()) {

        }
        objectVlVM.setLayoutMode(0);
        if (!mediaObject.isAudioMute()) {
            if (mOriginalAudioObjects != null) {
                // The audio comes from the same file as the visual child. It is added only when
                // the engine returns an AudioObject for that path.
                M enhanceMediaObject = EnhanceVideoEditor.createMediaObject(null, objectVlVM.getMediaFilePath(), true);
                if (enhanceMediaObject != null && enhanceMediaObject instanceof AudioObject) {
                    AudioObject audioObject = (AudioObject) enhanceMediaObject;
                    // The source start is the trim start plus the child's timeline start, which is
                    // 0. The timeline end is capped at the group window end. Example in s2ms
                    // units: trim 2 to 10 and window 11 to 15 give a source range of 2 to 10 and a
                    // timeline of 11 to min(11+8, 15) = 15.
                    int timelineFrom = MiscUtils.s2ms(mediaObject.getTrimStart()) + objectVlVM.getTimelineFrom();
                    audioObject.setTimeRange(timelineFrom, objectVlVM.getTimeEnd());
                    audioObject.setTimelineRange(MiscUtils.s2ms(timeLineFrom),
                            Math.min(MiscUtils.s2ms(timeLineFrom) + (objectVlVM.getTimeEnd() - timelineFrom), MiscUtils.s2ms(timeLineTo)));
                    audioObject.setAudioType(2);
                    audioObject.setMixFactor(mediaObject.getMixFactor());
                    mOriginalAudioObjects.add(audioObject);
                }
            }
        }
        // The media keeps a reference to its group, which is also returned to the caller.
        mediaObject.getInternalObj().setMGroup(retVal);
        retVal.addChild(objectVlVM);
        return retVal;

    }


}
