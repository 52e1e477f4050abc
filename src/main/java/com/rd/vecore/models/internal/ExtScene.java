/*
 * Describes a scene background as either a solid color or a background MediaObject, where a color
 * of -1 means the media is used. The Parcel constructor reads the color, media, filter id and
 * filter value in the same order that writeToParcel writes them, so the two must change together.
 * createBGColorImageObject turns this setting into an engine ImageObject that spans the given
 * timeline. For a background video with unmuted audio, it also appends the VideoObject to the
 * caller's audio list. clone copies the same four fields and clones the media object.
 */
package com.rd.vecore.models.internal;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.rd.vecore.models.AspectRatioFitMode;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.MediaType;
import com.rd.vecore.models.PermutationMode;
import com.rd.vecore.models.internal.model.IScene;
import com.rd.vecore.utils.MiscUtils;
import com.rd.vecore.utils.internal.ApplyTimeEffectHandler;
import com.rd.xpk.editor.modal.ImageObject;
import com.rd.xpk.editor.modal.VideoObject;
import com.rd.xpk.editor.modal.VisualM;

import java.util.List;

/**
 * 背景
 */
public class ExtScene implements IScene, Parcelable {

    @Override
    public ExtScene clone() {
        ExtScene extScene = new ExtScene();
        // mBindImageObject is not copied, so the clone has no bound object until it creates one.
        extScene.nBgColor = nBgColor;
        extScene.mBgFilterId = mBgFilterId;
        extScene.mBgFilterValue = mBgFilterValue;
        if (mBgMediaObject != null) {
            extScene.mBgMediaObject = mBgMediaObject.clone();
        }
        return extScene;
    }

    public static final Creator<ExtScene> CREATOR = new Creator<ExtScene>() {
        @Override
        public ExtScene createFromParcel(Parcel in) {
            return new ExtScene(in);
        }

        @Override
        public ExtScene[] newArray(int size) {
            return new ExtScene[size];
        }
    };

    /**
     * 背景色，-1 表示使用媒体背景
     */
    private int nBgColor = -1;
    /**
     * 背景媒体素材
     */
    private MediaObject mBgMediaObject = null;


    private static final String TAG = "ExtScene";


    /**
     * 内部创建
     * {@link ExtScene#createBGColorImageObject(boolean, int, int, Rect, PermutationMode, List, AudioEffectConfig)}
     */
    private ImageObject mBindImageObject = null;

    public ExtScene() {


    }

    protected ExtScene(Parcel in) {
        // The read order must match writeToParcel exactly.
        nBgColor = in.readInt();
        mBgMediaObject = (MediaObject) in.readParcelable(MediaObject.class.getClassLoader());
        mBgFilterId = in.readInt();
        mBgFilterValue = in.readFloat();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nBgColor);
        dest.writeParcelable(mBgMediaObject, flags);
        dest.writeInt(mBgFilterId);
        dest.writeFloat(mBgFilterValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBgColor() {
        return nBgColor;
    }


    @Override
    public void setBackground(int color) {
        nBgColor = color;
    }

    @Override
    public void setBackground(MediaObject mediaObject) {
        // Resetting the color to -1 makes createBGColorImageObject use this media.
        nBgColor = -1;
        mBgMediaObject = mediaObject;
    }


    /**
     * 内部创建
     *
     * @param snapshot       是快照 无需解码器等优化
     * @param timeLineFrom   时间位置
     * @param duration       时长
     * @param previewSize    宽高
     * @param mOriginalAudioList 音频集合
     */
    public ImageObject createBGColorImageObject(boolean snapshot, int timeLineFrom, int duration, Rect previewSize, PermutationMode mode, List<VideoObject> mOriginalAudioList, AudioEffectConfig config) {
        // Cleared first, so a null return leaves no bound object.
        mBindImageObject = null;
        ImageObject imageObject;
        if (-1 == nBgColor) { //使用媒体背景
            if (mBgMediaObject == null) {//无媒体
                return null;
            }
            // The full show rect and expanding fit mode are written onto the caller's MediaObject
            // and persist after this call.
            mBgMediaObject.setShowRectF(new RectF(0, 0, 1.0f, 1.0f));
            mBgMediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
            if (mBgMediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                mBgMediaObject.setMixFactor(100);
                // MiscUtils converts between seconds and milliseconds: the engine objects take
                // milliseconds, while the MediaObject range takes seconds. Example: a 3 s video
                // (3000 ms) in a 5000 ms scene turns on repeat and sets the media range from
                // timeLineFrom to timeLineFrom + 5 s.
                int intrinsicDuration = MiscUtils.s2ms(mBgMediaObject.getIntrinsicDuration());
                imageObject = new VideoObject(mBgMediaObject.getMediaPath(), intrinsicDuration, mBgMediaObject.getWidthInternal(), mBgMediaObject.getHeightInternal(), mBgMediaObject.isHasAudio());
                if (intrinsicDuration < duration) {
                    mBgMediaObject.enableRepeat(true);
                    imageObject.enableRepeat(true);
                    mBgMediaObject.setTimelineRange(MiscUtils.ms2s(timeLineFrom), MiscUtils.ms2s(timeLineFrom + duration));
                }
            } else {
                // An image is given the scene duration as its intrinsic duration, so it covers the
                // whole scene.
                mBgMediaObject.setIntrinsicDuration(MiscUtils.ms2s(duration));
                int intrinsicDuration = MiscUtils.s2ms(mBgMediaObject.getIntrinsicDuration());
                imageObject = new ImageObject(mBgMediaObject.getMediaPath(), intrinsicDuration, mBgMediaObject.getWidthInternal(), mBgMediaObject.getHeightInternal());
            }
            ApplyTimeEffectHandler.buildMedia(null, imageObject, mBgMediaObject, snapshot, previewSize, mode == PermutationMode.COMBINATION_MODE);
            imageObject.setAnimationType(VisualM.AnimationType.STATIC);
            imageObject.setBackgroundVisiable(mBgMediaObject.isBackgroundVisiable());
            imageObject.setSpeed(mBgMediaObject.getSpeed());
            // Audio settings apply only to a video that has audio, and a muted one is not added to
            // the audio list.
            if (imageObject instanceof VideoObject && mBgMediaObject.isHasAudio()) {
                ((VideoObject) imageObject).setMixFactor(mBgMediaObject.getMixFactor());
                ((VideoObject) imageObject).enableForceSW(mBgMediaObject.isForceSWDecoder());
                ((VideoObject) imageObject).setAudioMute(mBgMediaObject.isAudioMute());
                if (!mBgMediaObject.isAudioMute()) {
                    ((VideoObject) imageObject).setAudioType(mBgMediaObject.isIndependentMixFactor() ? 2 : 0);
                    ApplyTimeEffectHandler.fixMusicFilterType((VideoObject) imageObject,mBgMediaObject,config);
                    mOriginalAudioList.add((VideoObject) imageObject);
                }
            }
        } else {//纯色背景
            // A solid color uses the preview size for both rectangles of setShowRectangle.
            imageObject = new ImageObject(duration).setMediaSourceColor(nBgColor);
            imageObject.setShowRectangle(previewSize, previewSize);
        }
        // Both branches end here, and the timeline range is in milliseconds.
        imageObject.setLayoutMode(0);
        imageObject.setTimelineRange(timeLineFrom, timeLineFrom + duration);
        mBindImageObject = imageObject;
        return imageObject;
    }



    /**
     * These values are written to the Parcel and copied by clone along with the color; both
     * default to 0.
     */
    private int mBgFilterId = 0;
    private float mBgFilterValue = 0;


}
