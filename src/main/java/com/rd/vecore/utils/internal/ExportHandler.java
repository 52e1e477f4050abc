/*
 * Decides whether an export can skip composition and output one media object as it is. It returns
 * that object, or null when any setting would change the output. Checks run in order and the first
 * match returns null: custom drawing, an MV id, a filter change, music, a watermark, a trailer, or
 * not exactly one scene with exactly one media marked as the only video. The media must also match
 * the target width and aspect ratio and the export duration, and there must be no subtitles,
 * captions, mosaics, blends, animations, effects or AE fragments.
 */
package com.rd.vecore.utils.internal;

import com.rd.vecore.Music;
import com.rd.vecore.models.BlendEffectObject;
import com.rd.vecore.models.CustomDrawObject;
import com.rd.vecore.models.DewatermarkObject;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.Scene;
import com.rd.vecore.models.Trailer;
import com.rd.vecore.models.WatermarkBuilder;
import com.rd.vecore.models.caption.CaptionLiteObject;
import com.rd.vecore.models.caption.CaptionObject;
import com.rd.vecore.models.internal.AEFragTimeLineInfo;
import com.rd.vecore.models.internal.EffectResource;
import com.rd.xpk.editor.modal.AnimationEffects;

import java.util.List;

/**
 * 应用简单导出{@link com.rd.vecore.VirtualVideo}
 */
public class ExportHandler {

    /**
     * mAddedScenes must not be null, and the single media must have an internal object. The other
     * lists may be null and then count as empty.
     */
    public static MediaObject isNeedExport(float destinationRatio, int destinationWidth, int mCurrentMVId, boolean bFilterChanged, List<Music> mAddedMusicList,
                                    WatermarkBuilder mWatermarkBuilder, Trailer mTrailer, List<Scene> mAddedScenes, int mExportDuration,
                                    List<CaptionLiteObject> mAddedSubtitles, List<CaptionLiteObject> mAddedMaskSubtitles, List<CaptionObject> mAddedCaptions, List<DewatermarkObject> mAddedMosaics,
                                    List<BlendEffectObject> mBlendEffectObjects,
                                    List<AnimationEffects> mAnimationEffects, List<EffectResource> mAddedEffects, List<AEFragTimeLineInfo> mAeFragTimeLineInfos, List<CustomDrawObject> customDrawObjects) {

        MediaObject singleMediaObject = null;

        /**需要自定义重绘*/
        if (customDrawObjects != null && customDrawObjects.size() > 0) {
            return singleMediaObject;
        }

        /**有mv*/
        if (mCurrentMVId != 0) {
            return singleMediaObject;
        }

        /**有滤镜*/
        if (bFilterChanged) {
            return singleMediaObject;
        }

        /**有音乐*/
        if (mAddedMusicList != null && mAddedMusicList.size() > 0) {
            return singleMediaObject;
        }

        /**有水印*/
        if (mWatermarkBuilder != null) {
            return singleMediaObject;
        }

        /**有片尾*/
        if (mTrailer != null) {
            return singleMediaObject;
        }

        /**不是单个素材*/
        if (!(mAddedScenes.size() == 1)) {
            return singleMediaObject;
        }

        List<MediaObject> medias = mAddedScenes.get(0).getAllMedia();
        if (medias == null || medias.size() == 0 || medias.size() > 1) {
            return singleMediaObject;
        }

        MediaObject mediaObject = medias.get(0);
        // Only a media whose internal object reports it is the only video can be passed through.
        if (mediaObject.getInternalObj().isOnlyThisVideo()) {
            singleMediaObject = mediaObject;
        }

        if (singleMediaObject == null) {
            return singleMediaObject;
        }

        /**拼接视频时,第一个素材的宽高比和目标宽高比不一致*/
        if (singleMediaObject.getWidth() != destinationWidth || ((float) singleMediaObject.getWidth() / (float) singleMediaObject.getHeight()) != destinationRatio) {
            return singleMediaObject = null;
        }

        //导出时长和第一个素材的裁剪时长不一致
        if (mExportDuration != 0 && mExportDuration != singleMediaObject.getIntrinsicDuration()) {
            return singleMediaObject = null;
        }

        /**有特效*/
        if (mAddedSubtitles != null && mAddedSubtitles.size() > 0) {
            return singleMediaObject = null;
        }
        if (mAddedMaskSubtitles != null && mAddedMaskSubtitles.size() > 0) {
            return singleMediaObject = null;
        }
        if (mAddedCaptions != null && mAddedCaptions.size() > 0) {
            return singleMediaObject = null;
        }
        if (mAddedMosaics != null && mAddedMosaics.size() > 0) {
            return singleMediaObject = null;
        }

        //混合特效
        if (null != mBlendEffectObjects && mBlendEffectObjects.size() > 0) {
            return singleMediaObject = null;
        }
        /**有前动画*/
        if (mAnimationEffects != null && mAnimationEffects.size() > 0) {
            return singleMediaObject = null;
        }
        if (mAddedEffects != null && mAddedEffects.size() > 0) {
            return singleMediaObject = null;
        }

        if (mAeFragTimeLineInfos != null && mAeFragTimeLineInfos.size() > 0) {
            return singleMediaObject = null;
        }
        // Reaching here means every check passed, so the single media object is returned.
        return singleMediaObject;

    }
}
