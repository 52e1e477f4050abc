/*
 * Describes one image or video clip for the editor. File facts such as id, size, rotation, length
 * and audio are read once from an EnhanceVideoEditor probe in the constructor. Everything else is
 * editing state set through chained setters: trim and timeline ranges, speed, placement rects or
 * corner points, angle, flip, alpha, blending, filters, effects, animations, audio filters and
 * background. Rendering objects are attached either as one ImageObject or as a list; the filter,
 * alpha, mix-factor and audio-filter setters push their values to what is attached, while most
 * other setters only store. The object is Parcelable with a tagged, versioned layout, and cloning
 * is a parcel round trip, so binding state is never copied.
 */
package com.rd.vecore.models;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.rd.lib.utils.FileUtils;
import com.rd.vecore.RdVECore;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.models.internal.ExtMediaObject;
import com.rd.vecore.models.internal.IRefresh;
import com.rd.vecore.utils.MiscUtils;
import com.rd.vecore.utils.internal.ApplyTimeEffectHandler;
import com.rd.vecore.utils.internal.MediaRefreshUtils;
import com.rd.vecore.utils.internal.VECoreUtils;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.ImageObject;
import com.rd.xpk.editor.modal.M;
import com.rd.xpk.editor.modal.MediaObjectMeasureInterface;
import com.rd.xpk.editor.modal.VideoObject;
import com.rd.xpk.editor.modal.VisualM;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体对象,图片|视频
 */
public class MediaObject implements Parcelable, MediaObjectMeasureInterface, VisualFilterInterface, IRefresh {
    /**
     * VER and VER_TAG head every written parcel. readFromParcel reads the version-gated block only
     * when the tag matches, and then reads each newer field only if the stored version reaches the
     * number in which that field was added. Adding a field means writing it in the header block,
     * raising VER and gating its read on the new value.
     */
    private static final int VER = 8;
    private static final String VER_TAG = "181224mediaobj";
    private final String TAG = "MediaObject";
    /**
     * Helper created in every constructor before anything can call setEffectInfos, which delegates
     * to it; readFromParcel relies on it already existing.
     */
    private final ExtMediaObject mInternalObj;
    /**
     * Creator used by Parcel to rebuild objects written by writeToParcel; it goes through the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<MediaObject> CREATOR = new Parcelable.Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel source) {
            return new MediaObject(source);
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };
    /**
     * Defaults to 100; setMixFactor also pushes it to bound VideoObject instances.
     */
    private int mixFactor = 100;
    private float mSpeed = 1f;
    private AspectRatioFitMode aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;
    private int mAngle = 0, mOriginalAngle = 0;
    private FlipType mFlipType = FlipType.FLIP_TYPE_NONE;
    /**
     * Show and clip rects start empty; getDisAspectRatio treats an empty rect as unset and falls
     * through to the next source.
     */
    private RectF mShowRectF = new RectF(), mClipRectF = new RectF();
    private boolean mAudioMute = false;
    /**
     * Timeline placement in seconds; setTimelineRange also reshapes the trim from this span.
     */
    private float mTimelineFrom = 0f, mTimelineTo = 0f;
    private String mMediaPath;
    /**
     * All in seconds; the constructor sets the trim to cover the whole intrinsic duration.
     */
    private float mTrimStart, mTrimEnd, mIntrinsicDuration;
    /**
     * 是否具有音频数据流 通过 isHasAudio 方法获取
     */
    private boolean hasAudio;
    private int mWidth, mHeight, mId;
    private MediaType mMediaType;
    @Deprecated
    private List<AnimationObject> mAnimationObjects;
    private List<AnimationGroup> mAnimGroupList;
    /**
     * 是否强制使用软解
     */
    private boolean mForceSWDecoder = false;
    private Object mTag = null;
    private MaskObject mMaskObject;
    private float mAlpha = 1f;
    private BlendFactorType mSrcFactor = BlendFactorType.BLEND_GL_SRC_ALPHA;
    private BlendFactorType mDstFactor = BlendFactorType.BLEND_GL_ONE_MINUS_SRC_ALPHA;
    private BlendEquationMode mMode = BlendEquationMode.EQUATION_GL_FUNC_ADD;
    /**
     * 音乐滤镜
     */
    private MusicFilterType mMusicFilterType = null;
    /**
     * 回响、混响参数
     */
    private MusicFilterType.MusicReverbOption[] mEchoParam = null, mReverbParam = null;
    /**
     * Pitch runs 0..1 with 0.5 as neutral, and is used only when the music filter is the custom
     * type.
     */
    private float mPitch = 0.5f;

    /**
     * mShowByRectF chooses between mShowRectF and the four corner points; setShowRectF sets it
     * true and setShowPointFs sets it false.
     */
    private boolean mBlendEnabled, mShowByRectF = true, mIndependentMixFactor;

    private ArrayList<EffectInfo> mEffectInfos = null;

    private boolean clearImageDefaultAnimation = false;

    /**
     * 图片源是否是动态图
     */
    private boolean isMotionImage = false;
    private float mAudioFadeIn = 0f;
    private float mAudioFadeOut = 0f;
    private boolean enableRepeat = false;


    /**
     * Corner points are stored as given by setShowPointFs, not copied, so later changes to the
     * caller's PointF objects show through.
     */
    private PointF mLt, mRt, mLb, mRb;

    private boolean mBackgroundVisiable = true;
    /**
     * Background filter id; setBackgroundFilterType accepts only this value or 65547. A parameter
     * of NaN means not set.
     */
    private int mBackgroundFilterType = 65548;
    private float mBackgroundFilterParam = .1f;

    /**
     * Binding has two modes, a single ImageObject or a list of them. bindImageObjectInternal
     * clears the list and addBindedImageObjectInternal nulls the single object, so normally only
     * one mode is in use.
     */
    private List<ImageObject> mBindedImageList;
    private ImageObject mBindedImageObject;
    private float mOutputAspectRatio = 0f;
    private List<VisualFilterConfig> filterList;

    /**
     * Pushes the current filter list and effect list to the attached rendering objects. A missing
     * or empty filter list is first replaced by a single config with id 0, so at least one filter
     * is always sent. The single bound object goes through VECoreUtils.applyFilterChanged. Each
     * listed object gets every filter and then every effect through addFilterType, and
     * addFilterTypeFinished closes the batch.
     */
    private void applyFilterChangedForInternalObject() {
        if (filterList == null || filterList.size() == 0) {
            filterList = new ArrayList<>();
            filterList.add(new VisualFilterConfig(0));
        }
        VECoreUtils.applyFilterChanged(mBindedImageObject, this, mOutputAspectRatio);
        if (mBindedImageList != null) {
            for (ImageObject image : mBindedImageList) {
                if (null != image) {
                    // Only the first addFilterType call per image passes true. Because the filter
                    // list is never empty here, effect entries always go out with false.
                    boolean isFirst = true;
                    int i;
                    for (i = 0; i < filterList.size(); i++) {
                        final VisualFilterConfig visualFilterConfig =
                                filterList.get(i);
                        image.addFilterType(visualFilterConfig.getId(),
                                visualFilterConfig.build(), isFirst);
                        isFirst = false;
                    }
                    if (null != mEffectInfos) {
                        int len = mEffectInfos.size();
                        for (i = 0; i < len; i++) {
                            EffectInfo info = mEffectInfos.get(i);
                            // Effects with filter id -1 carry no visual filter and are skipped.
                            if (info.getFilterId() != -1) {
                                // A usable range needs start before end and end after zero. For
                                // example, 1.5..3 s gets a timeline range through MiscUtils.s2ms,
                                // while 3..1.5 or 0..0 takes the rangeless branch and applies over
                                // the whole clip.
                                if (info.getStartTime() < info.getEndTime() && info.getEndTime() > 0) {
                                    image.addFilterType(info.getFilterId(),
                                            new VisualM.FilterParameters().
                                                    setTimelineRange(MiscUtils.s2ms(info.getStartTime()),
                                                            MiscUtils.s2ms(info.getEndTime())), isFirst);
                                } else {
                                    image.addFilterType(info.getFilterId(),
                                            new VisualM.FilterParameters(), isFirst);
                                }
                                isFirst = false;
                            }
                        }
                    }
                    image.addFilterTypeFinished();
                }
            }
        }
    }


    /**
     * 混合方程
     */
    public enum BlendEquationMode {
        /**
         * 源的像素再加对应的目标的像素
         */
        EQUATION_GL_FUNC_ADD,
    }

    /**
     * 透明因子
     */
    public enum BlendFactorType {
        /**
         * 0
         */
        BLEND_GL_ZERO,
        /**
         * 1
         */
        BLEND_GL_ONE,
        /**
         * 透明因子
         */
        BLEND_GL_SRC_ALPHA,
        /**
         * 1减去透明因子
         */
        BLEND_GL_ONE_MINUS_SRC_ALPHA
    }

    /**
     * 视频编辑构造函数
     *
     * @param mediaPath 图片、视频路径 		<br/>
     * @param context   上下文
     * @throws InvalidArgumentException 文件不存在或者文件不支持
     */
    public MediaObject(Context context, String mediaPath) throws InvalidArgumentException {
        // Probes the file; null means the editor did not recognize it as an image or a video.
        M fileMedia = EnhanceVideoEditor.createMediaObject(context, mediaPath);
        // The finally block recycles the probe object whether or not the checks below throw, so
        // every value needed from it is copied into fields inside this block.
        try {
            if (fileMedia == null) {
                throw new InvalidArgumentException(mediaPath + " is not image or video");
            }
            // The suffix check is case-sensitive: "a.png" turns on alpha blending, "A.PNG" does
            // not.
            if (mediaPath.endsWith("png")) {
                setBlendEnabled(true);
            }
            this.mId = fileMedia.getId();
            // Divided by 1000 to get seconds, so 12500 becomes 12.5 and the trim then spans
            // 0..12.5.
            mIntrinsicDuration = fileMedia.getIntrinsicDuration() / 1000f;
            mTrimStart = 0f;
            mTrimEnd = mIntrinsicDuration;
            if (fileMedia instanceof VideoObject) {
                mMediaType = MediaType.MEDIA_VIDEO_TYPE;
                hasAudio = ((VideoObject) fileMedia).isHasAudio();
            } else if (fileMedia instanceof ImageObject) {
                mMediaType = MediaType.MEDIA_IMAGE_TYPE;
                String mime = fileMedia.getMime().toLowerCase();
                // Only a GIF MIME type marks the image as motion. Motion images keep their probed
                // duration in setIntrinsicDuration and setTimelineRange.
                isMotionImage = "image/gif".toLowerCase().equals(mime);
            } else {
                throw new InvalidArgumentException(mediaPath + " is not image or video");
            }
            mOriginalAngle = ((ImageObject) fileMedia).getAngle();
            mWidth = ((ImageObject) fileMedia).getIntrinsicWidth();
            mHeight = ((ImageObject) fileMedia).getIntrinsicHeight();
        } finally {
            if (fileMedia != null)
                fileMedia.recycle();
        }
        // Path and helper are set only after the probe has succeeded; a thrown exception leaves no
        // object.
        this.mMediaPath = mediaPath;
        this.mInternalObj = new ExtMediaObject(this);
    }

    /**
     * The helper is created first because readFromParcel may call setEffectInfos.
     */
    private MediaObject(Parcel in) {
        mInternalObj = new ExtMediaObject(this);
        readFromParcel(in);
    }


    /**
     * 根据原来的MediaObject生成新的MediaObject
     *
     * @param src 原来的MediaObject对象
     */
    public MediaObject(MediaObject src) {
        // Copies src by writing it to a fresh parcel and reading it back from position 0. Only
        // parcelled fields travel. Bindings, output aspect ratio, the force-software flag, the
        // blend flag and factors, and the independent mix flag take their initial values. A tag
        // that is not Parcelable becomes null.
        mInternalObj = new ExtMediaObject(this);
        Parcel parcel = Parcel.obtain();
        src.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        readFromParcel(parcel);
        parcel.recycle();
    }


    /**
     * 当前视频音调
     *
     * @return 0-1
     */
    public float getPitch() {
        return mPitch;
    }

    /**
     * 是否重复播放
     *
     * @return true重复
     */
    public boolean isEnableRepeat() {
        return enableRepeat;
    }

    /**
     * 音频淡入时长
     *
     * @return 淡入时长
     */
    public float getAudioFadeIn() {
        return mAudioFadeIn;
    }

    /**
     * 音频淡出时长
     *
     * @return 淡出时长
     */
    public float getAudioFadeOut() {
        return mAudioFadeOut;
    }

    /**
     * 设置音频淡入淡出时长
     *
     * @param in  淡入时长
     * @param out 淡出时长
     */
    public void setAudioFadeInOut(float in, float out) {
        mAudioFadeIn = in;
        mAudioFadeOut = out;
    }

    /**
     * 图片源是否是动态图
     *
     * @return true动态图
     */
    public boolean isMotionImage() {
        return isMotionImage;
    }


    /**
     * 视频是否重复播放，仅对视频有效
     *
     * @param enableRepeat true重复
     */
    public void enableRepeat(boolean enableRepeat) {
        // Repeat is stored only for video; for images the call is ignored and the flag stays
        // false.
        if (getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            this.enableRepeat = enableRepeat;
        }
    }

    /**
     * @param mediaPath 媒体地址
     * @throws InvalidArgumentException 文件不存或者不支持
     */
    public MediaObject(String mediaPath) throws InvalidArgumentException {
        // Delegates to the probe with a null Context.
        this(null, mediaPath);
    }

    public ExtMediaObject getInternalObj() {
        return mInternalObj;
    }

    public MediaObject setShowPointFs(PointF lt, PointF rt, PointF lb, PointF rb) {
        this.mLt = lt;
        this.mRt = rt;
        this.mLb = lb;
        this.mRb = rb;
        // Switches placement to corner points; setShowRectF switches it back.
        this.mShowByRectF = false;
        return this;
    }

    @Override
    public String toString() {
        return "MediaObject{"
                + "mMediaPath='" + mMediaPath + '\''
                + " line:" + mTimelineFrom + " <>" + mTimelineTo
                + " trim:" + mTrimStart + "<>" + mTrimEnd
                + " mShowRectF:" + mShowRectF
                + '}';
    }

    public PointF getLt() {
        return mLt;
    }

    public PointF getRt() {
        return mRt;
    }

    public PointF getLb() {
        return mLb;
    }

    public PointF getRb() {
        return mRb;
    }


    /**
     * 是否使用 mShowRectF 来计算视频角点
     *
     * @return 否则使用LTRB来计算角点
     */
    public boolean isShowByRectF() {
        return mShowByRectF;
    }


    /**
     * 获取透明度
     *
     * @return 0-1
     */
    public float getAlpha() {
        return mAlpha;
    }

    /**
     * 设置透明度，同时应用到已绑定的对象
     *
     * @param nAlpha 0-1
     * @return 当前对象
     */
    public MediaObject setAlpha(float nAlpha) {
        // Clamped to 0..1, so 1.4 becomes 1 and -0.2 becomes 0. It is then applied to the single
        // bound object if there is one, otherwise to each listed object, each followed by
        // rebuild(true).
        this.mAlpha = Math.min(1f, Math.max(0f, nAlpha));
        if (mBindedImageObject != null) {
            ApplyTimeEffectHandler.setAlpha(this, mBindedImageObject);
            mBindedImageObject.rebuild(true);
        } else if (mBindedImageList != null) {
            for (int i = 0, len = mBindedImageList.size(); i < len; i++) {
                ImageObject tmp = mBindedImageList.get(i);
                ApplyTimeEffectHandler.setAlpha(this, tmp);
                tmp.rebuild(true);
            }
        }

        return this;
    }


    public boolean isBackgroundVisiable() {
        return mBackgroundVisiable;
    }

    public int getBackgroundFilterType() {
        return mBackgroundFilterType;
    }

    public float getBackgroundFilterParam() {
        return mBackgroundFilterParam;
    }

    /**
     * 设置背景可见 ，默认对象可见
     *
     * @param visiable true ,背景可见
     * @return 当前对象
     */
    public MediaObject setBackgroundVisiable(boolean visiable) {
        this.mBackgroundVisiable = visiable;
        return this;
    }


    /**
     * 设置背景滤镜
     *
     * @param filterType 背景滤镜仅支持 FILTER_ID_GAUSSIAN_BLUR( 高斯模糊 ) , FILTER_ID_DARK(暗幕)
     * @return 当前对象
     */
    public MediaObject setBackgroundFilterType(int filterType) {
        return setBackgroundFilterType(filterType, Float.NaN);
    }

    /**
     * 设置背景滤镜
     *
     * @param filterType  背景滤镜仅支持 FILTER_ID_GAUSSIAN_BLUR( 高斯模糊 ) , FILTER_ID_DARK(暗幕)
     * @param filterParam 0~1，NaN 表示不设置
     * @return 当前对象
     */
    public MediaObject setBackgroundFilterType(int filterType, float filterParam) {
        String tag = TAG;
        // Only the two ids accepted here are stored. Any other id is logged and ignored, leaving
        // both type and parameter unchanged.
        if (filterType == 65548 || filterType == 65547) {
            this.mBackgroundFilterType = filterType;
            // NaN is kept as the not-set marker; other values are clamped, so 1.7 becomes 1.
            if (Float.isNaN(filterParam)) {
                this.mBackgroundFilterParam = Float.NaN;
            } else {
                this.mBackgroundFilterParam = Math.min(1f, Math.max(filterParam, 0f));
            }
        } else {
            Log.e(tag, "setBackgroundFilterType failed,only support FILTER_ID_GAUSSIAN_BLUR / FILTER_ID_DARK");
        }
        return this;
    }

    /**
     * 设置动画列表，清空原有动画后作为一个动画组添加
     *
     * @param list 动画列表
     * @return 当前对象
     */
    public MediaObject setAnimationList(List<AnimationObject> list) {
        // Replaces all groups. The list is cleared or created, and the given animations, if any,
        // become one group; a null or empty list leaves no groups.
        clearAnimationGroup();
        if (list != null && list.size() > 0) {
            mAnimGroupList.add(new AnimationGroup(list));
        }
        return this;
    }


    /**
     * 清空动画
     *
     * @see #addAnimationGroup(AnimationGroup)
     * @see #getAnimGroupList()
     */
    public MediaObject clearAnimationGroup() {
        // Creates the list lazily, so getAnimGroupList returns a non-null list right after this
        // call.
        if (mAnimGroupList == null) {
            mAnimGroupList = new ArrayList<>();
        } else {
            mAnimGroupList.clear();
        }
        return this;
    }

    public List<AnimationGroup> getAnimGroupList() {
        return mAnimGroupList;
    }

    /**
     * 添加动画组 {@link AnimationGroup}
     *
     * @param animationGroup 仅有效的动画组会被添加
     * @see #clearAnimationGroup()
     * @see #getAnimGroupList()
     */
    public MediaObject addAnimationGroup(AnimationGroup animationGroup) {
        if (mAnimGroupList == null) {
            mAnimGroupList = new ArrayList<>();
        }
        // Null groups and groups whose isValid() is false are dropped silently.
        if (animationGroup != null && animationGroup.isValid()) {
            mAnimGroupList.add(animationGroup);
        }
        return this;
    }

    @Override
    public List<VisualFilterConfig> getFilterList() {
        return filterList;
    }


    public float getOutputAspectRatio() {
        return mOutputAspectRatio;
    }

    /**
     * 绑定imageObject 绘制
     *
     * @param imageObject 绑定的对象
     * @param aspectRatio 输出宽高比
     */
    public void bindImageObjectInternal(ImageObject imageObject, float aspectRatio) {
        // Enters single-object mode. The list binding is dropped and the current filters and
        // effects are pushed to the new object. With a null argument the list is kept and still
        // receives the filter push.
        mBindedImageObject = imageObject;
        mOutputAspectRatio = VECoreUtils.round(aspectRatio, 2);
        if (mBindedImageObject != null)
            clearBindList();
        applyFilterChangedForInternalObject();
    }

    private void clearBindList() {
        if (mBindedImageList != null) {
            mBindedImageList.clear();
            mBindedImageList = null;
        }
    }

    public void cleanBindedImageObjectInternal() {
        clearBindList();
        mBindedImageObject = null;
        mOutputAspectRatio = 0f;
    }

    /**
     * Enters list mode and clears the single binding. No filter push happens here; the added
     * object receives filters on the next filter change.
     */
    public void addBindedImageObjectInternal(ImageObject imageObject, float aspectRatio) {
        if (imageObject != null) {
            if (mBindedImageList == null)
                mBindedImageList = new ArrayList<>();
            mBindedImageList.add(imageObject);
            mOutputAspectRatio = VECoreUtils.round(aspectRatio, 2);
            mBindedImageObject = null;
        }
    }


    @Override
    public void changeFilterList(List<VisualFilterConfig> list) throws InvalidArgumentException {
        // When the caller passes filterList itself, it is copied first. initFilterList clears
        // filterList and would otherwise empty the input before it is read.
        if (list != null && list == filterList) {
            list = new ArrayList<>(list);
        }
        initFilterList();
        // Null entries are skipped. A null or all-null list leaves the filter list empty, which
        // the push below turns into the default id 0 config.
        if (list != null) {
            VisualFilterConfig tmp;
            for (int i = 0, len = list.size(); i < len; i++) {
                tmp = list.get(i);
                if (tmp != null)
                    filterList.add(tmp);
            }
        }
        applyFilterChangedForInternalObject();
    }


    /**
     * 添加 滤镜
     *
     * @param filterId 滤镜类型
     * @param params   滤镜参数
     */
    @Override
    public void changeFilter(int filterId, float... params) throws InvalidArgumentException {
        // Replaces the whole filter list with this single filter rather than appending to it.
        initFilterList();
        filterList.add(new VisualFilterConfig(filterId, params));
        applyFilterChangedForInternalObject();
    }

    private void initFilterList() {
        if (filterList == null) {
            filterList = new ArrayList<>();
        } else
            filterList.clear();
    }

    /**
     * 添加 特效 ,可扩展 视觉滤镜
     *
     * @param visualFilterConfig configs
     * @see VisualFilterConfig
     */
    @Override
    public void changeFilter(VisualFilterConfig visualFilterConfig) throws InvalidArgumentException {
        // Also replaces the list. A null config leaves it empty, and the push falls back to the
        // default id 0 config.
        initFilterList();
        if (visualFilterConfig != null)
            filterList.add(visualFilterConfig);
        applyFilterChangedForInternalObject();
    }


    public int getId() {
        return mId;
    }

    public MediaType getMediaType() {
        return mMediaType;
    }

    /**
     * 获取当前时长 = (mTrimEnd - mTrimStart)/speed
     *
     * @return 单位秒
     */
    public float getDuration() {
        // Trimmed span divided by speed, so a trim of 2..8 at speed 2 gives 3 s. A zero or NaN
        // span falls back to the intrinsic duration.
        float fDuration = mTrimEnd - mTrimStart;
        if (Float.isNaN(fDuration) || fDuration == 0) {
            fDuration = getIntrinsicDuration();
        }
        return fDuration / mSpeed;
    }

    /**
     * 设置固有时长,仅对非动态图片生效
     *
     * @param intrinsicDuration 单位秒
     * @return 当前对象
     */
    public MediaObject setIntrinsicDuration(float intrinsicDuration) {
        // Applies to static images only; videos and GIFs keep their probed length. The trim is
        // reset to cover the new duration.
        if (mMediaType == MediaType.MEDIA_IMAGE_TYPE && !isMotionImage()) {
            mIntrinsicDuration = intrinsicDuration;
            mTrimStart = 0;
            mTrimEnd = mIntrinsicDuration;
        }
        return this;
    }

    public float getIntrinsicDuration() {
        return mIntrinsicDuration;
    }

    /**
     * 参见 {@link #setShowRectF(RectF)}
     *
     * @return 所示矩形
     */
    public RectF getShowRectF() {
        return mShowRectF;
    }

    /**
     * 视频窗口最终显示位置{left, top, right, bottom}
     *
     * @param showRectF 显示区域
     * @return 当前对象
     */
    public MediaObject setShowRectF(RectF showRectF) {
        // Stored as a copy, so later edits to the caller's rect do not move the clip.
        mShowRectF = new RectF(showRectF);
        mShowByRectF = true;
        return this;
    }

    public RectF getClipRectF() {
        return mClipRectF;
    }

    /**
     * 设置裁剪区域
     *
     * @param clipRectF [left, top, right, bottom]
     * @return 当前对象
     */
    public MediaObject setClipRectF(RectF clipRectF) {
        // Copied like the show rect; setClipRect converts an integer Rect into the same float
        // field.
        mClipRectF = new RectF(clipRectF);
        return this;
    }

    /**
     * 设置裁剪区域
     *
     * @param clipRect 相对于原视频的裁剪区域
     * @return 当前对象
     */
    public MediaObject setClipRect(Rect clipRect) {
        mClipRectF = new RectF(clipRect);
        return this;
    }

    /**
     * 获取当前旋转角度
     *
     * @return 0,90,180,270
     */
    public int getAngle() {
        return mAngle;
    }

    /**
     * 获取内部角度：设置角度加原始角度
     *
     * @return 角度
     */
    public int getAngleInternal() {
        // Sum of the user and file rotations, for example 90 + 270 = 360; the sum is not reduced
        // modulo 360.
        return mAngle + mOriginalAngle;
    }

    /**
     * 原始角度
     *
     * @return 0 90 180 270
     */
    public int getOriginalAngle() {
        return mOriginalAngle;
    }

    /**
     * 设置显示角度
     *
     * @param angle 角度 0,90,180,270
     * @return 当前对象
     */
    public MediaObject setAngle(int angle) {
        // Normalizes angles from -360 upward into 0..359, so -90 becomes 270 and 450 becomes 90.
        mAngle = (angle + 360) % 360;
        return this;
    }

    /**
     * 获取翻转形式
     *
     * @return {@link FlipType}
     */
    public FlipType getFlipType() {
        return mFlipType;
    }

    /**
     * 设置翻转模式
     *
     * @param mFlipType {@link FlipType}
     * @return 当前对象
     */
    public MediaObject setFlipType(FlipType mFlipType) {
        this.mFlipType = mFlipType;
        return this;
    }

    /**
     * 图片缩放显示模式
     *
     * @return {@link AspectRatioFitMode}
     */
    public AspectRatioFitMode getAspectRatioFitMode() {
        return aspectRatioFitMode;
    }

    public void setAspectRatioFitMode(AspectRatioFitMode aspectRatioFitMode) {
        this.aspectRatioFitMode = aspectRatioFitMode;
    }


    /**
     * 混合值
     *
     * @return 混合值
     */
    public int getMixFactor() {
        return mixFactor;
    }

    /**
     * 设置静音
     *
     * @param mute true 静音
     * @return 当前对象
     * @see #isAudioMute()
     */
    public MediaObject setAudioMute(boolean mute) {
        mAudioMute = mute;
        return this;
    }

    /**
     * 是否静音
     *
     * @return true 静音
     */
    public boolean isAudioMute() {
        return mAudioMute;
    }

    /**
     * 获取视频宽度
     *
     * @return 值
     */
    public int getWidth() {
        // Reports the display size. For a file rotated 90 or 270, a 1920x1080 frame reports width
        // 1080 and height 1920. The Internal getters return the stored frame size unchanged.
        return mOriginalAngle % 180 == 0 ? mWidth : mHeight;
    }

    public int getHeight() {
        return mOriginalAngle % 180 == 0 ? mHeight : mWidth;
    }

    public int getWidthInternal() {
        return mWidth;
    }

    public int getHeightInternal() {
        return mHeight;
    }

    /**
     * 混合值
     *
     * @param mixFactor 混合值
     * @return 当前对象
     */
    public MediaObject setMixFactor(int mixFactor) {
        // Always stored, but only bound objects that are VideoObject instances receive it; listed
        // objects of other types are left alone.
        this.mixFactor = mixFactor;
        if (mBindedImageObject != null && mBindedImageObject instanceof VideoObject) {
            VideoObject vob = (VideoObject) mBindedImageObject;
            vob.setMixFactor(mixFactor);
        }
        if (mBindedImageList != null && mBindedImageList.size() > 0) {
            for (ImageObject imageObject : mBindedImageList) {
                if (imageObject != null && imageObject instanceof VideoObject) {
                    VideoObject vob = (VideoObject) imageObject;
                    vob.setMixFactor(mixFactor);
                }
            }
        }
        return this;
    }

    public String getMediaPath() {
        return mMediaPath;
    }

    /**
     * 获取裁剪起点
     *
     * @return 秒
     */
    public float getTrimStart() {
        return mTrimStart;
    }

    /**
     * 获取裁剪终点
     *
     * @return 秒
     */
    public float getTrimEnd() {
        return mTrimEnd;
    }

    /**
     * 视频区域选择，不超过固有时长
     *
     * @param trimStart 开始（秒）
     * @param trimEnd   结束（秒）
     * @return 当前对象
     */
    public MediaObject setTimeRange(float trimStart, float trimEnd) {
        // Both ends are capped at the intrinsic duration, so a length of 10 with (3, 12) gives
        // 3..10.
        this.mTrimStart = Math.min(getIntrinsicDuration(), trimStart);
        this.mTrimEnd = Math.min(getIntrinsicDuration(), trimEnd);
        return this;
    }


    public MediaObject setTimelineRange(float nStart, float nEnd) {
        this.mTimelineFrom = nStart;
        this.mTimelineTo = nEnd;
        // The span of the timeline slot decides the trim. For a static image, a positive span
        // becomes its intrinsic duration and the trim resets to 0..span. For video, trimEnd
        // becomes trimStart plus span, capped at the length: length 10, trimStart 4 and span 8
        // give trimEnd 10. GIFs and non-positive spans leave the trim untouched.
        float re = mTimelineTo - mTimelineFrom;
        if (mMediaType == MediaType.MEDIA_IMAGE_TYPE) {
            if (!isMotionImage()) {
                if (re > 0)
                    setIntrinsicDuration(re);
            }
        } else if (mMediaType == MediaType.MEDIA_VIDEO_TYPE) {
            if (re > 0)
                this.mTrimEnd = Math.min(getIntrinsicDuration(),
                        mTrimStart + re);
        }
        return this;

    }

    public float getTimelineFrom() {
        return mTimelineFrom;
    }

    public float getTimelineTo() {
        return mTimelineTo;
    }

    /**
     * 时间线上的时长，保留三位小数以消除float 的精度误差
     *
     * @return duration on timeline 单位秒
     */
    public float getLineDuration() {
        float lineDu = mTimelineTo - mTimelineFrom;
        // BigDecimal(float) holds the float's exact binary value, so rounding HALF_UP to three
        // places turns, for example, 2.9999998 into 3.0.
        BigDecimal b = new BigDecimal(lineDu);
        return b.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 获取速度
     *
     * @return 速度
     */
    public float getSpeed() {
        return mSpeed;
    }

    /**
     * 设置速度
     *
     * @param speed 速度
     * @return 当前对象
     */
    public MediaObject setSpeed(float speed) {
        mSpeed = speed;
        return this;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    /**
     * 素材是否有声音
     *
     * @param hasAudio true 有声音
     * @return 当前对象
     * @see #isAudioMute()
     * @see #setAudioMute(boolean)
     */
    public MediaObject setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
        return this;
    }

    /**
     * 参见参数说明 {@link MaskObject}
     *
     * @param maskObject 为null 不使用
     * @return 当前对象
     */
    public MediaObject setMaskObject(MaskObject maskObject) {
        this.mMaskObject = maskObject;
        return this;
    }


    /**
     * 参见参数说明 {@link MaskObject}
     *
     * @return 当前mask对象
     */
    public MaskObject getMaskObject() {
        return mMaskObject;
    }


    /**
     * 是否开启 alpha 混合
     *
     * @param enabled true为开启
     */
    public void setBlendEnabled(boolean enabled) {
        this.mBlendEnabled = enabled;
    }

    /**
     * @return 是否使用混合模式
     */
    public boolean isBlendEnabled() {
        return mBlendEnabled;
    }

    /**
     * 混合模式，目标因子为 {@link BlendFactorType#BLEND_GL_ONE_MINUS_SRC_ALPHA}
     *
     * @param srcFactor 源因子
     * @return true设置有效
     * @see #setBlendParameters(BlendFactorType, BlendFactorType)
     */
    public boolean setBlendParameters(BlendFactorType srcFactor) {
        // Defaults the destination factor to one minus source alpha and the equation to add.
        return setBlendParameters(srcFactor, BlendFactorType.BLEND_GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * @param srcFactor 源因子
     * @param dstFactor 目标因子
     * @return true设置有效
     */
    @SuppressWarnings("SameParameterValue")
    public boolean setBlendParameters(BlendFactorType srcFactor, BlendFactorType dstFactor) {
        return setBlendParameters(srcFactor, dstFactor, BlendEquationMode.EQUATION_GL_FUNC_ADD);
    }


    /**
     * 图形混合,src * srcFactor + dst * dstFactor
     *
     * @param srcFactor src
     * @param dstFactor dst
     * @param mode      混合模式
     * @return true设置有效
     */
    public boolean setBlendParameters(BlendFactorType srcFactor, BlendFactorType dstFactor,
                                      BlendEquationMode mode) {
        this.mSrcFactor = srcFactor;
        this.mDstFactor = dstFactor;
        this.mMode = mode;
        // Only stores the three values and always returns true; nothing is pushed to bound objects
        // here.
        return true;
    }

    public BlendFactorType getBlendSrcFactor() {
        return mSrcFactor;
    }

    public BlendFactorType getBlendDstFactor() {
        return mDstFactor;
    }

    public BlendEquationMode getBlendMode() {
        return mMode;
    }


    /**
     * tag
     *
     * @param tag 附加对象
     */
    public void setTag(Object tag) {
        this.mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    /**
     * 是否强制使用软解
     *
     * @return true 强制使用软解（全局配置 {@link RdVECore} 或当前对象设置）
     */
    public boolean isForceSWDecoder() {
        // True if either the global RdVECore switch or this object's flag is set; the per-object
        // flag cannot turn off a global force.
        return RdVECore.isForceSWDecoder() || mForceSWDecoder;
    }

    /**
     * 设置该视频源是否软解
     *
     * @param isSoft true 软解 false硬解
     * @return 当前对象
     */
    public MediaObject setForceSWDecoder(boolean isSoft) {
        mForceSWDecoder = isSoft;
        return this;
    }


    /**
     * 按目标宽高比计算源的裁剪区域
     *
     * @param nSrcWidth       源宽
     * @param nSrcHeight      源高
     * @param fDstAspectRatio 目标宽高比
     * @param rectCliped      输出的裁剪区域
     */
    public static void getClipSrcRect(int nSrcWidth, int nSrcHeight, float fDstAspectRatio, Rect rectCliped) {
        M.getClipSrcRect(nSrcWidth, nSrcHeight, fDstAspectRatio, rectCliped);
    }


    @Override
    public float getDisAspectRatio(float defaultValue) {
        float result = defaultValue;
        // Chooses the aspect source in priority order. First a non-empty show rect, unless its
        // width and height are both exactly 1; then a non-empty clip rect; then the display size;
        // otherwise defaultValue. A show rect of 0,0,1,1 is skipped, and a clip rect of
        // 0,0,400,300 then gives 400/300 before rounding.
        if (!this.mShowRectF.isEmpty() && (this.mShowRectF.width() != this.mShowRectF.height() || this.mShowRectF.width() != 1))
            result = this.mShowRectF.width() / this.mShowRectF.height();
        else if (!this.mClipRectF.isEmpty())
            result = this.mClipRectF.width() / this.mClipRectF.height();
        else if (getWidth() != 0 && getHeight() != 0) {
            // The user angle swaps width and height again, on top of the file rotation already
            // applied by getWidth and getHeight. For example, 1920x1080 with angle 90 gives
            // 1080/1920 = 0.5625 before rounding.
            if (getAngle() % 180 != 0)
                result = ((float) getHeight()) / getWidth();
            else
                result = ((float) getWidth()) / getHeight();
        }
        return VECoreUtils.round(result, 2);
    }

    /**
     * 是否独立混合,{@link #setMixFactor(int)} 生效
     *
     * @return true 独立，false 非独立
     */
    public boolean isIndependentMixFactor() {
        return mIndependentMixFactor;
    }

    /**
     * {@link #setMixFactor(int)} 生效
     *
     * @param independentMixFactor true 独立，false 非独立
     * @return 当前对象
     */
    public MediaObject setIndependentMixFactor(boolean independentMixFactor) {
        this.mIndependentMixFactor = independentMixFactor;
        return this;
    }


    @Override
    public MediaObject clone() {
        // Uses the parcel-round-trip copy constructor, with its limits on which fields carry over.
        return new MediaObject(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout is the tag and version, then the versioned block from newest field to oldest,
        // then the base fields. readFromParcel reads in exactly this order, so any change must be
        // made in both methods.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeFloat(mAudioFadeIn);
        dest.writeFloat(mAudioFadeOut);
        dest.writeByte((byte) (isMotionImage ? 1 : 0));
        dest.writeParcelableArray(mEchoParam, flags);
        dest.writeParcelableArray(mReverbParam, flags);
        dest.writeFloat(mPitch);
        dest.writeByte((byte) (enableRepeat ? 1 : 0));
        dest.writeByte((byte) (clearImageDefaultAnimation ? 1 : 0));
        // Enums are stored by ordinal with -1 for null. Reordering the constants of
        // MusicFilterType, AspectRatioFitMode, FlipType or MediaType changes the meaning of
        // existing parcels.
        dest.writeInt(mMusicFilterType == null ? -1 : mMusicFilterType.ordinal());
        dest.writeTypedList(mEffectInfos);
        dest.writeString(this.mMediaPath);
        dest.writeFloat(this.mTrimStart);
        dest.writeFloat(this.mTrimEnd);
        dest.writeByte(this.hasAudio ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mixFactor);
        dest.writeFloat(this.mSpeed);
        dest.writeInt(this.aspectRatioFitMode == null ? -1 : this.aspectRatioFitMode.ordinal());
        dest.writeInt(this.mAngle);
        dest.writeInt(this.mOriginalAngle);
        dest.writeInt(this.mFlipType == null ? -1 : this.mFlipType.ordinal());
        dest.writeParcelable(this.mShowRectF, flags);
        dest.writeParcelable(this.mClipRectF, flags);
        dest.writeInt(this.mWidth);
        dest.writeInt(this.mHeight);
        dest.writeInt(this.mMediaType == null ? -1 : this.mMediaType.ordinal());
        dest.writeByte(this.mAudioMute ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mId);
        dest.writeFloat(this.mIntrinsicDuration);
        dest.writeFloat(this.mTimelineFrom);
        dest.writeFloat(this.mTimelineTo);
        dest.writeFloat(this.mAlpha);
        dest.writeTypedList(getFilterList());
        dest.writeTypedList(mAnimationObjects);
        // The tag travels only when it is Parcelable; otherwise null is written so the read side
        // stays aligned.
        if (mTag instanceof Parcelable) {
            dest.writeParcelable((Parcelable) mTag, flags);
        } else
            dest.writeParcelable(null, flags);
        dest.writeParcelable(this.mMaskObject, flags);
        dest.writeParcelable(this.mLt, flags);
        dest.writeParcelable(this.mRt, flags);
        dest.writeParcelable(this.mLb, flags);
        dest.writeParcelable(this.mRb, flags);
        dest.writeByte(this.mShowByRectF ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mBackgroundVisiable ? (byte) 1 : 0);
        dest.writeInt(this.mBackgroundFilterType);
        dest.writeFloat(this.mBackgroundFilterParam);
        dest.writeTypedList(mAnimGroupList);
    }

    protected void readFromParcel(Parcel in) {
        // Remembered so that a parcel without the tag can be rewound and read as the untagged
        // layout from the start.
        final int oldPosition = in.dataPosition();
        String tmp = in.readString();
        if (VER_TAG.equals(tmp)) {
            int tparcelVer = in.readInt();
            // Each gate matches the version in which that field was added, newest first, mirroring
            // the write order; a version-8 parcel passes every gate.
            if (tparcelVer >= 8) {
                mAudioFadeIn = in.readFloat();
                mAudioFadeOut = in.readFloat();
            }
            if (tparcelVer >= 7)
                isMotionImage = in.readByte() == 1;
            if (tparcelVer >= 6) {
                Parcelable[] echo = in.readParcelableArray(MusicFilterType.MusicReverbOption.class.getClassLoader());
                if (echo != null) {
                    // the parcel returns a Parcelable[], so copy into a typed array
                    mEchoParam = new MusicFilterType.MusicReverbOption[echo.length];
                    System.arraycopy(echo, 0, mEchoParam, 0, echo.length);
                }
                Parcelable[] reverb = in.readParcelableArray(MusicFilterType.MusicReverbOption.class.getClassLoader());
                if (reverb != null) {
                    mReverbParam = new MusicFilterType.MusicReverbOption[reverb.length];
                    System.arraycopy(reverb, 0, mReverbParam, 0, reverb.length);
                }
            }
            if (tparcelVer >= 5)
                mPitch = in.readFloat();
            if (tparcelVer >= 4)
                enableRepeat = in.readByte() == 1;
            if (tparcelVer >= 3)
                clearImageDefaultAnimation = in.readByte() == 1;
            if (tparcelVer >= 2) {
                int filterType = in.readInt();
                mMusicFilterType = filterType == -1 ? null : MusicFilterType.values()[filterType];
            }
            // The effect list is read for any tagged parcel regardless of version. It goes through
            // setEffectInfos, which recreates or clears mEffectInfos as a separate list and hands
            // both lists to the helper, so the temporary list is cleared afterwards.
            ArrayList<EffectInfo> tmpEffectList = in.createTypedArrayList(EffectInfo.CREATOR);
            if (tmpEffectList != null) {
                setEffectInfos(tmpEffectList);
                tmpEffectList.clear();
            }
        } else {
            // In an untagged parcel there are no effects, and the versioned fields keep their
            // initial values.
            mEffectInfos = null;
            in.setDataPosition(oldPosition);
        }
        this.mMediaPath = in.readString();
        this.mTrimStart = in.readFloat();
        this.mTrimEnd = in.readFloat();
        this.hasAudio = in.readByte() != 0;
        this.mixFactor = in.readInt();
        this.mSpeed = in.readFloat();
        int tmpAspectRatioFitMode = in.readInt();
        // Goes through the setter; -1 restores null.
        setAspectRatioFitMode(tmpAspectRatioFitMode == -1 ? null : AspectRatioFitMode.values()[tmpAspectRatioFitMode]);
        this.mAngle = in.readInt();
        this.mOriginalAngle = in.readInt();
        int tmpMFlipType = in.readInt();
        this.mFlipType = tmpMFlipType == -1 ? null : FlipType.values()[tmpMFlipType];
        this.mShowRectF = in.readParcelable(RectF.class.getClassLoader());
        this.mClipRectF = in.readParcelable(RectF.class.getClassLoader());
        this.mWidth = in.readInt();
        this.mHeight = in.readInt();
        int tmpMMediaType = in.readInt();
        this.mMediaType = tmpMMediaType == -1 ? null : MediaType.values()[tmpMMediaType];
        this.mAudioMute = in.readByte() != 0;
        this.mId = in.readInt();
        this.mIntrinsicDuration = in.readFloat();
        this.mTimelineFrom = in.readFloat();
        this.mTimelineTo = in.readFloat();
        this.mAlpha = in.readFloat();
        // The filter list is restored as data only; nothing is pushed because no object is bound
        // at this point.
        this.filterList = in.createTypedArrayList(VisualFilterConfig.CREATOR);
        mAnimationObjects = in.createTypedArrayList(AnimationObject.CREATOR);
        // Uses this class's loader, so a Parcelable tag type must be loadable from it.
        mTag = in.readParcelable(getClass().getClassLoader());
        this.mMaskObject = in.readParcelable(MaskObject.class.getClassLoader());
        this.mLt = in.readParcelable(PointF.class.getClassLoader());
        this.mRt = in.readParcelable(PointF.class.getClassLoader());
        this.mLb = in.readParcelable(PointF.class.getClassLoader());
        this.mRb = in.readParcelable(PointF.class.getClassLoader());
        this.mShowByRectF = in.readByte() != 0;
        this.mBackgroundVisiable = in.readByte() != 0;
        this.mBackgroundFilterType = in.readInt();
        this.mBackgroundFilterParam = in.readFloat();
        mAnimGroupList = in.createTypedArrayList(AnimationGroup.CREATOR);

    }


    /**
     * 将媒体文件复制到草稿目录并返回副本
     *
     * @param basePath 目标目录
     * @return 移动后的mediaObject 副本，目录不存在时为null
     */
    public MediaObject moveToDraft(String basePath) {
        MediaObject object = null;
        // Returns null when basePath does not exist. The contains test is a substring match on the
        // path. A media path already under basePath is cloned unchanged; otherwise the file is
        // copied into basePath under its own name and the clone points at the copy. This object
        // itself is never modified.
        if (FileUtils.isExist(basePath)) {
            if (!mMediaPath.contains(basePath)) {
                File fileOld = new File(mMediaPath);
                File fileNew = new File(basePath, fileOld.getName());
                FileUtils.syncCopyFile(fileOld, fileNew, null);
                object = clone();
                object.mMediaPath = fileNew.getAbsolutePath();
            } else {
                object = clone();
            }
        }
        return object;
    }


    /**
     * get echo
     *
     * @return 回响参数
     * @see MediaObject#setMusicFilterType(MusicFilterType, float, MusicFilterType.MusicReverbOption[], MusicFilterType.MusicReverbOption[])
     */
    public MusicFilterType.MusicReverbOption[] getEchoParam() {
        return mEchoParam;
    }

    /**
     * get reverb
     *
     * @return 混响参数
     * @see MediaObject#setMusicFilterType(MusicFilterType, float, MusicFilterType.MusicReverbOption[], MusicFilterType.MusicReverbOption[])
     */
    public MusicFilterType.MusicReverbOption[] getReverbParam() {
        return mReverbParam;
    }

    /**
     * 当前音乐滤镜 {@link MusicFilterType}
     *
     * @return 音乐滤镜
     */
    public MusicFilterType getMusicFilterType() {
        return mMusicFilterType;
    }

    /**
     * 设置声音滤镜 （变声 、音调等），仅对视频有效
     *
     * @param musicFilterType 滤镜类型
     */
    public void setMusicFilterType(MusicFilterType musicFilterType) {
        setMusicFilterType(musicFilterType, 0.5f);
    }

    /**
     * 设置声音滤镜 （变声 、音调等），仅对视频有效
     *
     * @param musicFilterType 滤镜类型 ，为 {@link MusicFilterType#MUSIC_FILTER_CUSTOM} 时音调生效
     * @param pitch           0~1 <0.5 降调 >0.5升调，=0.5不变
     */
    public void setMusicFilterType(MusicFilterType musicFilterType, float pitch) {
        setMusicFilterType(musicFilterType, pitch, null, null);
    }

    /**
     * 设置声音滤镜 （变声 、音调等），仅对视频有效
     *
     * @param musicFilterType 滤镜类型 ，为 {@link MusicFilterType#MUSIC_FILTER_CUSTOM} 时音调、回响、混响生效
     * @param pitch           0~1 <0.5 降调 >0.5 升调，=0.5不变
     * @param echoParam       回响效果配置
     * @param reverbParam     混响效果配置
     */
    public void setMusicFilterType(MusicFilterType musicFilterType, float pitch, MusicFilterType.MusicReverbOption[] echoParam,
                                   MusicFilterType.MusicReverbOption[] reverbParam) {
        // Ignored for images. Pitch, echo and reverb are stored only for the custom type, and
        // other types keep the previously stored values. Pitch is clamped, so 1.3 becomes 1.
        if (getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            mMusicFilterType = musicFilterType;
            boolean isPitch = mMusicFilterType == MusicFilterType.MUSIC_FILTER_CUSTOM;
            if (isPitch) {
                mPitch = Math.min(1f, Math.max(0f, pitch));
                this.mEchoParam = echoParam;
                this.mReverbParam = reverbParam;
            }
            // Only the single bound object is updated, treated as a VideoObject. A null type is
            // sent as the normal ordinal, and pitch data is sent only for the custom type; listed
            // objects are not updated here.
            if (mBindedImageObject != null) {
                int id = musicFilterType != null ? musicFilterType.ordinal() : MusicFilterType.MUSIC_FILTER_NORMAL.ordinal();
                ((VideoObject) mBindedImageObject).setAudioFilterType(id, isPitch
                        ? ApplyTimeEffectHandler.getAudioPitch(mPitch, mEchoParam, mReverbParam) : null);
            }
        }
    }


    /**
     * 获取特效列表,通过{@link MediaObject#setEffectInfos(ArrayList)}添加
     *
     * @return list
     */
    public ArrayList<EffectInfo> getEffectInfos() {
        // Returns a copy, so callers cannot change the stored effects through it; setEffectInfos
        // is the way to change them.
        final ArrayList<EffectInfo> tmp = new ArrayList<>();
        if (mEffectInfos != null)
            tmp.addAll(mEffectInfos);
        return tmp;
    }

    /**
     * 时间滤镜
     *
     * @param list 特效列表
     */
    public void setEffectInfos(ArrayList<EffectInfo> list) {
        // Resets the stored list, then passes the given list, the stored list and the single bound
        // object to the helper.
        if (mEffectInfos == null) {
            mEffectInfos = new ArrayList<>();
        } else {
            mEffectInfos.clear();
        }
        mInternalObj.setEffectInfos(list, mEffectInfos, mBindedImageObject);
    }

    /**
     * 当前图片 是否清除默认运动动画
     *
     * @return true 清除
     */
    public boolean isClearImageDefaultAnimation() {
        return clearImageDefaultAnimation;
    }

    /**
     * 设置图片类型 是否清除默认运动动画
     *
     * @param clear true 清除
     */
    public void setClearImageDefaultAnimation(boolean clear) {
        this.clearImageDefaultAnimation = clear;
    }


    @Override
    public void refresh() {
        // Delegates to MediaRefreshUtils with this object and both binding fields, so either
        // binding mode is covered.
        MediaRefreshUtils.refresh(this, mBindedImageObject, mBindedImageList);
    }
}
