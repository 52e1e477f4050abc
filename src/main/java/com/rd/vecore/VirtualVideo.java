/*
 * Collects the parts of an edited video (scenes, background media, music, subtitles, caption
 * animations, mosaic and watermark objects, filter effects, sequence-frame fragments and custom
 * drawing boards) and turns them into engine data sources for three uses. build(VirtualVideoView)
 * fills a preview view, getSnapshot lazily fills a snapshot EnhanceVideoEditor, and export fills
 * an export editor and then either encodes or copies a source file. Each build recomputes the
 * shared mOutputSize first, and the subtitle, mosaic, watermark and custom-draw layers all depend
 * on it. Before building, the current MV's fragment is loaded through mApplyAEFragHandler: a true
 * return continues at once, while a false return lets a load listener finish the build later. An
 * instance once built for a playback view refuses to export until reset clears that mark.
 */
package com.rd.vecore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.rd.auth.RdAuth;
import com.rd.lib.utils.FileUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.exception.InvalidStateException;
import com.rd.vecore.exception.SnapshotOnMainThreadException;
import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.graphics.Paint;
import com.rd.vecore.listener.ExportListener;
import com.rd.vecore.models.AEFragmentInfo;
import com.rd.vecore.models.BlendEffectObject;
import com.rd.vecore.models.CustomDrawObject;
import com.rd.vecore.models.DewatermarkObject;
import com.rd.vecore.models.EffectInfo;
import com.rd.vecore.models.EffectType;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.MediaType;
import com.rd.vecore.models.MusicFilterType;
import com.rd.vecore.models.PermutationMode;
import com.rd.vecore.models.Scene;
import com.rd.vecore.models.Trailer;
import com.rd.vecore.models.VideoConfig;
import com.rd.vecore.models.VisualFilterConfig;
import com.rd.vecore.models.VisualFilterInterface;
import com.rd.vecore.models.Watermark;
import com.rd.vecore.models.WatermarkBuilder;
import com.rd.vecore.models.caption.CaptionLiteObject;
import com.rd.vecore.models.caption.CaptionObject;
import com.rd.vecore.models.internal.AEFragTimeLineInfo;
import com.rd.vecore.models.internal.AEFragmentInfoImpl;
import com.rd.vecore.models.internal.AudioEffectConfig;
import com.rd.vecore.models.internal.CustomDrawTimeline;
import com.rd.vecore.models.internal.EffectResource;
import com.rd.vecore.models.internal.ExtMosaic;
import com.rd.vecore.models.mv.MVUtil;
import com.rd.vecore.models.mv.ThemeInfo;
import com.rd.vecore.utils.Log;
import com.rd.vecore.utils.MiscUtils;
import com.rd.vecore.utils.internal.ApplyLottieHandler;
import com.rd.vecore.utils.internal.ApplyTimeEffectHandler;
import com.rd.vecore.utils.internal.BuildHelper;
import com.rd.vecore.utils.internal.CaptionEffectHandler;
import com.rd.vecore.utils.internal.CustomDrawTimelineHandler;
import com.rd.vecore.utils.internal.ExportHandler;
import com.rd.vecore.utils.internal.ExtVirtualVideo;
import com.rd.vecore.utils.internal.VECoreUtils;
import com.rd.vecore.utils.internal.VirtualVideoBuildUtils;
import com.rd.xpk.editor.EnhanceEditorOrPlayerBase;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.AnimationEffects;
import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.BlendVisualM;
import com.rd.xpk.editor.modal.CustomDrawM;
import com.rd.xpk.editor.modal.ImageObject;
import com.rd.xpk.editor.modal.M;
import com.rd.xpk.editor.modal.MediaObjectMeasureInterface;
import com.rd.xpk.editor.modal.SEO;
import com.rd.xpk.editor.modal.T;
import com.rd.xpk.editor.modal.VideoConfiguration;
import com.rd.xpk.editor.modal.VideoObject;
import com.rd.xpk.editor.modal.VisualM;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 一个虚拟视频项目，包含多个组成片段,子类 {@link Scene}
 * <p>
 * 可以使用{@link VirtualVideoView}播放预览,或者使用{@link #export(Context, String, VideoConfig, ExportListener)}来导出视频
 *
 * @see VirtualVideoView
 */
public final class VirtualVideo implements VisualFilterInterface {
    private static final String TAG = "VirtualVideo";
    /**
     * 错误码：-2，当前状态无法进行此操作
     */
    public static final int WHAT_INVALID_OPERATION = -2;
    /**
     * 错误码：-4，参数无效
     */
    public static final int WHAT_INVALID_PARAM = -4;
    /**
     * 错误码：-7，核心接口调用错误
     */
    public static final int WHAT_CORE_API_CALL_FAILED = -7;
    /**
     * 错误码：-9，没有媒体
     */
    public static final int WHAT_EDITOR_NO_MEDIA = -9;
    /**
     * 结果码：0，成功
     */
    public static int RESULT_SUCCESS = 0;
    /**
     * 结果码：2，成功,并且所有的关键帧都处理结束
     */
    public static int RESULT_SUCCESS_AND_ALL_KEY_FRAMES = 2;
    /**
     * 结果码：-8，取消保存
     */
    @Deprecated
    public static int RESULT_SAVE_CANCEL = -8;
    /**
     * 结果码：-8，取消导出
     */
    public static int RESULT_EXPORT_CANCEL = -8;
    /**
     * Edit-错误码：-9，没有初始化/设置源文件
     */
    public static int RESULT_EDITOR_NO_MEDIA = -9;
    /**
     * Edit-结果码：-267，解码音频错误
     */
    public static int RESULT_CORE_ERROR_DECODE_AUDIO = -267;
    /**
     * Edit-结果码：-266，解码视频错误
     */
    public static int RESULT_CORE_ERROR_DECODE_VIDEO = -266;
    /**
     * Edit-结果码：-265，编码音频错误
     */
    public static int RESULT_CORE_ERROR_ENCODE_AUDIO = -265;
    /**
     * Edit-结果码：-264，编码视频错误
     */
    public static int RESULT_CORE_ERROR_ENCODE_VIDEO = -264;
    /**
     * Edit-结果码：-263，打开音频解码错误
     */
    public static int RESULT_CORE_ERROR_OPEN_AUDIO_DECODER = -263;
    /**
     * Edit-结果码：-262，打开视频解码错误
     */
    public static int RESULT_CORE_ERROR_OPEN_VIDEO_DECODER = -262;
    /**
     * Edit-结果码：-261，打开音频编码错误
     */
    public static int RESULT_CORE_ERROR_OPEN_AUDIO_ENCODER = -261;
    /**
     * Edit-结果码：-260，打开视频编码错误
     */
    public static int RESULT_CORE_ERROR_OPEN_VIDEO_ENCODER = -260;
    /**
     * Edit-结果码：-257，未知错误
     */
    public static int RESULT_CORE_ERROR_UNKNOWN = -257;
    /**
     * Edit-结果码：-281，可用磁盘空间不足
     */
    public static int RESULT_CORE_ERROR_LOW_DISK = -281;
    /**
     * 错误码：-11,构建失败
     */
    public static final int WHAT_CODE_BUILD_FAILED = -11;
    /**
     * 错误码：-10,没有初始化内核
     */
    public static final int WHAT_EDITOR_NO_INITIALIZED = -10;
    /**
     * 未知错误
     */
    public static final int WHAT_CODE_UNKNOWN = -101;
    /**
     * appid,appkey验证失败
     */
    public static final int RESULT_APPVERIFY_ERROR = -2002;

    /**********************
     * 播放
     ***********************************/
    /**
     * 信息码：2-正在准备预览资源
     */
    public static final int INFO_WHAT_PLAYBACK_PREPARING = 2;
    /**
     * 信息码：4,显示第一帧
     */
    public static final int INFO_WHAT_PLAYBACK_FIRST_FRAME = 4;
    /**
     * 信息码：201-生成高光视频片段信息
     */
    public static int INFO_WHAT_GET_VIDEO_HIGHTLIGHTS = 201;
    /**
     * 信息码：202-重新开始-自动播放模式
     */
    public static final int INFO_WHAT_RESTART_WHILE_AUTO_REPEAT = 202;
    /**
     * 每播放一帧时回调 {@link OnInfoListener#onInfo(int, int, Object)} 的信息码
     */
    public static final int INFO_WHAT_PLAYBACK_FPS = 3;
    /***
     * 默认不删除mv本身带的音乐
     */
    private static final boolean DEFAULT_REMOVE_MV_MUSIC = false;

    private static final boolean USE_MEDIA_GROUP = true;
    // 跟预览或者导出相关的音频
    /**
     * 原视频的音频对象
     */
    private List<VideoObject> mOriginalAudioList;
    // 设置音乐音量的列表
    private List<AudioObject> mAudioObjectList;
    /**
     * Holds the original-sound AudioObjects added with isOriginal true, plus the audio that
     * buildCustomDraw takes from custom drawing boards and sequence-frame fragments on each build.
     * Every build adds this list before the music list, and setOriginalMixFactor and
     * setMusicFilter change every entry.
     */
    private List<AudioObject> mAddedOriginalAudioList;
    // 添加的音乐
    private List<Music> mAddedMusicList;
    private List<Watermark> mAddedWaterList;
    /**
     * Keyed by EffectType; each list holds the same EffectResource instances that
     * addEffect(EffectType, ...) also put into mAddedEffectsByVirtual, so clearEffect(EffectType)
     * can find them and remove them from that flat list.
     */
    private Map<EffectType, List<EffectResource>> mEffectResourceMap;
    /**
     * Keyed by getKey(info), which is the filter id, or the effect type's ordinal when the id is
     * -1. clearEffect(EffectInfo) uses the same key to find the resources it removes.
     */
    private Map<Integer, List<EffectResource>> mEffectInfoListMap;
    /**
     * The flat list of effects from both addEffect overloads, duplicates included.
     * applyFilterEffects turns it into AnimationEffects on every build and every updateEffects
     * call, and clone copies it entry by entry.
     */
    private List<EffectResource> mAddedEffectsByVirtual;
    /**
     * AnimationEffects built from mAddedEffectsByVirtual. Both build paths append to this list.
     * clearEffects(VirtualVideoView) and updateEffects remove each entry from the view and recycle
     * it, and reset recycles whatever is left.
     */
    private List<AnimationEffects> mAnimationEffectsByVirtual;
    // 水印
    private List<AnimationEffects> mAnimationWatermarkByVirtual;
    // 场景片段集
    private List<Scene> mAddedScenes;
    /**
     * Subtitles with a non-empty path that are not applied by mask. applySubtitleObject turns them
     * into SEO objects on each build, and each subtitle keeps a binding to its own SEO objects so
     * that removeObj can take them back out.
     */
    private List<CaptionLiteObject> mAddedSubtitles;
    /**
     * Mask subtitles. They do not go into mSEOList; loadTitlingOuterMedia turns them into new
     * BlendVisualM layers through applyMaskSubtitleObject each time it runs.
     */
    private List<CaptionLiteObject> mAddedMaskSubtitles;
    /**
     * Caption animations. Each CaptionObject is bound to a map from each child subtitle's path to
     * the SEO list made for it, and removeObj(VirtualVideoView, CaptionObject) reads that map
     * back.
     */
    private List<CaptionObject> mAddedCaptions;
    /**
     * DewatermarkObjects of every type. Mosaic and blur entries become BlendVisualM layers in
     * mMosaicList, and watermark entries become AnimationEffects in mAnimationWatermarkByVirtual.
     */
    private List<DewatermarkObject> mAddedMosaics;
    /**
     * MV effects from addMVEffect. loadTitlingOuterMedia reads them only while mCurrentMVId is 0,
     * feeding them to MVUtil's config, and setMV discards them.
     */
    private List<BlendEffectObject> mBlendEffectObjects;
    /**
     * The active filter configurations. changeFilterListImp clears and refills this one list in
     * place, and getFilterList hands out the same instance, so edits by the caller show up in the
     * next build.
     */
    private List<VisualFilterConfig> mFilterList;
    /**
     * SEO objects made for subtitles and captions by the latest build plus any later update calls.
     * Removal paths take items out one at a time, and getInsertAt uses the first entry as an
     * insertion anchor.
     */
    private List<SEO> mSEOList;
    /**
     * Shared by every caption build; updateCaption sets its size to the current mOutputSize before
     * asking it for SEO objects.
     */
    private CaptionEffectHandler captionHandler;
    /**
     * Loads the current MV's sequence-frame fragment, prepares the fragment timeline infos with
     * the output size, and keeps the zishuo and video-animation flags and the preview frame rate.
     */
    private ApplyLottieHandler mApplyAEFragHandler;
    /**
     * BlendVisualM layers for mosaic and blur objects. Both build paths clear and refill this
     * list, updateDewatermark appends to it, and getInsertAt may use its first entry as an anchor.
     */
    private List<BlendVisualM> mMosaicList;

    /**
     * Media objects produced by the latest loadTitlingOuterMedia call from the current MV, or,
     * with MV id 0, from the blend-effect config. The field is null before that call and after
     * reset. applyMVFilterList filters its VisualM entries.
     */
    private List<M> mMVMS;

    /**
     * 0 means no MV. Adding a use-all-scene fragment that did not come from MV loading sets this
     * back to 0.
     */
    private int mCurrentMVId;
    /**
     * Chooses the layer order in both build paths. When true, the MV, mosaic, mask-subtitle and
     * watermark layers are added before the SEO subtitles. When false, the SEO subtitles come
     * first. getInsertAt also reads this flag to pick anchors for subtitles, mosaics and
     * watermarks.
     */
    private boolean enableTitlingAndSpEffectOuter;
    /**
     * When false, applyMVFilterList leaves MV layers unfiltered even though mFilterList has
     * entries.
     */
    private boolean mMVFilterEnabled;
    /**
     * 水印
     */
    private Watermark mWatermark;
    /**
     * 水印
     */
    private WatermarkBuilder mWatermarkBuilder;
    /**
     * 片尾
     */
    private Trailer mTrailer;
    /**
     * Passed to both ThemeInfo.toMediaObjects and RdVECore.getMVMusic in loadTitlingOuterMedia.
     */
    private boolean removeMVMusic;
    /**
     * Set at the end of addAllDataSource. While it is true, export throws; reset clears it.
     */
    private boolean mUsingByPlaybackView;

    // 导出
    private EnhanceVideoEditor mExportEditor;
    // 截图相关
    private EnhanceVideoEditor mSnapshotBuildEditor;

    /**
     * Cleared on every applyTimeEffects2 pass; reset recycles each entry before clearing.
     */
    private List<M> mEditingVideoObjects;
    /**
     * Visual groups from the latest time-effect pass. applyTimeEffects2 clears this list, then its
     * caller adds the new result, so applyTransitions2 builds transitions only against the latest
     * groups.
     */
    private List<VisualM> mEditingVideoGroupObjects;

    /**
     * Created with this instance. build(VirtualVideoView) passes it the view, buildCustomDraw
     * binds the new CustomDrawM to it, and the draw callback hands it to each custom drawing
     * board.
     */
    private final ExtVirtualVideo mExtVirtualVideo;
    /**
     * 音频效果配置
     */
    private final AudioEffectConfig mAudioEffectConfig;

    /**
     * Milliseconds, truncated from seconds by setExportDuration. It is passed to every BuildHelper
     * and to ExportHandler.isNeedExport.
     */
    private int mExportDuration;
    /**
     * 背景音轨添加的片段
     */
    private List<MediaObject> mBackgroundMediaList;
    /**
     * Sequence-frame fragments placed on the timeline. Entries come from addAEFragment, from MV
     * loading callbacks, and from buildSceneCustomDraw. The first entry's width and height set the
     * snapshot aspect ratio, and any entry marked use-all-scene makes both builds skip the scene
     * media.
     */
    private List<AEFragTimeLineInfo> mAEFragTimeLineInfos;

    /**
     * Starts true. changeFilterListImp recomputes it, and doExport passes it to
     * ExportHandler.isNeedExport.
     */
    private boolean bFilterChanged = true;

    /**
     * Monitor that build(Context, ...) waits on until the MV fragment load listener sets its flag
     * and calls notifyAll.
     */
    private final Object mSnapshotSync = new Object();

    /**
     * 记录传入的预览宽高比
     */
    private float mLastPreviewAspectRatio;
    /**
     * -1 until doExport stores the export config's aspect ratio. Every BuildHelper receives it,
     * and reset returns it to -1.
     */
    private float mExprotConfigAsp = -1;
    /**
     * 输出尺寸
     */
    private Size mOutputSize;
    /**
     * 音频降噪等级
     */
    private int mAudioNsLevel;
    /**
     * Starts true and is overwritten from the config by each doExport. Each BuildHelper receives
     * it, while the export build call takes the config flag directly.
     */
    private boolean isHWEncoder = true;

    /**
     * 创建
     */
    public VirtualVideo() {
        super();
        // An uninitialized RdVECore only gets a log entry here; build, export and
        // build(VirtualVideoView) check the flag again and fail at that point.
        if (!RdVECore.isInitialized()) {
            LogUtil.e(TAG,"RdVECore  not be initialized....");
        }
        mCustomDrawList = new ArrayList<CustomDrawObject>();
        mEditingVideoGroupObjects = new ArrayList<>();
        enableTitlingAndSpEffectOuter = true;
        mEditingVideoObjects = new ArrayList<M>();
        mOutputSize = new Size(0, 0);
        mOriginalAudioList = new ArrayList<VideoObject>();
        mAudioObjectList = new ArrayList<AudioObject>();
        mAddedOriginalAudioList = new ArrayList<AudioObject>();
        mAddedMusicList = new ArrayList<Music>();
        mAddedWaterList = new ArrayList<Watermark>();
        mEffectResourceMap = new HashMap<EffectType, List<EffectResource>>();
        mEffectInfoListMap = new HashMap<>();
        mAddedEffectsByVirtual = new ArrayList<EffectResource>();
        mAnimationEffectsByVirtual = new ArrayList<AnimationEffects>();
        mAnimationWatermarkByVirtual = new ArrayList<AnimationEffects>();
        mAddedScenes = new ArrayList<Scene>();
        mAddedSubtitles = new ArrayList<CaptionLiteObject>();
        mAddedMaskSubtitles = new ArrayList<>();
        mAddedCaptions = new ArrayList<CaptionObject>();
        mAddedMosaics = new ArrayList<DewatermarkObject>();
        mBlendEffectObjects = new ArrayList<BlendEffectObject>();
        mCurrentMVId = 0;
        removeMVMusic = DEFAULT_REMOVE_MV_MUSIC;

        mFilterList = new ArrayList<VisualFilterConfig>();
        mSEOList = new ArrayList<SEO>();
        captionHandler = new CaptionEffectHandler();
        mApplyAEFragHandler = new ApplyLottieHandler();
        mBackgroundMediaList = new ArrayList<MediaObject>();
        mAEFragTimeLineInfos = new ArrayList<AEFragTimeLineInfo>();
        mMosaicList = new ArrayList<BlendVisualM>();
        // The helper is given a reference to this instance while the constructor is still running;
        // every collection above is already created by then.
        mExtVirtualVideo = new ExtVirtualVideo(this);
        mAudioEffectConfig = new AudioEffectConfig();
    }

    public void setEnableTitlingAndSpEffectOuter(boolean enable) {
        // Takes effect at the next build and on the next getInsertAt call, since both read the
        // flag each time; layers already added keep their order.
        this.enableTitlingAndSpEffectOuter = enable;
    }

    public boolean isEnableTitlingAndSpEffectOuter() {
        return enableTitlingAndSpEffectOuter;
    }

    /**
     * 检测mv滤镜是否开启
     *
     * @return {@link #setMVFilterEnabled(boolean)}
     */
    public boolean isMVFilterEnabled() {
        return mMVFilterEnabled;
    }

    /**
     * 在MV的情况下，设置是否启用滤镜
     * <p>
     * 如果为true，则滤镜作用于MV画面
     * <p>
     * 如果为false, 则滤镜不作用于MV画面
     *
     * @param MVFilterEnabled true/false
     * @return this
     */
    public VirtualVideo setMVFilterEnabled(boolean MVFilterEnabled) {
        this.mMVFilterEnabled = MVFilterEnabled;
        return this;
    }

    /**
     * 获取时长
     *
     * @return
     */
    public float getDuration() {
        // Computed from the scenes alone. loadTitlingOuterMedia uses it to stretch MV music that
        // has no timeline across the whole video.
        return VirtualVideoBuildUtils.getDuration(mAddedScenes);
    }

    /**
     * 添加音乐
     *
     * @param musicPath 音频素材
     * @param timeStart 开始时间点
     * @param timeEnd   结束时间点
     * @param mixFactor 混合比
     * @return
     * @throws InvalidArgumentException 音乐无效
     * @see #addMusic(Music)
     */
    public Music addMusic(String musicPath, float timeStart, float timeEnd,
                          int mixFactor) throws InvalidArgumentException {
        return addMusic(musicPath, timeStart, timeEnd, mixFactor, MusicFilterType.MUSIC_FILTER_NORMAL);
    }

    /**
     * 添加音乐
     *
     * @param musicPath       音频素材
     * @param timeStart       开始时间点
     * @param timeEnd         结束时间点
     * @param mixFactor       混合比
     * @param musicFilterType {@link MusicFilterType}
     * @return
     * @throws InvalidArgumentException 音乐无效
     * @see #addMusic(Music)
     */
    public Music addMusic(String musicPath, float timeStart, float timeEnd,
                          int mixFactor, MusicFilterType musicFilterType) throws InvalidArgumentException {
        // Positional delegation: timeStart and timeEnd fill the private overload's trim range, and
        // the timeline range is left at 0..0, speed 1, pitch 0, not original. For example,
        // addMusic(p, 2, 8, 50) trims the source to 2 s to 8 s and keeps timeline 0..0, which
        // addMusic(Music, boolean) accepts.
        return addMusic(musicPath, timeStart, timeEnd, 0, 0, mixFactor, 1, musicFilterType, 0, false);
    }

    /**
     * 添加音乐
     *
     * @param musicPath       音频素材
     * @param timeStart       开始时间点
     * @param timeEnd         结束时间点
     * @param mixFactor       混合比
     * @param musicFilterType {@link MusicFilterType}
     * @param pitch           声音滤镜专用参数，人声音高，取值范围[0.0f, 1.0f]
     * @return
     * @throws InvalidArgumentException 音乐无效
     * @see #addMusic(Music)
     */
    public Music addMusic(String musicPath, float timeStart, float timeEnd,
                          int mixFactor, MusicFilterType musicFilterType, float pitch)
            throws InvalidArgumentException {
        return addMusic(musicPath, timeStart, timeEnd, 0, 0, mixFactor, 1, musicFilterType, pitch, false);
    }

    /**
     * 添加音乐
     *
     * @param musicPath     音乐路径
     * @param timelineStart 在虚拟视频中的位置开始时间
     * @param timelineEnd   在虚拟视频中的位置结束时间
     * @param mixFactor     混音效果
     * @param speed         速度效果{@code speed}=2:2倍播放速度, {@code speed}=1:原始速度播放
     * @param isOriginal    是否为原音
     * @return
     * @throws InvalidArgumentException
     */
    public Music addMusic(String musicPath, float timelineStart, float timelineEnd, int mixFactor,
                          float speed, boolean isOriginal) throws InvalidArgumentException {
        return addMusic(musicPath, timelineStart, timelineEnd, mixFactor, speed, MusicFilterType.MUSIC_FILTER_NORMAL,
                isOriginal);
    }

    /**
     * 添加音乐
     *
     * @param musicPath       音乐路径
     * @param timelineStart   在虚拟视频中的位置开始时间
     * @param timelineEnd     在虚拟视频中的位置结束时间
     * @param mixFactor       混音效果
     * @param speed           速度效果{@code speed}=2:2倍播放速度, {@code speed}=1:原始速度播放
     * @param musicFilterType {@link MusicFilterType}
     * @param isOriginal      是否为原音
     * @return
     * @throws InvalidArgumentException
     */
    public Music addMusic(String musicPath, float timelineStart, float timelineEnd, int mixFactor, float speed,
                          MusicFilterType musicFilterType,
                          boolean isOriginal) throws InvalidArgumentException {
        // Here the trim range is 0..0 and the given values become the timeline range. A timeline
        // of 5 to 3 seconds is then dropped by addMusic(Music, boolean).
        return addMusic(musicPath, 0, 0, timelineStart, timelineEnd, mixFactor, speed, musicFilterType, 0, isOriginal);
    }

    /**
     * 添加音乐
     *
     * @param musicPath     音乐路径
     * @param trimStart     源文件裁剪开始时间点
     * @param trimEnd       源文件裁剪结束时间点
     * @param timelineStart 在虚拟视频中的位置开始时间
     * @param timelineEnd   在虚拟视频中的位置结束时间
     * @param mixFactor     混音效果
     * @param speed         速度效果{@code speed}=2:2倍播放速度, {@code speed}=1:原始速度播放
     * @param isOriginal    是否为原音
     * @return
     * @throws InvalidArgumentException
     */
    public Music addMusic(String musicPath, float trimStart, float trimEnd, float timelineStart, float timelineEnd, int mixFactor,
                          float speed,
                          boolean isOriginal) throws InvalidArgumentException {
        return addMusic(musicPath, trimStart, trimEnd, timelineStart, timelineEnd, mixFactor, speed, MusicFilterType.MUSIC_FILTER_NORMAL, 0,
                isOriginal);
    }

    /**
     * 添加音乐
     *
     * @param musicPath       音乐路径
     * @param trimStart       源音频裁剪开始时间点
     * @param trimEnd         源音频裁剪结束时间点
     * @param timelineStart   在虚拟视频中的位置开始时间
     * @param timelineEnd     在虚拟视频中的位置结束时间
     * @param mixFactor       混音效果
     * @param speed           速度效果{@code speed}=2:2倍播放速度, {@code speed}=1:原始速度播放
     * @param pitch           专用参数，人声音高，取值范围[0.0f, 1.0f]
     * @param musicFilterType {@link MusicFilterType}
     * @param isOriginal      是否为原音
     * @return
     * @throws InvalidArgumentException
     */
    private Music addMusic(String musicPath, float trimStart, float trimEnd, float timelineStart, float timelineEnd, int mixFactor,
                           float speed, MusicFilterType musicFilterType, float pitch,
                           boolean isOriginal) throws InvalidArgumentException {
        // The Music is always returned. If addMusic(Music, boolean) drops it for an invalid
        // timeline, the returned Music has no AudioObject set and is in neither audio list nor
        // mAddedMusicList.
        Music music = createMusic(musicPath);
        music.setTimeRange(trimStart, trimEnd);
        music.setTimelineRange(timelineStart, timelineEnd);
        music.setMixFactor(mixFactor);
        music.setSpeed(speed);
        music.setMusicFilter(musicFilterType, pitch);
        addMusic(music, isOriginal);
        return music;
    }

    /**
     * 添加音乐
     *
     * @param music {@link Music}
     * @return
     * @throws InvalidArgumentException 音乐对象为空或无效
     * @see #addMusic(Music, boolean)
     */
    public VirtualVideo addMusic(Music music) throws InvalidArgumentException {
        return addMusic(music, false);
    }

    /**
     * 添加音乐
     *
     * @param music      {@link Music}
     * @param isOriginal 是否为原音
     * @return
     */
    public VirtualVideo addMusic(Music music, boolean isOriginal) throws InvalidArgumentException {
        // A null Music throws; a path that does not yield an AudioObject also throws. An invalid
        // timeline, however, only logs and returns.
        if (music == null) {
            throw new InvalidArgumentException("null music object.");
        }
        // The engine creates a media object from the music path; anything that is not an
        // AudioObject, such as a video or a failed load, is rejected.
        M mediaObject = EnhanceVideoEditor.createMediaObject(null,
                music.getMusicPath(), true);
        if (mediaObject == null || !(mediaObject instanceof AudioObject)) {
            throw new InvalidArgumentException("Add invalid music..");
        }
        AudioObject obj = (AudioObject) mediaObject;
        // Music times are seconds and AudioObject times are milliseconds, so each value goes
        // through MiscUtils.s2ms.
        obj.setTimeRange(MiscUtils.s2ms(music.getTrimStart()),
                MiscUtils.s2ms(music.getTrimEnd()));
        obj.setTimelineRange(MiscUtils.s2ms(music.getTimelineStart()),
                MiscUtils.s2ms(music.getTimelineEnd()));
        // A from-to range must be increasing, except that 0..0 is allowed. For example, 5000..3000
        // or 2000..2000 is logged, the AudioObject is recycled, and the call returns without
        // adding anything.
        if (obj.getTimelineFrom() >= obj.getTimelineTo() && !(obj.getTimelineTo() == obj.getTimelineFrom() && obj.getTimelineFrom() == 0)) {
            Log.e(TAG, "addMusic invalid timeline: " + obj.getTimelineFrom() + "," + obj.getTimelineTo());
            obj.recycle();
            return this;
        }

        obj.setMixFactor(music.getMixFactor());
        obj.setSpeed(music.getSpeed());
        obj.setFadeInOut(MiscUtils.s2ms(music.getFadeInTime()),
                MiscUtils.s2ms(music.getFadeOutTime()));
        // Only MUSIC_FILTER_CUSTOM builds a parameter from the music's pitch, echo and reverb
        // settings; every other filter passes null. The engine receives the enum ordinal as the
        // filter type.
        if (music.getMusicFilter() != null) {
            AudioObject.AudioFilterParameter parameter = null;
            if (music.getMusicFilter() == MusicFilterType.MUSIC_FILTER_CUSTOM) {
                parameter = ApplyTimeEffectHandler.getAudioPitch(
                        music.getPitch(), music.getEchoParam(), music.getReverbParam());
            }
            obj.setAudioFilterType(music.getMusicFilter().ordinal(), parameter);
        }
        music.setAudioObject(obj);
        // Original sound goes to mAddedOriginalAudioList, which setOriginalMixFactor adjusts.
        // Other music goes to mAudioObjectList, which setMusicMixFactor adjusts.
        if (isOriginal) {
            mAddedOriginalAudioList.add(obj);
        } else
            mAudioObjectList.add(obj);
        // Kept for cadence detection, for setMusicFilter(MusicFilterType, ...), and for reset,
        // which detaches each Music from its AudioObject.
        mAddedMusicList.add(music);
        return this;
    }

    /**
     * 获取音乐节拍时间点
     *
     * @param callback 节拍时间点回调
     */
    public void getCadenceTime(VirtualAudio.CadenceTimeCallback callback) {
        // Uses a minimum interval of 0.5 between reported beat times.
        getCadenceTime(0.5f, callback);
    }

    /**
     * 获取音乐节拍时间点
     *
     * @param callback 节拍时间点回调
     */
    public void getCadenceTime(float minInterval, VirtualAudio.CadenceTimeCallback callback) {
        // Only music that reached mAddedMusicList is analysed, so music dropped for an invalid
        // timeline and music added to other instances are not included.
        VirtualAudio.getCadenceTimeImpl(mAddedMusicList, minInterval, callback);
    }

    /**
     * 添加场景
     *
     * @param scene
     * @see #addMusic(Music)
     */
    public synchronized VirtualVideo addScene(Scene scene) {
        // Synchronized with the build paths, so a scene cannot be added halfway through a build.
        mAddedScenes.add(scene);
        List<MediaObject> toscene = scene.getAllMedia();
        if (toscene != null) {
            final int len = toscene.size();
            for (int nTmp = 0; nTmp < len; nTmp++) {
                // Each media object in the scene has its bound internal image object cleared, the
                // same step reset performs on every scene.
                toscene.get(nTmp).cleanBindedImageObjectInternal();
            }
        }
        return this;
    }

    /**
     * 添加背景音轨
     *
     * @param mediaObject 媒体数据源
     * @return
     */
    public synchronized VirtualVideo addBackgroundMedia(MediaObject mediaObject) {
        // Turned into image or video objects by buildBackgroundMedia on each build and placed
        // ahead of the scene groups.
        this.mBackgroundMediaList.add(mediaObject);
        return this;
    }

    /**
     * 添加文本字幕
     *
     * @param caption {@link CaptionLiteObject}
     * @return
     */
    public VirtualVideo addSubtitle(CaptionLiteObject caption) {
        assert caption != null;
        // A subtitle with an empty or null path is logged and not added; otherwise the mask flag
        // picks which list it joins.
        if (!TextUtils.isEmpty(caption.getPath())) {
            if (caption.isAppliedByMask()) {
                this.mAddedMaskSubtitles.add(caption);
            } else
                mAddedSubtitles.add(caption);
        } else {
            Log.w(TAG, "Add subtitle failed,path not exists.");
        }
        return this;
    }

    /**
     * 添加字幕动画列表
     * <p>
     * 通过{@link CaptionObject#setList(List)}设置CaptionLiteObject集合
     * <p>
     * 字幕动画用于动画对多条文本字幕的处理情况
     *
     * @param captions {@link CaptionObject}
     * @return
     */
    public VirtualVideo addCaption(CaptionObject captions) {
        mAddedCaptions.add(captions);
        return this;
    }

    /**
     * 添加马赛克、水印
     * <p>
     * 通过{@link DewatermarkObject#setType(DewatermarkObject.Type)}设置类型
     *
     * @param object {@link DewatermarkObject}
     * @return
     */
    public VirtualVideo addDewatermark(DewatermarkObject object) {
        // No type check here; updateDewatermark and the build paths sort entries by type later.
        mAddedMosaics.add(object);
        return this;
    }

    private List<CustomDrawObject> mCustomDrawList;

    /**
     * 添加自定义画板
     *
     * @param customDrawObject {@link CustomDrawObject}自定义画板对象
     */
    public void addCustomDraw(CustomDrawObject customDrawObject) {
        // Null is ignored. Binding null canvas objects clears any earlier binding before the
        // object is listed for the next buildCustomDraw.
        if (customDrawObject != null) {
            customDrawObject.bindCanvasObjectInternal(null, null);
            mCustomDrawList.add(customDrawObject);
        }
    }

    /**
     * 添加单一滤镜效果
     *
     * @param en         {@link EffectType}.
     * @param startTime  开始时间点
     * @param endTime    结束时间点
     * @param parameters 滤镜附加参数 参见 {@link EffectType} 枚举定义
     * @return
     * @throws InvalidArgumentException
     */
    public VirtualVideo addEffect(EffectType en, float startTime,
                                  float endTime, Object... parameters) throws InvalidArgumentException {
        // A null type is silently ignored. Each resource gets id -1 and goes into both the flat
        // list and the per-type map, and adding the same type twice keeps both entries.
        if (en != null) {
            EffectResource resouce = new EffectResource(-1, en, startTime,
                    endTime, parameters);
            mAddedEffectsByVirtual.add(resouce);
            List<EffectResource> effectResouces;
            if (mEffectResourceMap.containsKey(en)) {
                effectResouces = mEffectResourceMap.get(en);
            } else {
                effectResouces = new ArrayList<EffectResource>();
            }
            effectResouces.add(resouce);
            mEffectResourceMap.put(en, effectResouces);
        }
        return this;
    }

    /**
     * For example, filter id 12 gives key 12; id -1 with an effect type whose ordinal is 3 gives
     * key 3.
     */
    private Integer getKey(EffectInfo info) {
        int key = info.getFilterId();
        if (key == -1) {
            key = info.getEffectType().ordinal();
        }
        return key;
    }

    /**
     * 添加滤镜效果
     *
     * @param info {@link EffectInfo}滤镜数据
     */
    public VirtualVideo addEffect(EffectInfo info) throws InvalidArgumentException {
        // Needs a filter id other than -1 or a non-null effect type, so getKey never reads the
        // type of an info that has neither. Other input is ignored without an error.
        if (info != null && (info.getFilterId() != -1 || info.getEffectType() != null)) {
            int key = getKey(info);
            EffectResource resouce = new EffectResource(info);
            mAddedEffectsByVirtual.add(resouce);
            List<EffectResource> effectResouces;
            if (mEffectInfoListMap.containsKey(key)) {
                effectResouces = mEffectInfoListMap.get(key);
            } else {
                effectResouces = new ArrayList<EffectResource>();
            }
            effectResouces.add(resouce);
            mEffectInfoListMap.put(key, effectResouces);
        }
        return this;
    }

    /**
     * 添加水印
     *
     * @param water {@link Watermark}
     * @return
     * @see #setWatermark(Watermark)
     */
    @Deprecated
    public VirtualVideo addWatermark(Watermark water) {
        // Same as setWatermark(Watermark), returning this.
        setWatermark(water);
        return this;
    }

    /**
     * 设置或者取消水印
     * <p>
     * 标准水印设置，传入null则取消
     *
     * @param water {@link Watermark}
     * @return this
     */
    public VirtualVideo setWatermark(Watermark water) {
        // Only doExport applies watermarks. The preview build does not add this Watermark or the
        // WatermarkBuilder below, and a non-null builder takes precedence over this one.
        mWatermark = water;
        return this;
    }

    /**
     * 设置或者取消水印
     * <p>
     * 动画水印设置，传入null则取消
     *
     * @param water {@link WatermarkBuilder}
     * @return
     */
    public VirtualVideo setWatermark(WatermarkBuilder water) {
        mWatermarkBuilder = water;
        return this;
    }

    /**
     * 设置或者取消片尾
     *
     * @param trail {@link Trailer}
     * @return
     * @see #export(Context, String, VideoConfig, ExportListener)
     */
    public VirtualVideo setTrailer(Trailer trail) {
        // The trailer is applied by doExport to the export editor and by addAllDataSource to the
        // preview.
        this.mTrailer = trail;
        return this;
    }

    /**
     * 清除某种滤镜效果
     *
     * @param en {@link EffectType}
     */
    public VirtualVideo clearEffect(EffectType en) {
        // Removes the matching instances from the flat list and empties the type's list, keeping
        // the map entry. AnimationEffects already built for a view remain until updateEffects or
        // the next build.
        if (mEffectResourceMap.containsKey(en)) {
            List<EffectResource> ens = mEffectResourceMap.get(en);
            if (ens != null) {
                for (EffectResource resource : ens) {
                    mAddedEffectsByVirtual.remove(resource);
                }
                ens.clear();
            }
        }
        return this;
    }

    /**
     * 清除滤镜效果
     *
     * @param info {@link EffectInfo}
     * @return
     */
    public VirtualVideo clearEffect(EffectInfo info) {
        // Uses the same key rule as addEffect(EffectInfo), so an info with another filter id or
        // effect type clears a different list.
        Integer key = getKey(info);
        if (mEffectInfoListMap.containsKey(key)) {
            List<EffectResource> ens = mEffectInfoListMap.get(key);
            if (ens != null) {
                for (EffectResource resource : ens) {
                    mAddedEffectsByVirtual.remove(resource);
                }
                ens.clear();
            }
        }
        return this;
    }

    /**
     * Drops the lists without recycling any AnimationEffects; the public overload recycles them
     * first when it has a view.
     */
    private VirtualVideo clearEffects() {
        mAnimationEffectsByVirtual.clear();
        mEffectResourceMap.clear();
        mEffectInfoListMap.clear();
        mAddedEffectsByVirtual.clear();
        return this;
    }

    /**
     * clear all effects
     *
     * @param videoView
     */
    public VirtualVideo clearEffects(VirtualVideoView videoView) {
        // With a view and built effects, each effect is removed from the view and recycled, then
        // the view refreshes. Without a view, the built effects are only dropped from the list.
        if (videoView != null && mAnimationEffectsByVirtual.size() > 0) {
            for (AnimationEffects ae : mAnimationEffectsByVirtual) {
                videoView.removePreparedSource(ae, false);
                ae.recycle();
            }
            videoView.refresh();
        }
        clearEffects();
        return this;
    }

    /**
     * 清除所有音乐(包括原音和背景音乐)
     */
    public VirtualVideo clearMusic() {
        // The AudioObjects are not recycled here, and mAddedMusicList keeps its Music entries, so
        // getCadenceTime and setMusicFilter(MusicFilterType, ...) still see them.
        mAddedOriginalAudioList.clear();
        mAudioObjectList.clear();
        return this;
    }

    /**
     * 根据编号切换滤镜
     * <p>
     * 注意：此种方式简单，但缺点是不能设置滤镜参数，要想设置滤镜参数<br>
     * 见{@link #changeFilter(VisualFilterConfig)}
     *
     * @param id 滤镜编号
     * @return 成功或者失败
     * @see #changeFilterList(List)
     */
    public boolean changeFilter(int id) {
        // Id 0 marks the filter as unchanged for export decisions. An InvalidArgumentException is
        // turned into a false return.
        List<VisualFilterConfig> list = new ArrayList<>();
        boolean isChanged = true;
        if (id == 0) {
            isChanged = false;
        }
        VisualFilterConfig filterObject = new VisualFilterConfig(id);
        list.add(filterObject);
        boolean isChange;
        try {
            changeFilterListImp(list, isChanged);
            isChange = true;
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            isChange = false;
        }
        return isChange;
    }

    /**
     * 增加多重滤镜效果
     *
     * @see #changeFilterList(List)
     */
    @Override
    public void changeFilterList(List<VisualFilterConfig> visualFilterConfigs)
            throws InvalidArgumentException {
        changeFilterListImp(visualFilterConfigs, true);
    }

    private void changeFilterListImp(List<VisualFilterConfig> visualFilterConfigs, boolean isChanged)
            throws InvalidArgumentException {
        // If the caller passes mFilterList itself, it is copied first, because clearing
        // mFilterList below would otherwise empty the source list.
        if (visualFilterConfigs != null && visualFilterConfigs == mFilterList) {
            visualFilterConfigs = new ArrayList<>(visualFilterConfigs);
        }
        if (mFilterList == null) {
            mFilterList = new ArrayList<VisualFilterConfig>();
        } else {
            mFilterList.clear();
        }
        // Examples: a single id-0 config from changeFilter(0) gives false; null or an empty list
        // gives false; two or more configs give true even when isChanged is false.
        bFilterChanged = isChanged;
        if (visualFilterConfigs == null || visualFilterConfigs.size() == 0) {
            bFilterChanged = false;
        }
        if (visualFilterConfigs != null && visualFilterConfigs.size() > 1)
            bFilterChanged = true;
        for (int nTmp = 0; visualFilterConfigs != null
                && nTmp < visualFilterConfigs.size(); nTmp++) {
            mFilterList.add(visualFilterConfigs.get(nTmp));
        }
        // Scenes receive the new list only when it is non-empty; an empty list clears mFilterList,
        // but scenes keep whatever they were given before.
        if (visualFilterConfigs != null && visualFilterConfigs.size() > 0) {
            final int count = mAddedScenes.size();
            for (int i = 0; i < count; i++) {
                mAddedScenes.get(i).changeFilterList(mFilterList);
            }
        }
        //设置MV滤镜
        applyMVFilterList();
        applyLottieFilterList();
    }

    @Override
    public void changeFilter(int id, float... param) throws InvalidArgumentException {
        VisualFilterConfig visualFilterConfig = new VisualFilterConfig(id, param);
        List<VisualFilterConfig> list = new ArrayList<>();
        list.add(visualFilterConfig);
        try {
            // Marks the change only when the id is not 0; the exception is printed and rethrown to
            // the caller.
            changeFilterListImp(list, visualFilterConfig.getId() != 0);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void changeFilter(VisualFilterConfig visualFilterConfig) throws InvalidArgumentException {
        List<VisualFilterConfig> list = new ArrayList<>();
        list.add(visualFilterConfig);
        try {
            // Same rule as changeFilter(int, float...): id 0 leaves bFilterChanged false unless
            // the list held more than one config.
            this.changeFilterListImp(list, visualFilterConfig.getId()
                    != 0);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 获取滤镜集合
     */
    @Override
    public List<VisualFilterConfig> getFilterList() {
        // Returns the live list, not a copy.
        return mFilterList;
    }

    /**
     * 指定是否去除MV本身的音乐
     *
     * @param remove
     */
    public void removeMVMusic(boolean remove) {
        this.removeMVMusic = remove;
    }

    /**
     * 设置当前要使用的MV
     *
     * @param mvId 设置MV的id，0为去除MV效果
     */
    public void setMV(int mvId) {
        // Any id, including 0, discards the MV effects added with addMVEffect.
        mCurrentMVId = mvId;
        mBlendEffectObjects.clear();
    }

    /**
     * 获取当前MVId
     *
     * @return
     * @see #setMV(int)
     */
    public int getCurrentMVId() {
        return mCurrentMVId;
    }

    /**
     * 设置预览宽高比,用于生成快照的数据.
     *
     * @param aspectRatio 预览宽高比
     */
    public void setPreviewAspectRatio(float aspectRatio) {
        // Used by the snapshot build, but that build replaces it with the first fragment's ratio
        // when fragments exist, and addAllDataSource replaces it with the view's ratio.
        this.mLastPreviewAspectRatio = aspectRatio;
    }

    /**
     * 构建生成预览状态,根据虚拟视屏列表,构建出预览/导出的视屏数据.
     *
     * @param context 上下文
     * @return
     * @throws InvalidStateException 如果没有初始化{@link RdVECore},抛出异常
     */
    @Deprecated
    public VirtualVideo build(Context context) throws InvalidStateException {
        // Builds the snapshot editor without combination mode and with a black background.
        return build(context, false, Color.BLACK);
    }

    private synchronized VirtualVideo build(Context context, boolean isMergeMode, int backgroundColor) throws InvalidStateException {
        if (!RdVECore.isInitialized()) {
            LogUtil.e("RdVECore  not be initialized.................");
            throw new InvalidStateException("RdVECore  not be initialized.");
        }

        // The snapshot editor is created once and reset on later builds; reset() releases it and
        // sets the field to null.
        if (mSnapshotBuildEditor == null) {
            mSnapshotBuildEditor = new EnhanceVideoEditor(context);
        } else {
            mSnapshotBuildEditor.reset();
        }
        // A 0 by 0 size makes getMediaObjectOutSize fall back to a maximum side of 640.
        mOutputSize.set(0, 0);
        final boolean[] mvLoaded = new boolean[1];
        // Only combination mode loads the MV fragment. A false return blocks this thread on
        // mSnapshotSync until the listener sets the flag; an interrupt ends the wait early.
        // getSnapshot refuses the main thread before it gets here.
        if (isMergeMode && !mApplyAEFragHandler.loadAEFragmentForMV(context, mCurrentMVId, mAddedScenes, new ApplyLottieHandler.AnimationLoadListener() {
            @Override
            public void onCompleted(AEFragmentInfoImpl aeFragmentInfo) {
                if (aeFragmentInfo != null) {
                    aeFragmentInfo.setUseAllScene(true);
                    VirtualVideo.this.addAEFragment(aeFragmentInfo, 0, 0, true);
                }
                synchronized (mSnapshotSync) {
                    mvLoaded[0] = true;
                    mSnapshotSync.notifyAll();
                }
            }
        })) {
            synchronized (mSnapshotSync) {
                try {
                    while (!mvLoaded[0]) {
                        mSnapshotSync.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // 以第一个序列帧的宽高比作为预览宽高比
        for (AEFragTimeLineInfo info : mAEFragTimeLineInfos) {
            mLastPreviewAspectRatio = info.getAeFragmentInfo()
                    .getWidth() / (info.getAeFragmentInfo().getHeight() + 0f);
            break;
        }
        // Snapshot builds never align for a hardware encoder and never force a square size, and
        // they run with isExport false.
        build(mSnapshotBuildEditor, mLastPreviewAspectRatio, false, false, false);
        // Any scene in COMBINATION_MODE switches the snapshot editor into ex mode, even when the
        // caller asked for none.
        if (!isMergeMode) {
            for (Scene scene : mAddedScenes) {
                if (scene.getPermutationMode() == PermutationMode.COMBINATION_MODE) {
                    isMergeMode = true;
                    break;
                }
            }
        }

        mSnapshotBuildEditor.setSnapshotExMode(isMergeMode);
        // The aspect comes from the size the build just computed; for example, 640 by 360 gives
        // about 1.78.
        mSnapshotBuildEditor.prepare(true,
                mOutputSize.getWidth() / (float) mOutputSize.getHeight(),
                false, false, false, backgroundColor);
        return this;
    }

    /**
     * 获取某时间点的缩略图
     *
     * @param timeSecord 时间戳
     * @param bmp        提供存储的缓冲bitmap,强烈建议不使用后,调用{@link Bitmap#recycle()}方法,否则,很耗内存
     * @param exMode     是否解合成模式，如果true，则进行强制解析
     * @return true成功，false失败
     */
    public synchronized boolean getSnapshot(Context context, float timeSecord, Bitmap bmp, boolean exMode, int backgroundColor) {
        // This overload always asks for fast seeking.
        return getSnapshot(context, timeSecord, bmp, true, exMode, backgroundColor);
    }

    public synchronized boolean getSnapshot(Context context, float timeSecord, Bitmap bmp, boolean exMode) {
        return getSnapshot(context, timeSecord, bmp, exMode, Color.BLACK);
    }

    public synchronized boolean getSnapshot(Context context, float timeSecord, Bitmap bmp, boolean fastSeek, boolean exMode) {
        return getSnapshot(context, timeSecord, bmp, fastSeek, exMode, Color.BLACK);
    }

    /**
     * 获取某时间点的缩略图
     *
     * @param timeSecord 时间戳
     * @param bmp        提供存储的缓冲bitmap
     * @param fastSeek   是否快速定位帧
     * @param exMode     是否解合成模式，如果true，则进行强制解析
     * @return true成功，false失败
     */

    public synchronized boolean getSnapshot(Context context, float timeSecord, Bitmap bmp, boolean fastSeek, boolean exMode, int backgroundColor) {
        // 快照处于主线程, 很耗性能
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w(TAG, "Snapshot on main thread.");
            // Snapshots on the main thread throw SnapshotOnMainThreadException rather than
            // returning false.
            throw new SnapshotOnMainThreadException("Snapshot on main thread.");
        }

        // The editor is built only once. Later content changes are not seen until reset clears
        // mSnapshotBuildEditor, and a later exMode or background value is ignored once the editor
        // exists.
        if (mSnapshotBuildEditor == null) {
            // Without a context the editor cannot be created, so the call returns false.
            if (context == null) {
                Log.w(TAG, "Context is null while snapshot`s not built.");
                return false;
            }
            try {
                build(context, exMode, backgroundColor);
            } catch (InvalidStateException e) {
                e.printStackTrace();
                return false;
            }
        }
        // The time is converted from seconds to milliseconds for the engine.
        return mSnapshotBuildEditor.getSnapshot(MiscUtils.s2ms(timeSecord), bmp, fastSeek);
    }

    /**
     * 获取某时间点的缩略图
     *
     * @param timeSecord 时间戳
     * @param bmp        提供存储的缓冲bitmap
     * @return true成功，false失败
     * @see #getSnapshot(Context, float, Bitmap)
     * @deprecated see {@link #getSnapshot(Context, float, Bitmap)}
     */
    @Deprecated
    public boolean getSnapshot(float timeSecord, Bitmap bmp) {
        // Passes a null context, so this works only if the snapshot editor was already built.
        return getSnapshot(null, timeSecord, bmp);
    }

    /**
     * 获取某时间点的缩略图
     *
     * @param timeSecord 时间戳
     * @param bmp        提供存储的缓冲bitmap
     * @return true成功，false失败
     */
    public boolean getSnapshot(Context context, float timeSecord, Bitmap bmp) {
        return getSnapshot(context, timeSecord, bmp, false);
    }

    /**
     * 获取媒体文件某时间点的画面
     *
     * @param timeSecord 时间戳(秒)
     * @param bmp        提供存储的缓冲bitmap
     * @return true成功，false失败
     */
    public static boolean getSnapShot(String srcFileName, float timeSecord,
                                      Bitmap bmp) {
        // The seconds value is truncated to whole milliseconds: 1.2345 becomes 1234.
        return EnhanceVideoEditor.getSnapshot(srcFileName, bmp,
                (int) (timeSecord * 1000), false);
    }

    /**
     * 获取媒体文件某时间点的画面
     *
     * @param srcFilePath 媒体文件地址
     * @param timeSecond  时间戳(秒)
     * @param bmp         提供存储的缓冲bitmap
     * @param isFastSeek  是否快速定位
     * @return true成功，false失败
     */
    public static boolean getSnapShot(String srcFilePath, float timeSecond, Bitmap bmp, boolean isFastSeek) {
        return EnhanceVideoEditor.getSnapshot(srcFilePath, bmp, (int) (timeSecond * 1000), isFastSeek);
    }

    /**
     * 获取某时间点的缩略图并保存
     *
     * @param mediaPath  媒体资源
     * @param snapPath   保存截图的地址
     * @param timeSecond 时间戳(秒)
     * @param width      图片宽度
     * @param height     图片高度
     * @return true成功，false失败
     */
    public static boolean getSnapShot(String mediaPath, String snapPath, float timeSecond, int width, int height) {

        // Reads a frame from the media file and saves it to snapPath at the given width and
        // height.
        return VirtualVideoBuildUtils.getSnapShot(mediaPath, snapPath, timeSecond, width, height);
    }

    /**
     * 导出功能，结果在listener里面返回导出的进度和结果。
     *
     * @param context  上下文. 建议使用初始化时传入的context
     * @param path     文件完整路径。
     * @param config   输出视频的参数如宽高比，宽高分辨率等/
     * @param listener 返回状态UI处理
     */
    public VirtualVideo export(Context context, String path, VideoConfig config, final ExportListener listener) {
        // An uninitialized core ends the export at once with code -10 (WHAT_EDITOR_NO_INITIALIZED)
        // through the listener, if one was given.
        if (!RdVECore.isInitialized()) {
            LogUtil.e("RdVECore not be initialized.................");
            if (listener != null)
                listener.onExportEnd(-10);
        } else {
            // An instance built into a playback view throws IllegalArgumentException; a separate
            // instance, for example from clone, is needed for export.
            if (mUsingByPlaybackView) {
                throw new IllegalArgumentException(
                        "Current object using for playback,Please create new one!");
            }

            // Created lazily and reused. releaseExportEditor sets it to null after every finished
            // export, so the next export creates a new editor.
            if (mExportEditor == null) {
                mExportEditor = new EnhanceVideoEditor(context);
            }
            // The authorization check runs before the editor is reset and filled.
            RdAuth.checkExport();
            mExportEditor.reset();

            // A true return exports at once. Otherwise the listener adds the MV fragment as a
            // use-all-scene fragment and then runs doExport itself.
            if (mApplyAEFragHandler.loadAEFragmentForMV(context, mCurrentMVId, mAddedScenes, new ApplyLottieHandler.AnimationLoadListener() {
                @Override
                public void onCompleted(AEFragmentInfoImpl aeFragmentInfo) {
                    if (aeFragmentInfo != null) {
                        aeFragmentInfo.setUseAllScene(true);
                        VirtualVideo.this.addAEFragment(aeFragmentInfo, 0, 0, true);
                    }
                    VirtualVideo.this.doExport(path, config, listener);
                }
            })) {
                doExport(path, config, listener);
            }
        }
        return this;
    }

    public interface PreviewSizeCallBack {
        /**
         * 经视频合成模式修改后真正的预览大小的回调接口
         *
         * @param outputSize 预览的视频大小
         */
        void onPreivewSize(Size outputSize);
    }

    /**
     * 异步获取经过视频合成模式修改后真正的预览大小
     *
     * @param videoView 传入的预览控件
     */
    public void asyncGetPreviewSize(VirtualVideoView videoView, PreviewSizeCallBack callBack) throws InvalidArgumentException {
        // Throws when the view, the callback or the scene list is missing or empty.
        if (videoView == null || callBack == null || mAddedScenes == null || mAddedScenes.size() == 0) {
            throw new InvalidArgumentException("asyncGetPreviewSize, param is null");
        } else {
            // With an MV, its fragment is loaded only to read an aspect ratio; unlike build, the
            // fragment is not added to the timeline here.
            if (mCurrentMVId != 0) {
                if (mApplyAEFragHandler.loadAEFragmentForMV(videoView.getContext(), mCurrentMVId, mAddedScenes, new ApplyLottieHandler.AnimationLoadListener() {
                    @Override
                    public void onCompleted(AEFragmentInfoImpl aeFragmentInfo) {
                        float aspectRatio = 0;
                        if (aeFragmentInfo != null) {
                            aspectRatio = aeFragmentInfo.getAspectRatio();
                        }

                        Size mOutputSize = new Size(0, 0);
                        // A local Size shadows the field, so this method never changes the
                        // instance's mOutputSize. The view's maximum side is the width and the
                        // height is 0, which makes it the maximum side that getMediaObjectOutSize
                        // scales to.
                        mOutputSize.set(videoView.getPreviewMaxWH(), 0);

                        getMediaObjectOutSize(mAddedScenes, aspectRatio, mOutputSize);
                        callBack.onPreivewSize(mOutputSize);
                    }
                })) {
                    Size mOutputSize = new Size(0, 0);
                    mOutputSize.set(videoView.getPreviewMaxWH(), 0);

                    // The loader returned true, so there is no fragment ratio, and 0 lets the
                    // scenes decide the aspect.
                    getMediaObjectOutSize(mAddedScenes, 0, mOutputSize);
                    callBack.onPreivewSize(mOutputSize);
                }
            } else {
                Size mOutputSize = new Size(0, 0);
                mOutputSize.set(videoView.getPreviewMaxWH(), 0);

                getMediaObjectOutSize(mAddedScenes, 0, mOutputSize);
                callBack.onPreivewSize(mOutputSize);
            }
        }
    }

    private void doExport(final String path, final VideoConfig config, final ExportListener listener) {
        boolean callSquare = false;
        // A square size is computed only when the config leaves the aspect ratio at 0.
        if (config.getAspectRatio() == 0.0f) {
            callSquare = config.isCalcSquareSize();
        }
        // Seeds the output size from the config; the build keeps its maximum side as the target.
        mOutputSize.set(config.getVideoWidth(), config.getVideoHeight());
        mExportEditor.setAudioNsLevel(mAudioNsLevel);

        isHWEncoder = config.isEnableHWEncoder();

        mExprotConfigAsp = config.getAspectRatio();

        // On Android Q and later, hardware decoding is turned off in the config for every export.
        boolean forceSWDecoder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        if (forceSWDecoder) {
            config.enableHWDecoder(false);
        }
        // 构建后输出分辨率可能改变，同步到导出配置
        build(mExportEditor, config.getAspectRatio(),
                callSquare, config.isEnableHWEncoder(), true);
        config.setVideoSize(mOutputSize.getWidth(), mOutputSize.getHeight());

        // A WatermarkBuilder takes precedence. Its view is saved as an image at the builder's
        // path, then a Watermark is made from that path and the builder's show rect. These steps
        // run after the build so that buildWatermark sees the final output size.
        if (mWatermarkBuilder != null) {
            VECoreUtils.viewSaveToImage(mWatermarkBuilder.getView(), mWatermarkBuilder.getPath());
            Watermark watermark = new Watermark(mWatermarkBuilder.getPath());
            watermark.setShowRect(mWatermarkBuilder.getShowRect());
            buildWatermark(watermark, mExportEditor);

        } else if (mWatermark != null) {
            buildWatermark(mWatermark, mExportEditor);
        }

        if (mTrailer != null)
            buildTrailer(mExportEditor);
        VideoConfiguration vc = config.getVideoConfiguration();
        // An empty path throws IllegalArgumentException here, after the editor has been filled.
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException(
                    "Export filepath is null.");
        }
        // Missing parent directories of the target file are created.
        File fp = new File(path).getParentFile();
        if (fp != null && !fp.exists())
            fp.mkdirs();
        // ExportHandler.isNeedExport checks whether anything in this project changes the source. A
        // returned media object whose path starts with "/" is copied to the target file instead of
        // encoded.
        final MediaObject src = ExportHandler.isNeedExport(config.getAspectRatio(),
                config.getVideoWidth(),
                mCurrentMVId,
                bFilterChanged, mAddedMusicList,
                mWatermarkBuilder, mTrailer,
                mAddedScenes, mExportDuration,
                mAddedSubtitles, mAddedMaskSubtitles, mAddedCaptions,
                mAddedMosaics, mBlendEffectObjects,
                mAnimationEffectsByVirtual, mAddedEffectsByVirtual,
                mAEFragTimeLineInfos, mCustomDrawList);
        LogUtil.i(TAG, "doExport :" + path + ">> " + src);
        if (src != null && src.getMediaPath().startsWith("/")) {
            listener.onExportStart();
            FileUtils.AsyncCopyFile(new File(src.getMediaPath()), new File(path), new FileUtils.IExport2() {

                @Override
                public boolean onProgress(int progress, int total) {
                    // Before the copy finishes, each progress call asks the listener to continue.
                    // A refusal ends with RESULT_EXPORT_CANCEL, and a failed authorization ends
                    // with RESULT_APPVERIFY_ERROR. The callback returns true on those paths, which
                    // have already reported an end.
                    if (progress < total) {
                        if (!listener.onExporting(progress, total)) {
                            releaseExportEditor();
                            listener.onExportEnd(RESULT_EXPORT_CANCEL);
                            return true;
                        }
                        if (!RdAuth.exportEnable()) {
                            releaseExportEditor();
                            android.util.Log.e(TAG, "onProgress: executeEx:" + RdAuth.exportFailedMsg());
                            listener.onExportEnd(RESULT_APPVERIFY_ERROR);
                            return true;
                        }
                    } else {
                        // Progress equal to the total (or beyond) counts as finished: the editor
                        // is released and RESULT_SUCCESS is reported.
                        releaseExportEditor();
                        listener.onExportEnd(RESULT_SUCCESS);
                    }
                    return false;
                }

                @Override
                public void onError() {
                    // A copy error is reported as RESULT_EXPORT_CANCEL, not as an error code.
                    releaseExportEditor();
                    listener.onExportEnd(RESULT_EXPORT_CANCEL);
                }
            });

        } else {
            // Everything else is encoded by the export editor.
            onEditorExport(path, config, vc, listener);
        }
    }

    private void onEditorExport(final String path, final VideoConfig config, final VideoConfiguration vc, final ExportListener listener) {
        int result = mExportEditor.save(path, config.getVideoDescription(), vc,
                config.getAudioConfiguration(),
                false, new EnhanceVideoEditor.OnSaveListener() {
                    // Keeps cancelSave on the editor from being called more than once, even when
                    // both the listener refusal and the authorization check ask for it.
                    private boolean cancelSave;

                    @Override
                    public void onSaveStart(EnhanceVideoEditor editor) {
                        listener.onExportStart();
                    }

                    @Override
                    public void onSaving(EnhanceVideoEditor editor, int vFrame,
                                         int vFrameTotal) {
                        if (!cancelSave) {
                            if (!listener.onExporting(vFrame, vFrameTotal)) {
                                cancelSave = true;
                                mExportEditor.cancelSave();
                            }
                            if (!RdAuth.exportEnable()) {
                                cancelSave = true;
                                mExportEditor.cancelSave();
                            }
                        }
                    }

                    @Override
                    public void onSavePost(EnhanceVideoEditor editor, int result) {
                        // The editor is released first. The engine's result is reported only while
                        // export stays authorized; otherwise RESULT_APPVERIFY_ERROR replaces it.
                        releaseExportEditor();
                        if (RdAuth.exportEnable()) {
                            listener.onExportEnd(result);
                        } else {
                            android.util.Log.e(TAG, "onSavePost: " + RdAuth.exportFailedMsg());
                            listener.onExportEnd(RESULT_APPVERIFY_ERROR);
                        }
                    }
                });
        // A negative result returned by save itself is reported at once; the save callbacks handle
        // every other outcome.
        if (result < RESULT_SUCCESS) {
            listener.onExportEnd(result);
        }
    }

    private void releaseExportEditor() {
        // Setting the field to null makes a later cancelExport do nothing and makes the next
        // export create a new editor.
        if (mExportEditor != null) {
            mExportEditor.release();
            mExportEditor = null;
        }
    }

    /**
     * leave up for compatibility
     *
     * @see #export(Context, String, VideoConfig, ExportListener)
     */
    @Deprecated
    public void save(Context context, String path, VideoConfig config,
                     final ExportListener listener) {
        export(context, path, config, listener);
    }

    /**
     * leave up for compatibility
     *
     * @see #cancelExport()
     */
    @Deprecated
    public void cancelSave() {
        cancelExport();
    }

    /**
     * cancel export
     */
    public VirtualVideo cancelExport() {
        // Has no effect when no export editor exists, for example after an export has ended.
        if (mExportEditor != null)
            mExportEditor.cancelSave();
        return this;
    }


    private void buildWatermark(Watermark water, EnhanceVideoEditor edit) {
        // Uses the current mOutputSize and scenes, so it must run after the build has computed the
        // size.
        VirtualVideoBuildUtils.buildWatermark(water, edit, mOutputSize, mAddedScenes);
    }

    private void buildTrailer(EnhanceEditorOrPlayerBase edit) {
        // The same helper serves the export editor and the preview player, since both are
        // EnhanceEditorOrPlayerBase.
        VirtualVideoBuildUtils.buildTrailer(edit, mTrailer);

    }

    /**
     * 清除素材源、音轨、资源等
     */
    public synchronized void reset() {
        // Returns the instance to a reusable empty state. mAudioNsLevel, mMVFilterEnabled, the
        // watermark, the WatermarkBuilder and the trailer are not touched.
        mExprotConfigAsp = -1;
        mLastPreviewAspectRatio = 0;
        mUsingByPlaybackView = false;
        removeMVMusic = false;
        mCurrentMVId = 0;
        mBlendEffectObjects.clear();
        for (VideoObject mo : mOriginalAudioList) {
            mo.recycle();
        }
        mOriginalAudioList.clear();
        for (AudioObject mo : mAddedOriginalAudioList) {
            mo.recycle();
        }
        mAddedOriginalAudioList.clear();
        for (AudioObject mo : mAudioObjectList) {
            mo.recycle();
        }
        mAudioObjectList.clear();
        for (AnimationEffects ae : mAnimationEffectsByVirtual) {
            ae.recycle();
        }
        mAnimationEffectsByVirtual.clear();
        mAddedEffectsByVirtual.clear();
        for (AnimationEffects ae : mAnimationWatermarkByVirtual) {
            ae.recycle();
        }
        mAnimationWatermarkByVirtual.clear();
        // Music objects are detached from their AudioObjects, which were already recycled through
        // the two audio lists above.
        for (Music m : mAddedMusicList) {
            m.setAudioObject(null);
        }
        mAddedMusicList.clear();
        // Runs after the AnimationEffects were recycled above, so clearEffects only drops emptied
        // references and the effect maps.
        clearEffects();
        for (M m : mEditingVideoObjects) {
            m.recycle();
        }
        mEditingVideoObjects.clear();
        final int count = mAddedScenes.size();
        // Every scene's media has its bound internal image object cleared before the scene list is
        // dropped, as addScene does for new scenes.
        for (int nTmp = 0; nTmp < count; nTmp++) {
            List<MediaObject> s = mAddedScenes.get(nTmp).getAllMedia();
            if (s != null) {
                final int len = s.size();
                for (int j = 0; j < len; j++) {
                    s.get(j).cleanBindedImageObjectInternal();
                }
            }
        }

        mAddedScenes.clear();
        // Subtitles and captions are unbound but not recycled here, so the caller's objects can be
        // added again.
        for (CaptionLiteObject m : mAddedSubtitles) {
            m.bindInternalObject(null);
        }
        mAddedSubtitles.clear();
        for (CaptionObject m : mAddedCaptions) {
            m.bindInternalObject(null);
        }
        mAddedCaptions.clear();
        for (DewatermarkObject m : mAddedMosaics) {
            m.recycle();
        }
        mAddedMosaics.clear();
        for (SEO item : mSEOList) {
            item.recycle();
        }
        mSEOList.clear();

        for (VisualM item : mMosaicList) {
            item.recycle();
        }
        mMosaicList.clear();

        for (CaptionLiteObject m : mAddedMaskSubtitles) {
            m.bindInternalObject(null);
        }

        mAddedMaskSubtitles.clear();
        if (mMVMS != null) {
            mMVMS.clear();
            mMVMS = null;
        }
        // Both editors are released and set to null, so the next getSnapshot builds a new snapshot
        // editor and the next export creates a new export editor.
        if (mExportEditor != null) {
            mExportEditor.release();
            mExportEditor = null;
        }
        if (mSnapshotBuildEditor != null) {
            mSnapshotBuildEditor.release();
            mSnapshotBuildEditor = null;
        }

        mFilterList.clear();
        this.mBackgroundMediaList.clear();
        this.enableTitlingAndSpEffectOuter = true;
        // Also resets the fragment handler's state for the listed fragments before the list is
        // emptied.
        clearAEFragments();
        if (mCustomDrawM != null) {
            mCustomDrawM.recycle();
            mCustomDrawM = null;
        }
        if (mAudioEffectConfig != null)
            mAudioEffectConfig.reset();
        if (mCustomDrawList != null) {
            mCustomDrawList.clear();
        }
        if (mAddedWaterList != null) {
            mAddedWaterList.clear();
        }
        // Asks the runtime for a garbage collection after the recycling above.
        System.gc();
    }

    /**
     * 仅仅克隆虚拟视频的基本数据(克隆场景、文字字幕等)
     *
     * @return VirtualVideo。不包含应用到正在预览的VirtualVideoView中，播放时等其他情况的数据
     */
    @Override
    public VirtualVideo clone() {
        // Copies scenes, captions, subtitles, mask subtitles, mosaics, the flat effect list,
        // background media, the MV id and custom drawing boards, each through its own clone.
        // Music, filters, fragments, the effect maps, the watermark and the trailer are not
        // copied.
        VirtualVideo videoSource = new VirtualVideo();
        int len = mAddedScenes.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                videoSource.mAddedScenes.add(mAddedScenes.get(i).clone());
            }
        }

        len = mAddedCaptions.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                videoSource.mAddedCaptions.add(mAddedCaptions.get(i).clone());
            }
        }
        len = mAddedSubtitles.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                videoSource.mAddedSubtitles.add(mAddedSubtitles.get(i).clone());
            }
        }
        len = mAddedMaskSubtitles.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                videoSource.mAddedMaskSubtitles.add(mAddedMaskSubtitles.get(i).clone());
            }
        }
        len = mAddedMosaics.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                videoSource.mAddedMosaics.add(mAddedMosaics.get(i).clone());
            }
        }

        len = mAddedEffectsByVirtual.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                videoSource.mAddedEffectsByVirtual.add(mAddedEffectsByVirtual.get(i).clone());
            }
        }
        len = this.mBackgroundMediaList.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                videoSource.mBackgroundMediaList.add(this.mBackgroundMediaList.get(i).clone());
            }
        }
        // setMV also clears the copy's MV effects, which are still empty at this point.
        videoSource.setMV(mCurrentMVId);
        len = this.mCustomDrawList.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                CustomDrawObject obj = mCustomDrawList.get(i).clone();
                // A custom drawing board whose clone returns null is left out of the copy.
                if (obj != null) {
                    videoSource.mCustomDrawList.add(obj);
                }
            }
        }
        return videoSource;
    }

    @Deprecated
    public void setVideoAnimation(boolean isVideoAnimation) {
        // Passed straight to the fragment handler.
        mApplyAEFragHandler.setIsVideoAnimation(isVideoAnimation);
    }

    /**
     * 设置字说模式
     *
     * @param isZishuo true:开启 false:关闭
     */
    public void setIsZishuo(boolean isZishuo) {
        // In zishuo mode, buildCustomDraw takes each fragment's intrinsic duration, instead of its
        // end time, as the timeline end.
        mApplyAEFragHandler.setIsZishuo(isZishuo);
    }

    /**
     * 构建生成预览状态,根据虚拟视屏列表,构建出预览/导出的视屏数据.<br>
     *
     * @param videoView 视屏控件
     * @throws InvalidStateException 如果没有初始化{@link RdVECore},抛出异常
     */
    public synchronized void build(final VirtualVideoView videoView
    ) throws InvalidStateException {
        // A null view is ignored. An uninitialized core reports error -10 through the view instead
        // of throwing.
        if (videoView == null) {
            return;
        }
        if (!RdVECore.isInitialized()) {
            LogUtil.e("RdVECore  not be initialized.................");
            videoView.onVideoViewError(-10, 0, "RdVECore  not be initialized");
            return;
        }
        // Remembered so that deleteSubtitleObject and updateSubtitleObject can work without a view
        // argument.
        this.mVirtualVideoView = videoView;
        mExtVirtualVideo.build(mVirtualVideoView);
        // On the listener path, the preview frame rate and, when a fragment loaded, the view's
        // aspect ratio are set before the sources are added. The immediate path sets neither.
        if (mApplyAEFragHandler.loadAEFragmentForMV(videoView.getContext(), mCurrentMVId, mAddedScenes, new ApplyLottieHandler.AnimationLoadListener() {
            @Override
            public void onCompleted(AEFragmentInfoImpl aeFragmentInfo) {
                mVirtualVideoView.setPreviewFrameRate(mApplyAEFragHandler.getFrameRate());
                if (aeFragmentInfo != null) {
                    videoView.setPreviewAspectRatio(
                            aeFragmentInfo.getAspectRatio());
                    aeFragmentInfo.setUseAllScene(true);
                    VirtualVideo.this.addAEFragment(aeFragmentInfo, 0, 0, true);
                }

                addAllDataSource(videoView);
            }
        })) {
            addAllDataSource(videoView);
        }
    }

    void onPlayerCompletion() {
        // Forwards playback completion to the fragment handler with the current fragment list.
        if (mApplyAEFragHandler != null) {
            mApplyAEFragHandler.onPlayerCompletion(mAEFragTimeLineInfos);
        }
    }

    private VirtualVideoView mVirtualVideoView;

    private void addAllDataSource(VirtualVideoView videoView) {
        // A view that held another VirtualVideo is reset before the sources are added.
        if (videoView.getVirtualVideo() != this) {
            videoView.reset();
        }
        // The view's maximum preview side is the width and the height is 0, so
        // getMediaObjectOutSize scales to that side at the view's aspect ratio.
        mOutputSize.set(videoView.getPreviewMaxWH(), 0);
        mLastPreviewAspectRatio = videoView.getPreviewAspectRatio();
        getMediaObjectOutSize(mAddedScenes, mLastPreviewAspectRatio, mOutputSize);
        List<VisualM> visualMGroups = new ArrayList<>();
        List<T> transGroups = new ArrayList<>();
        // A fragment that uses every scene replaces the scene media, so neither scene groups nor
        // transitions are built.
        if (!isAEFragmentUseAllScene()) {
            visualMGroups = applyTimeEffects2(videoView.getContext(), false);
            mEditingVideoGroupObjects.addAll(visualMGroups);
            transGroups = applyTransitions2();
        }
        buildBackgroundMedia(videoView.getContext(), visualMGroups, false);
        // buildSceneCustomDraw adds each scene fragment to mAEFragTimeLineInfos once, without
        // clearing it. Entries stay until clearAEFragments() or reset().
        buildSceneCustomDraw();
        buildCustomDraw(videoView.getContext(), visualMGroups, false);
        // Each build appends new AnimationEffects to mAnimationEffectsByVirtual without clearing
        // it first.
        List<AnimationEffects> list = applyFilterEffects(mAddedEffectsByVirtual);
        if (list.size() > 0) {
            mAnimationEffectsByVirtual.addAll(list);
        }
        for (VisualM visualMObject : visualMGroups) {
            videoView.addDataSource(visualMObject);
        }
        // Subtitle SEO objects, mosaic layers and watermark effects are rebuilt from the added
        // objects on every build.
        mSEOList.clear();
        mSEOList.addAll(applySubtitleObject());
        mMosaicList.clear();
        mMosaicList.addAll(applyMosaicSubtitleObject());
        mAnimationWatermarkByVirtual.clear();
        mAnimationWatermarkByVirtual.addAll(applywatermarkObject());
        for (AnimationEffects amf : list) {
            videoView.addDataSource(amf);
        }
        if (mCustomDrawM != null) {
            videoView.addDataSource(mCustomDrawM);
        }
        if (enableTitlingAndSpEffectOuter) {
            loadTitlingOuterMedia(videoView);

            for (SEO seo : mSEOList) {
                // SEO objects with an empty or reversed timeline are not added to the view;
                // removeSeo applies the same test when removing.
                if (seo.getTimelineFrom() < seo.getTimelineTo())
                    videoView.addDataSource(seo);
            }
        } else {
            for (SEO seo : mSEOList) {
                if (seo.getTimelineFrom() < seo.getTimelineTo())
                    videoView.addDataSource(seo);
            }
            loadTitlingOuterMedia(videoView);
        }
        int nTmp;
        // Sources are added in this order: visual groups, filter effects, the custom-draw layer,
        // titling and SEO layers in the order the flag chooses, original audio, music, and
        // transitions last.
        for (nTmp = 0; nTmp < mAddedOriginalAudioList.size(); nTmp++) {
            AudioObject audioObject = mAddedOriginalAudioList.get(nTmp);
            videoView.addDataSource(audioObject);
        }
        for (nTmp = 0; nTmp < mAudioObjectList.size(); nTmp++) {
            AudioObject audioObject = mAudioObjectList.get(nTmp);
            videoView.addDataSource(audioObject);
        }
        // 添加转场数据源
        for (T t : transGroups) {
            videoView.addDataSource(t);
        }

        // The preview size uses the maximum side of the computed output.
        videoView.setPreviewSize(mOutputSize.max(), videoView.getPreviewAspectRatio(), false);
        if (mTrailer != null)
            buildTrailer(videoView.getPlaybackPreview());
        videoView.setAudioNsLevel(mAudioNsLevel);
        videoView.addDataSourceFinished();
        // The view then seeks to the start, records this instance, and the instance is marked as
        // in use by playback, which blocks export.
        videoView.seekTo(0);
        videoView.setBuildVirtualVideo(this);
        mUsingByPlaybackView = true;
    }

    /**
     * 判断是否使用了全部的Scene
     */
    private boolean isAEFragmentUseAllScene() {
        // True as soon as any listed fragment is marked use-all-scene.
        for (AEFragTimeLineInfo info : mAEFragTimeLineInfos) {
            if (info.aeFragmentInfo.isUseAllScene()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each background media becomes an ImageObject or VideoObject with its duration in whole
     * milliseconds; other media types are skipped.
     */
    private void buildBackgroundMedia(Context context, List<VisualM> mGroupList, boolean isExport) {
        List<VisualM> backgroundList = new ArrayList<>();
        ImageObject ms;
        for (MediaObject mo : mBackgroundMediaList) {
            if (mo.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                ms = new ImageObject(mo.getMediaPath(), (int) (mo.getIntrinsicDuration() * 1000), mo.getWidthInternal(), mo.getHeightInternal());
            } else if (mo.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                ms = new VideoObject(mo.getMediaPath(), (int) (mo.getIntrinsicDuration() * 1000), mo.getWidthInternal(), mo.getHeightInternal(), mo.isHasAudio());
            } else {
                continue;
            }

            // The layout rect is the full output size, so this must run after the output size has
            // been computed.
            ApplyTimeEffectHandler.buildMedia(context, ms, mo, isExport, new Rect(0, 0, mOutputSize.width, mOutputSize.height), false);

            if (mo.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                VideoObject videoObject = (VideoObject) ms;
                int dura = videoObject.getTimelineTo() - videoObject.getTimelineFrom();
                // A video repeats when its timeline span is longer than its trimmed length; for
                // example, a 10000 ms timeline over a 4000 ms trim is repeated.
                if (dura > 0 && dura > videoObject.getTimeEnd() - videoObject.getTimeStart()) {
                    videoObject.enableRepeat(true);
                }
                videoObject.setAudioMute(mo.isAudioMute());
                videoObject.setMixFactor(mo.getMixFactor());
                videoObject.setSpeed(mo.getSpeed());

                videoObject.enableForceSW(mo.isForceSWDecoder());
                // 2: 独立音量, 0: 普通音量
                videoObject.setAudioType(mo.isIndependentMixFactor() ? 2 : 0);
            }

            backgroundList.add(ms);
        }
        // Inserted at index 0, so background media is added to the editor before the scene groups.
        mGroupList.addAll(0, backgroundList);
    }

    private void buildCustomDraw(Context context, List<VisualM> mGroupList, boolean isExport) {
        // Float.MIN_VALUE is the smallest positive float, so the end starts just above 0. For
        // example, fragments covering 2 to 5 and 3 to 7 give from 2, to 7, and a duration of 5.
        float timelineFrom = Float.MAX_VALUE, timelineTo = Float.MIN_VALUE;
        float curEn;
        List<CustomDrawTimeline> timelineList = new ArrayList<>();
        // The audio of the last build is taken out first, as the lists below are rebuilt anew.
        for (CustomDrawObject customDraw : mCustomDrawList) {
            mAddedOriginalAudioList.removeAll(customDraw.getOriginalAudios());
        }
        for (AEFragTimeLineInfo info : mAEFragTimeLineInfos) {
            mAddedOriginalAudioList.removeAll(info.getOriginalAudios());
        }
        // The fragments are prepared at the output's maximum side before their groups and audio
        // are read below.
        mApplyAEFragHandler.prepareAEFragTimeLineInfo(context, mAEFragTimeLineInfos, mOutputSize.max(), isExport);
        for (CustomDrawObject customDraw : mCustomDrawList) {
            timelineFrom = Math.min(customDraw.getTimelineFrom(), timelineFrom);
            timelineTo = Math.max(customDraw.getTimelineTo(), timelineTo);
            customDraw.fixMediaList(mOutputSize);
            mGroupList.addAll(customDraw.getMGroupList());
            // Audio from custom draws and AE fragments is appended to the original-audio list on
            // every build, in place of the last build's. It is then added with the other original
            // audio and follows setOriginalMixFactor and setMusicFilter.
            mAddedOriginalAudioList.addAll(customDraw.getOriginalAudios());
        }

        for (AEFragTimeLineInfo info : mAEFragTimeLineInfos) {
            timelineFrom = Math.min(timelineFrom, info.getStartTime());
            if (mApplyAEFragHandler.isZishuo()) {
                curEn = info.getIntrinsicDuration();
            } else {
                curEn = info.getEndTime();
            }
            timelineTo = Math.max(timelineTo, curEn);
            timelineList.add(info);
            mGroupList.addAll(info.getMGroupList());
            mAddedOriginalAudioList.addAll(info.getOriginalAudios());
        }
        // With neither custom drawing boards nor fragments, mCustomDrawM is left as it was.
        if (timelineList.size() > 0 || mCustomDrawList.size() > 0) {
            final float duration = timelineTo - timelineFrom;
            // The layer lasts the covered span in milliseconds, for example 5 s gives 5000.
            mCustomDrawM = new CustomDrawM((int) (1000 * duration)) {
                Paint mPaint = new Paint();

                @Override
                public void draw(Canvas canvas, float curTime) {
                    mPaint.setAntiAlias(true);
                    mPaint.setColor(Color.WHITE);
                    // curTime is multiplied by the span and compared with each object's own
                    // timeline bounds; for example, curTime 0.5 with a duration of 5 gives 2.5.
                    float currentPostion = curTime * duration;
                    final Rect rect = canvas.getClipBounds();
                    for (CustomDrawObject customDraw : mCustomDrawList) {
                        // Only drawing boards with a positive duration whose range contains the
                        // position are drawn, before any fragment timelines.
                        if (customDraw.getDuration() > 0 && customDraw.getTimelineFrom() <= currentPostion
                                && currentPostion <= customDraw.getTimelineTo()) {
                            CustomDrawTimelineHandler.drawCustomDrawObject(canvas, mExtVirtualVideo, customDraw, currentPostion, rect, mPaint);
                        }
                    }
                    for (CustomDrawTimeline timeline : timelineList) {
                        if (currentPostion >= timeline.getStartTime() && currentPostion <= timeline.getEndTime()) {
                            CustomDrawTimelineHandler.drawCustomTimeline(canvas, timeline, currentPostion, rect, mPaint);
                        }
                    }
                }
            };
            mCustomDrawM.setTimelineRange(0, (int) (1000 * duration));
            // Filters are attached in mFilterList order; the first one is flagged so that it
            // starts a new filter set.
            int len = mFilterList.size();
            for (int i = 0; i < len; i++) {
                final VisualFilterConfig vfc = mFilterList.get(i);
                mCustomDrawM.addFilterType(vfc.getId(), vfc.build(), i == 0);
            }
            mCustomDrawM.addFilterTypeFinished();
            // Binds the new layer to the helper that the draw callback passes to each drawing
            // board.
            mExtVirtualVideo.bindCustomDrawM(mCustomDrawM);
        }
    }


    private void buildSceneCustomDraw() {
        // Running total of the preceding scenes' durations. The compound assignment below
        // truncates each duration into this int.
        int sceneTLime = 0;
        final int sceneCount = mAddedScenes.size();
        for (int j = 0; j < sceneCount; j++) {
            final Scene scene = mAddedScenes.get(j);
            List<AEFragTimeLineInfo> list = scene.getAllAEFragmentList();
            if (list != null) {
                // Takes at most the first fragment of each scene, shifted by the total duration of
                // the scenes before it. For example, scenes of 3 and 4 with a fragment at 1 in the
                // second give 4.
                int end = Math.min(1, list.size());
                for (int k = 0; k < end; k++) {
                    AEFragTimeLineInfo tmp = list.get(k);
                    AEFragTimeLineInfo info = new AEFragTimeLineInfo(tmp.getAeFragmentInfo(), sceneTLime + tmp.getStartTime(), tmp.getDuration(), false);
                    // Keeps repeated builds from adding the same scene fragment twice.
                    if (!containsAEFragTimeLine(info))
                        mAEFragTimeLineInfos.add(info);
                }
            }
            sceneTLime += scene.getDuration();
        }
    }

    private boolean containsAEFragTimeLine(AEFragTimeLineInfo target) {
        // Matches by the same fragment instance and an equal start time; a copy of the fragment
        // counts as different.
        for (AEFragTimeLineInfo info : mAEFragTimeLineInfos) {
            if (info.getAeFragmentInfo() == target.getAeFragmentInfo()
                    && info.getStartTime() == target.getStartTime()) {
                return true;
            }
        }
        return false;
    }

    private synchronized void build(EnhanceVideoEditor edit,
                                    float fixedApectRatio,
                                    boolean calcSquareSize,
                                    boolean isHWEncoder,
                                    boolean isExport) {
        // Align is the hardware-encoder flag; calcSquare applies only when the export config left
        // the aspect at 0.
        getMediaObjectOutSize(mAddedScenes, fixedApectRatio, mOutputSize, isHWEncoder, calcSquareSize);
        List<VisualM> mGroupList = new ArrayList<>();
        List<T> transGroups = new ArrayList<>();
        if (!isAEFragmentUseAllScene()) {
            // Passes true as the snapshot argument for both the snapshot and the export build.
            mGroupList = applyTimeEffects2(edit.getContext(), true);
            mEditingVideoGroupObjects.addAll(mGroupList);
            transGroups = applyTransitions2();
        }
        // 添加背景/自定义画板
        buildBackgroundMedia(edit.getContext(), mGroupList, true);
        // Background media here is always built with isExport true, even for snapshots, while
        // buildCustomDraw receives the real flag.
        buildSceneCustomDraw();
        buildCustomDraw(edit.getContext(), mGroupList, isExport);

        List<AnimationEffects> list = applyFilterEffects(mAddedEffectsByVirtual);
        if (list.size() > 0) {
            mAnimationEffectsByVirtual.addAll(list);
        }

        for (VisualM visualMObject : mGroupList) {
            edit.addDataSource(visualMObject);
        }
        int nTmp;
        // Unlike the preview path, audio is added before the SEO layers, and SEO objects are added
        // without the timeline-length test.
        for (nTmp = 0; nTmp < mAddedOriginalAudioList.size(); nTmp++) {
            AudioObject audioObject = mAddedOriginalAudioList.get(nTmp);

            edit.addDataSource(audioObject);

        }
        for (nTmp = 0; nTmp < mAudioObjectList.size(); nTmp++) {
            AudioObject audioObject = mAudioObjectList.get(nTmp);
            edit.addDataSource(audioObject);
        }
        mSEOList.clear();
        mSEOList.addAll(applySubtitleObject());
        mMosaicList.clear();
        mMosaicList.addAll(applyMosaicSubtitleObject());
        mAnimationWatermarkByVirtual.clear();
        mAnimationWatermarkByVirtual.addAll(applywatermarkObject());

        for (AnimationEffects amf : list) {
            edit.addDataSource(amf);
        }
        if (mCustomDrawM != null) {
            edit.addDataSource(mCustomDrawM);
        }
        if (enableTitlingAndSpEffectOuter) {
            loadTitlingOuterMedia(edit);

            for (SEO seo : mSEOList) {
                edit.addDataSource(seo);
            }
        } else {
            for (SEO seo : mSEOList) {
                edit.addDataSource(seo);
            }
            loadTitlingOuterMedia(edit);
        }
        // 添加转场数据源
        for (T t : transGroups) {
            edit.addDataSource(t);
        }
    }

    private void loadBgMedia(EnhanceEditorOrPlayerBase edit) {
        ThemeInfo mv = RdVECore.getCurrentMV(mCurrentMVId);
        if (mv != null && edit != null) {
            List<M> bgMediaList = mv.getBgMedia();
            if (bgMediaList != null) {
                for (M ms : bgMediaList) {
                    edit.addDataSource(ms);
                }
            }
        }
    }

    private void loadTitlingOuterMedia(EnhanceEditorOrPlayerBase edit) {
        loadTitlingOuterMedia(edit, null);
    }

    private void loadTitlingOuterMedia(VirtualVideoView videoView) {
        loadTitlingOuterMedia(null, videoView);
    }

    private void loadTitlingOuterMedia(EnhanceEditorOrPlayerBase edit, VirtualVideoView videoView) {
        ThemeInfo mv;
        // MV id 0 builds a fresh ThemeInfo from the MV effects added with addMVEffect; otherwise
        // the registered MV for the id is used, and a null result skips MV layers and music.
        if (mCurrentMVId == 0) {
            mv = new ThemeInfo();
            MVUtil.getInstance().getConfig(mv, mBlendEffectObjects);
        } else
            mv = RdVECore.getCurrentMV(mCurrentMVId);
        if (mv != null) {
            // mMVMS is replaced on every call and then refiltered below.
            mMVMS = mv.toMediaObjects(true, removeMVMusic);
            if (mMVMS != null) {
                if (edit != null) {
                    for (M ms : mMVMS) {
                        edit.addDataSource(ms);
                    }
                } else if (videoView != null) {
                    for (M ms : mMVMS) {
                        videoView.addDataSource(ms);
                    }
                }
                applyMVFilterList();
            }

            List<M> mvMusic = RdVECore.getMVMusic(mv, removeMVMusic);
            if (mvMusic != null) {
                float fDuration = getDuration();
                for (M music : mvMusic) {
                    // 未指定时间线的MV音乐铺满整个时长
                    if (fDuration > 0 && music.getTimelineFrom() == music.getTimelineTo() && music.getTimelineTo() == 0) {
                        music.setTimelineRange(0, (int) (fDuration * 1000));
                    }
                    if (edit != null) {
                        edit.addDataSource(music);
                    } else if (videoView != null) {
                        videoView.addDataSource(music);
                    }
                }
            }
        }

        // When both targets are given, the editor wins; this method only ever receives one of
        // them.
        for (BlendVisualM m : mMosaicList) {
            if (edit != null)
                edit.addDataSource(m);
            else if (videoView != null)
                videoView.addDataSource(m);
        }

        // Mask subtitles are turned into new layers on every call, not stored.
        for (BlendVisualM m : applyMaskSubtitleObject()) {
            if (edit != null)
                edit.addDataSource(m);
            else if (videoView != null)
                videoView.addDataSource(m);
        }
        for (AnimationEffects m : mAnimationWatermarkByVirtual) {
            if (edit != null)
                edit.addDataSource(m);
            else if (videoView != null)
                videoView.addDataSource(m);
        }
    }

    private void applyMVFilterList() {
        // Does nothing unless MV filtering is enabled and MV layers exist; non-visual MV media
        // such as music is skipped.
        if (mMVFilterEnabled && mMVMS != null && mMVMS.size() > 0) {
            for (M m : mMVMS) {
                if (m instanceof VisualM) {
                    VisualM vm = (VisualM) m;
                    for (int i = 0; i < mFilterList.size(); i++) {
                        vm.addFilterType(mFilterList.get(i).getId(),
                                mFilterList.get(i).build(), i == 0);
                    }
                    vm.addFilterTypeFinished();
                }
            }
        }
    }

    private void applyLottieFilterList() {
        // Does nothing before buildCustomDraw has created the custom-draw layer.
        if (mCustomDrawM != null) {
            for (int i = 0; i < mFilterList.size(); i++) {
                mCustomDrawM.addFilterType(mFilterList.get(i).getId(),
                        mFilterList.get(i).build(), i == 0);
            }
            mCustomDrawM.addFilterTypeFinished();
        }
    }


    /**
     * 更新音频数据源
     *
     * @param videoView 视屏控件
     */
    public synchronized void updateMusic(VirtualVideoView videoView) {
        // The null entry with true is passed first, then original audio followed by music with
        // false, the same order the builds use.
        videoView.addAudioSource(null, true);
        int nTmp;
        for (nTmp = 0; nTmp < mAddedOriginalAudioList.size(); nTmp++) {
            AudioObject audioObject = mAddedOriginalAudioList.get(nTmp);
            videoView.addAudioSource(audioObject, false);
        }
        for (nTmp = 0; nTmp < mAudioObjectList.size(); nTmp++) {
            AudioObject audioObject = mAudioObjectList.get(nTmp);
            videoView.addAudioSource(audioObject, false);
        }
    }

    /**
     * 更新滤镜数据源
     *
     * @param videoView 视屏控件
     */
    public void updateEffects(VirtualVideoView videoView) {
        // Old effects are removed from the view and recycled before new ones are built, so the
        // view never holds both sets.
        for (AnimationEffects ae : mAnimationEffectsByVirtual) {
            videoView.removePreparedSource(ae, false);
            ae.recycle();
        }
        mAnimationEffectsByVirtual.clear();

        List<AnimationEffects> amgs = applyFilterEffects(mAddedEffectsByVirtual);
        if (amgs.size() > 0) {
            mAnimationEffectsByVirtual.addAll(amgs);
            for (AnimationEffects amf : amgs) {
                // New effects are inserted relative to the filter-effect anchor from
                // getInsertAt(2).
                videoView.addOrUpdateSource(amf, getInsertAt(2), false, false);
            }
        }
        videoView.refresh();
    }

    /**
     * 更新滤镜数据源
     *
     * @param videoView 视屏控件
     */
    public void updateEffects(VirtualVideoView videoView, MediaObject mediaObject) {
        // Works on one media object's own effects: its old AnimationEffects are removed and
        // recycled, then rebuilt from its effect resources.
        List<AnimationEffects> amgs = mediaObject.getInternalObj().getAnimationEffects();
        if (amgs != null) {
            for (AnimationEffects ae : amgs) {
                videoView.removePreparedSource(ae, false);
                ae.recycle();
            }
            mediaObject.getInternalObj().setAnimationEffects(null);
        }

        amgs = applyFilterEffects(mediaObject.getInternalObj().getEffectResouces());
        if (amgs.size() > 0) {
            mediaObject.getInternalObj().setAnimationEffects(amgs);
        }
        for (AnimationEffects amf : amgs) {
            videoView.addOrUpdateSource(amf, getInsertAt(2), false, false);
        }
        videoView.refresh();
    }

    /**
     * 更新字幕动画数据源,并加入SEO集合
     *
     * @param videoView
     * @param captionObject
     */
    public void updateCaption(VirtualVideoView videoView, CaptionObject captionObject) {
        // Adds the caption if it is new, then removes the SEO objects from its previous binding
        // before building new ones.
        if (captionObject != null && videoView != null) {
            if (!mAddedCaptions.contains(captionObject))
                mAddedCaptions.add(captionObject);
            removeObj(videoView, captionObject);

            LinkedHashMap<String, ArrayList<SEO>> maps = new LinkedHashMap<String, ArrayList<SEO>>();

            List<CaptionLiteObject> subs = captionObject.getList();
            // The shared caption handler is resized to the current output before any SEO objects
            // are created.
            captionHandler.initSize(this.mOutputSize);
            for (CaptionLiteObject sub : subs) {
                ArrayList<SEO> temp = captionHandler.createSubtitleEffectsByCaptionAnimation(sub);
                maps.put(sub.getPath(), temp);
                mSEOList.addAll(temp);
            }

            captionObject.bindInternalObject(maps);
            Set<Map.Entry<String, ArrayList<SEO>>> sets = maps.entrySet();
            for (Map.Entry<String, ArrayList<SEO>> list : sets) {
                if (list != null) {
                    for (SEO item : list.getValue()) {
                        // Only SEO objects with a positive timeline length are inserted, anchored
                        // by getInsertAt(1).
                        if (item != null && item.getTimelineFrom() < item.getTimelineTo())
                            videoView.addOrUpdateSource(item, getInsertAt(1), false, false);
                    }
                }
            }
        }
    }

    /**
     * 删除字幕动画集合数据源，并在视屏控件的数据源中删除SEO集合
     *
     * @param videoView
     * @param captionObject
     */
    public void deleteCaption(VirtualVideoView videoView, CaptionObject captionObject) {
        if (captionObject != null && videoView != null) {
            // The view is required; without one, the caption stays in the list.
            if (mAddedCaptions.contains(captionObject))
                mAddedCaptions.remove(captionObject);
            removeObj(videoView, captionObject);
        }
    }

    /**
     * 删除去字幕、马赛克、水印数据源
     *
     * @param videoView
     * @param dewater
     */
    public void deleteDewatermark(VirtualVideoView videoView, DewatermarkObject dewater) {
        // Works without a view as well; removeObj then skips the view calls.
        if (dewater != null) {
            if (mAddedMosaics.contains(dewater))
                mAddedMosaics.remove(dewater);

            removeObj(videoView, dewater);
        }
    }

    /**
     * 删除字幕数据源，并在视屏控件的数据源中删除SEO对象
     *
     * @param videoView
     * @param captionLiteObject
     */
    public void deleteSubtitleObject(VirtualVideoView videoView, CaptionLiteObject captionLiteObject) {
        if (captionLiteObject != null) {
            if (mAddedSubtitles.contains(captionLiteObject))
                mAddedSubtitles.remove(captionLiteObject);

            removeObj(videoView, captionLiteObject);
        }
    }

    /**
     * 删除字幕数据源
     *
     * @param captionLiteObject
     */
    public void deleteSubtitleObject(CaptionLiteObject captionLiteObject) {
        // Uses the view from the last build(VirtualVideoView); before any build this is null, and
        // only the list and binding are updated.
        deleteSubtitleObject(mVirtualVideoView, captionLiteObject);
    }

    /**
     * 更新字幕数据源，并在视屏控件的数据源中更新SEO对象
     *
     * @param videoView
     * @param captionLiteObject
     */
    public void updateSubtitleObject(VirtualVideoView videoView, CaptionLiteObject captionLiteObject) {
        if (captionLiteObject != null && videoView != null) {
            if (!mAddedSubtitles.contains(captionLiteObject))
                mAddedSubtitles.add(captionLiteObject);

            removeObj(videoView, captionLiteObject);

            // SEO objects are created for the current output size; a null result leaves the
            // subtitle unbound.
            List<SEO> temp = CaptionEffectHandler.createSubtitleEffectsByAnimationObject(captionLiteObject, mOutputSize);
            if (temp != null) {
                mSEOList.addAll(temp);
                captionLiteObject.bindInternalObject(temp);
                int len = temp.size();
                for (int i = 0; i < len; i++) {
                    SEO seo = temp.get(i);
                    if (seo.getTimelineFrom() < seo.getTimelineTo())
                        videoView.addOrUpdateSource(seo, getInsertAt(1), false, false);
                }
            }
        }
    }

    /**
     * 更新字幕数据源，并在视屏控件的数据源中更新SEO对象
     *
     * @param captionLiteObject
     */
    public void updateSubtitleObject(CaptionLiteObject captionLiteObject) {
        updateSubtitleObject(mVirtualVideoView, captionLiteObject);
    }

    private void removeObj(VirtualVideoView videoView, CaptionLiteObject obj) {

        // A subtitle binding is either one SEO or a list of them; the binding is cleared before
        // the SEO objects are recycled.
        Object temp = obj.getBindInternalObject();
        if (temp != null) {
            obj.bindInternalObject(null);
            if (temp instanceof SEO) {
                if (videoView != null)
                    removeSeo(videoView, (SEO) temp);
            } else if (temp instanceof List) {

                @SuppressWarnings("unchecked")
                List<SEO> list = (List<SEO>) temp;
                if (list != null) {
                    final int len = list.size();
                    if (videoView != null) {
                        for (int i = 0; i < len; i++) {
                            removeSeo(videoView, list.get(i));
                        }

                    }
                    list.clear();
                }
            }
        }

    }

    private void removeSeo(VirtualVideoView videoView, SEO obj) {
        if (obj != null) {
            // The SEO is dropped from mSEOList and is removed from the view only if it was added
            // there under the same positive-length rule. It is then recycled.
            mSEOList.remove(obj);
            if (obj.getTimelineFrom() < obj.getTimelineTo())
                videoView.removePreparedSource(obj, false);
            obj.recycle();
        }
    }

    private void removeObj(VirtualVideoView videoView, CaptionObject obj) {

        // A caption binding is the path-to-SEO-list map built by updateCaption or by the subtitle
        // build.
        Object temp = obj.getBindInternalObject();
        if (temp != null) {
            obj.bindInternalObject(null);

            @SuppressWarnings("unchecked")
            HashMap<String, ArrayList<SEO>> maps = (HashMap<String, ArrayList<SEO>>) temp;
            Set<Map.Entry<String, ArrayList<SEO>>> sets = maps.entrySet();
            for (Map.Entry<String, ArrayList<SEO>> list : sets) {
                if (list != null) {

                    for (SEO item : list.getValue()) {
                        if (item != null) {
                            // The view removal is tied to the SEO still being in mSEOList; the
                            // item is recycled either way.
                            if (mSEOList.remove(item))
                                videoView.removePreparedSource(item, false);
                            item.recycle();
                        }

                    }
                    list.getValue().clear();
                }
            }
            maps.clear();
        }

    }

    private void removeObj(VirtualVideoView videoView, DewatermarkObject obj) {
        // The binding is cleared first. A watermark binding is an AnimationEffects, and a mosaic
        // or blur binding is an ExtMosaic whose layer is also dropped from mMosaicList.
        Object tmp = obj.getBindInternalObject();
        obj.bindInternalObject(null);
        if (tmp instanceof AnimationEffects) {
            AnimationEffects ae = (AnimationEffects) tmp;
            mAnimationWatermarkByVirtual.remove(ae);
            if (videoView != null)
                videoView.removePreparedSource(ae, false);
            ae.recycle();
        } else if (tmp instanceof ExtMosaic) {
            ExtMosaic extMosaic = (ExtMosaic) tmp;
            if (videoView != null)
                videoView.removePreparedSource(extMosaic.getBlendVisualM(), false);
            mMosaicList.remove(extMosaic.getBlendVisualM());
            extMosaic.recycle();
        }
    }

    /**
     * 更新马赛克数据源
     *
     * @param videoView
     * @param obj
     */
    public void updateDewatermark(VirtualVideoView videoView, DewatermarkObject obj) {

        if (obj != null && videoView != null) {
            // The old binding is removed first, so repeated updates replace the layer instead of
            // stacking new ones.
            removeObj(videoView, obj);

            if (!mAddedMosaics.contains(obj))
                mAddedMosaics.add(obj);
            // Mosaic and blur objects get a new layer appended to mMosaicList, which is inserted
            // at the mosaic anchor only when its SEO has a positive timeline length.
            if (obj.getType() == DewatermarkObject.Type.mosaic || obj.getType() == DewatermarkObject.Type.blur) {
                applyMOSubtitle(obj, mMosaicList);
                Object o = obj.getBindInternalObject();
                if (o != null && o instanceof ExtMosaic) {
                    ExtMosaic extMosaic = (ExtMosaic) o;
                    SEO seo = extMosaic.getSEO();
                    if (seo.getTimelineFrom() < seo.getTimelineTo()) {
                        videoView.addOrUpdateSource(extMosaic.getBlendVisualM(), getInsertAt(3), false, false);
                    }
                }
            } else if (obj.getType() == DewatermarkObject.Type.watermark) {
                // Watermark objects get a new effect inserted at the watermark anchor; only this
                // branch refreshes the view.
                AnimationEffects ae = obj.createEffect();
                if (ae != null) {
                    obj.bindInternalObject(ae);
                    mAnimationWatermarkByVirtual.add(ae);
                    videoView.addOrUpdateSource(ae, getInsertAt(4), false, false);
                }
                videoView.refresh();
            }
        }
    }

    /**
     * 设置视频降噪等级
     *
     * @param level 降噪等级，取值范围[0, 3]
     * @return boolean 是否设置成功，只有在level在支持的范围内，才返回true
     * @see #getAudioNsLevel()
     */
    public boolean setAudioNsLevel(final int level) {
        // Accepts 0 to 3 inclusive; for example, 4 returns false and keeps the old level. The
        // level is applied at the next build or export.
        boolean bRet = level >= 0 && level <= 3;
        if (bRet) {
            mAudioNsLevel = level;
        }
        return bRet;
    }

    /**
     * 获取视频降噪等级,若没有进行过set赋值,则为0
     *
     * @see #setAudioNsLevel(int)
     */
    public int getAudioNsLevel() {
        return mAudioNsLevel;
    }

    /**
     * 设置视频原音的音乐滤镜
     *
     * @param path            原视频地址
     * @param musicFilterType
     * @return
     */
    public VirtualVideo setMusicFilter(String path, MusicFilterType musicFilterType) {
        // Uses a pitch of 0.5.
        setMusicFilter(path, musicFilterType, 0.5f);
        return this;
    }

    /**
     * 设置原音效果
     *
     * @param path            原视频地址
     * @param musicFilterType
     * @param pitch           人声音高，专用效果，取值范围[0.0f, 1.0f]
     * @return
     */
    public VirtualVideo setMusicFilter(String path, MusicFilterType musicFilterType, float pitch) {
        return setMusicFilter(path, musicFilterType, pitch, null, null);
    }

    /**
     * 设置原音效果
     *
     * @param path
     * @param musicFilterType
     * @param pitch           人声音高，专用效果，取值范围[0.0f, 1.0f]
     * @param echoOption      回声处理，指定人声的delay、decay数组
     * @param reverbOption    混响，指定人声的delay、decay数组
     * @return
     */
    public VirtualVideo setMusicFilter(String path,
                                       MusicFilterType musicFilterType,
                                       float pitch,
                                       MusicFilterType.MusicReverbOption[] echoOption,
                                       MusicFilterType.MusicReverbOption[] reverbOption) {
        // Applied by the helper to both the original-audio lists for the given source path.
        VirtualVideoBuildUtils.setMusicFilter(mOriginalAudioList, mAddedOriginalAudioList, path, musicFilterType, pitch, echoOption, reverbOption);
        return this;
    }


    /**
     * 设置所有的背景音乐效果
     */
    public VirtualVideo setMusicFilter(MusicFilterType musicFilterType) {
        setMusicFilter(musicFilterType, 0.5f);
        return this;
    }

    /**
     * 设置所有的背景音乐效果
     *
     * @param musicFilterType {@link MusicFilterType}
     * @param pitch           人声音高，专用效果，取值范围[0.0f, 1.0f]
     */
    public VirtualVideo setMusicFilter(MusicFilterType musicFilterType, float pitch) {
        return setMusicFilter(musicFilterType, pitch, null, null);
    }

    /**
     * 设置音乐效果
     *
     * @param musicFilterType
     * @param pitch
     * @param echoOption
     * @param reverbOption
     */
    public VirtualVideo setMusicFilter(MusicFilterType musicFilterType, float pitch, MusicFilterType.MusicReverbOption[] echoOption, MusicFilterType.MusicReverbOption[] reverbOption) {

        // A null filter type is treated as MUSIC_FILTER_NORMAL.
        if (musicFilterType == null) {
            musicFilterType = MusicFilterType.MUSIC_FILTER_NORMAL;
        }
        mAudioEffectConfig.setMusicFilterType(musicFilterType);
        boolean custom = musicFilterType == MusicFilterType.MUSIC_FILTER_CUSTOM;
        if (custom) {
            // Only the custom filter stores a pitch, clamped to 0..1: 1.4 becomes 1.0 and -0.2
            // becomes 0.
            mAudioEffectConfig.setPitch(Math.min(1f, Math.max(0, pitch)), echoOption, reverbOption);
        }
        // 应用原音
        for (int nTmp = 0; nTmp < mOriginalAudioList.size(); nTmp++) {
            final VideoObject audioObject = mOriginalAudioList.get(nTmp);
            // Custom filters get parameters built from the audio effect config; every other type
            // passes null.
            audioObject.setAudioFilterType(musicFilterType.ordinal(), custom ? ApplyTimeEffectHandler.getAudioPitch(mAudioEffectConfig) : null);
        }
        // 应用提取的原音
        for (int nTmp = 0; nTmp < mAddedOriginalAudioList.size(); nTmp++) {
            final AudioObject audioObject = mAddedOriginalAudioList.get(nTmp);
            audioObject.setAudioFilterType(musicFilterType.ordinal(), custom ? ApplyTimeEffectHandler.getAudioPitch(mAudioEffectConfig) : null);
        }
        // 应用背景音乐
        for (int nTmp = 0; nTmp < mAddedMusicList.size(); nTmp++) {
            // Music objects receive the config's current pitch, which for a non-custom type is
            // whatever an earlier custom call stored.
            mAddedMusicList.get(nTmp).setMusicFilter(musicFilterType, mAudioEffectConfig.getAudioPitch());
        }
        return this;
    }


    /**
     * 设置添加的原音音乐(包括视频和添加的原音)的音量
     *
     * @param originalMixFactor
     */
    public void setOriginalMixFactor(int originalMixFactor) {
        // Changes every original-sound object, both scene audio and added originals, but not
        // background music.
        int nTmp;

        for (nTmp = 0; nTmp < mOriginalAudioList.size(); nTmp++) {
            final VideoObject audioObject = mOriginalAudioList.get(nTmp);
            audioObject.setMixFactor(originalMixFactor);
        }
        for (nTmp = 0; nTmp < mAddedOriginalAudioList.size(); nTmp++) {
            final AudioObject audioObject = mAddedOriginalAudioList.get(nTmp);
            audioObject.setMixFactor(originalMixFactor);
        }
    }

    /**
     * 设置指定媒体文件的原音音量
     *
     * @param audioMedia        媒体文件地址
     * @param originalMixFactor
     */
    public void setOriginalMixFactor(String audioMedia, int originalMixFactor) {
        // Matches by exact media file path; an empty path changes nothing.
        if (!TextUtils.isEmpty(audioMedia)) {
            int nTmp;
            for (nTmp = 0; nTmp < mOriginalAudioList.size(); nTmp++) {
                final VideoObject videoObject = mOriginalAudioList.get(nTmp);
                if (audioMedia.equals(videoObject.getMediaFilePath())) {
                    videoObject.setMixFactor(originalMixFactor);
                }
            }
            for (nTmp = 0; nTmp < mAddedOriginalAudioList.size(); nTmp++) {
                final AudioObject audioObject = mAddedOriginalAudioList.get(nTmp);
                if (audioMedia.equals(audioObject.getMediaFilePath())) {
                    audioObject.setMixFactor(originalMixFactor);
                }
            }
        }
    }

    /**
     * 设置背景音乐的音量
     *
     * @param musicMixFactor
     */
    public void setMusicMixFactor(int musicMixFactor) {
        // Changes only the non-original music objects.
        for (int nTmp = 0; nTmp < mAudioObjectList.size(); nTmp++) {
            final AudioObject audioObject = mAudioObjectList.get(nTmp);
            audioObject.setMixFactor(musicMixFactor);
        }
    }

    @Deprecated
    private List<M> applyTimeEffects(Context context, boolean snapshot) {
        mEditingVideoObjects.clear();
        mOriginalAudioList.clear();
        BuildHelper helper = new BuildHelper(mOutputSize, mExprotConfigAsp, isHWEncoder, mExportDuration, mOriginalAudioList,
                mAddedOriginalAudioList, mAddedScenes, mApplyAEFragHandler, mAddedEffectsByVirtual, mAudioEffectConfig);
        helper.applyTimeEffects(context, snapshot, mEditingVideoObjects);
        return mEditingVideoObjects;
    }

    private List<VisualM> applyTimeEffects2(Context context, boolean snapshot) {
        // Both editing lists are cleared before the new pass. The helper receives the current
        // output size, export aspect, encoder flag and export duration, together with the shared
        // audio, scene and effect lists.
        mEditingVideoGroupObjects.clear();
        mEditingVideoObjects.clear();
        BuildHelper helper = new BuildHelper(mOutputSize, mExprotConfigAsp, isHWEncoder, mExportDuration, mOriginalAudioList,
                mAddedOriginalAudioList, mAddedScenes, mApplyAEFragHandler, mAddedEffectsByVirtual, mAudioEffectConfig);
        return helper.applyTimeEffects2(context, snapshot);
    }

    private List<AnimationEffects> applyFilterEffects(List<EffectResource> list) {
        // Builds one set of AnimationEffects for the given resources.
        return VirtualVideoBuildUtils.applyFilterEffects(list);
    }

    private List<SEO> applySubtitleObject() {
        // Builds SEO objects for the plain subtitles and the caption animations at the current
        // output size.
        return VirtualVideoBuildUtils.applySubtitleObject(mAddedSubtitles, mOutputSize, captionHandler, mAddedCaptions);
    }

    private List<BlendVisualM> applyMaskSubtitleObject() {
        // Builds the mask-subtitle layers at the current output size.
        return VirtualVideoBuildUtils.applyMaskSubtitleObject(mAddedMaskSubtitles, mOutputSize);
    }

    private void applyMOSubtitle(DewatermarkObject obj, List<BlendVisualM> list) {
        if (obj.getType() == DewatermarkObject.Type.mosaic || obj.getType() == DewatermarkObject.Type.blur) {
            // An object without a lite subtitle produces no layer. The timeline values are
            // converted from seconds to milliseconds, and the ExtMosaic is bound to the object so
            // that removeObj can find it.
            CaptionLiteObject liteObject = obj.getLiteObject();
            if (liteObject != null) {
                SEO seo = CaptionEffectHandler.createSubtitleEffectsObject(liteObject, mOutputSize);
                ExtMosaic extMosaic = new ExtMosaic(seo,

                        MiscUtils.s2ms(obj.getTimelineStart()),
                        MiscUtils.s2ms(obj.getTimelineEnd()),
                        obj.getType(),
                        obj.getValue());
                obj.bindInternalObject(extMosaic);
                BlendVisualM cs = extMosaic.createBlendVisualM();
                list.add(cs);
            }
        }
    }

    private List<BlendVisualM> applyMosaicSubtitleObject() {
        List<BlendVisualM> list = new ArrayList<BlendVisualM>();
        // Each mosaic or blur object gets a new binding and layer; other types are skipped by
        // applyMOSubtitle.
        int len = mAddedMosaics.size();
        for (int i = 0; i < len; i++) {
            applyMOSubtitle(mAddedMosaics.get(i), list);
        }
        return list;
    }

    private List<AnimationEffects> applywatermarkObject() {
        List<AnimationEffects> list = new ArrayList<AnimationEffects>();
        int len = mAddedMosaics.size();
        for (int i = 0; i < len; i++) {
            DewatermarkObject obj = mAddedMosaics.get(i);
            // Each watermark-type object gets a new effect, which is bound to the object and
            // collected.
            if (obj.getType() == DewatermarkObject.Type.watermark) {
                AnimationEffects ae = obj.createEffect();
                obj.bindInternalObject(ae);
                list.add(ae);
            }
        }
        return list;
    }


    /**
     * 添加MV特效。
     *
     * @param filterEffect 需要添加的特效元素
     */
    public void addMVEffect(BlendEffectObject filterEffect) {
        // Effects are used only while the MV id is 0 and are discarded by setMV.
        mBlendEffectObjects.add(filterEffect);
    }


    /**
     * 添加序列帧对象
     *
     * @param afi {@link AEFragmentInfo}
     * @return
     */
    public VirtualVideo addAEFragment(AEFragmentInfo afi) {
        // Places the fragment at 0 with duration 0, not marked as coming from an MV.
        return addAEFragment(afi, 0, 0, false);
    }

    /**
     * 添加序列帧对象
     *
     * @param afi       {@link AEFragmentInfo} 序列帧数据
     * @param timelineStart 在虚拟视频处播放开始的时间点
     * @return
     */
    public VirtualVideo addAEFragment(AEFragmentInfo afi, float timelineStart) {
        return addAEFragment(afi, timelineStart, 0);
    }

    /**
     * 添加序列帧对象
     *
     * @param afi       {@link AEFragmentInfo} 序列帧数据
     * @param timelineStart 在VirtualVideo处播放开始时间点
     * @param duration  播放时长
     * @return
     */
    public VirtualVideo addAEFragment(AEFragmentInfo afi, float timelineStart, float duration) {
        return addAEFragment(afi, timelineStart, duration, false);
    }

    private VirtualVideo addAEFragment(AEFragmentInfo afi, float startTime, float duration, boolean isFromMV) {
        // The fragment must be an AEFragmentInfoImpl, since it is cast. A use-all-scene fragment
        // added by the caller switches the MV off; fragments loaded for an MV keep the MV id.
        this.mAEFragTimeLineInfos.add(new AEFragTimeLineInfo((AEFragmentInfoImpl) afi, startTime, duration, isFromMV));
        if (afi.isUseAllScene() && !isFromMV) {
            mCurrentMVId = 0;
        }
        return this;
    }

    /**
     * 清空序列帧对象
     *
     * @return
     */
    public VirtualVideo clearAEFragments() {
        // The handler is reset with the current fragments before the list is emptied, so it still
        // sees them.
        mApplyAEFragHandler.reset(mAEFragTimeLineInfos);
        mAEFragTimeLineInfos.clear();
        return this;
    }

    /**
     * 添加转场数据
     *
     * @return
     */
    private List<T> applyTransitions() {
        return VirtualVideoBuildUtils.applyTransitions(mAddedScenes, mEditingVideoObjects);
    }

    /**
     * 添加转场数据
     */
    private List<T> applyTransitions2() {
        // Uses the groups from the latest applyTimeEffects2 pass.
        return VirtualVideoBuildUtils.applyTransitions2(mAddedScenes, mEditingVideoGroupObjects);
    }

    /**
     * 创建场景对象
     *
     * @return {@link Scene}
     */
    public static Scene createScene() {
        return new Scene();
    }

    /**
     * 创建音乐对象
     *
     * @return {@link Music}
     */
    public static Music createMusic(String musicPath) {
        return new Music(musicPath);
    }

    /**
     * 设置导出时长(秒)
     */
    public void setExportDuration(float exportDuration) {
        // Seconds are truncated to whole milliseconds: 12.3456 becomes 12345.
        mExportDuration = (int) (exportDuration * 1000);
    }


    /**
     * 获取媒体信息
     *
     * @param videoPath  视频路径
     * @param videoRatio 视频配置
     * @return 时长
     * @see #getMediaInfo(String, VideoConfig, boolean)
     **/

    public static float getMediaInfo(String videoPath, VideoConfig videoRatio) {
        // Asks for the basic information only.
        return getMediaInfo(videoPath, videoRatio, false);
    }

    /**
     * 获取媒体信息
     *
     * @param videoPath  视频路径
     * @param videoRatio 视频配置
     * @param bWholeInfo 是否获取完整信息
     * @return 时长
     */
    public static float getMediaInfo(String videoPath, VideoConfig videoRatio, boolean bWholeInfo) {

        return VECoreUtils.getMediaInfo(videoPath, videoRatio, bWholeInfo);
    }


    /**
     * 同方法：{@link #getMediaObjectOutSize(List, float, Size, boolean, boolean)}
     *
     * @param list              放入的素材源
     * @param fFixedAspectRatio 指定宽高比
     * @param outputSize        输出尺寸，最大边用来指定输出的宽高度，例如640
     * @return 返回实际宽度\高度的最大值
     */

    public static float getMediaObjectOutSize(List<Scene> list, float fFixedAspectRatio, Size outputSize) {
        // No hardware alignment and no forced square size.
        return getMediaObjectOutSize(list, fFixedAspectRatio, outputSize, false, false);
    }

    /**
     * 同样的方法，但是这里使用了本对象中的场景
     *
     * @param fFixedAspectRatio 宽高比
     * @param outputSize        待赋值的对象
     * @return 实际的宽或者高的最大值
     */
    public float getMediaObjectOutSize(float fFixedAspectRatio, Size outputSize) {
        if (mAddedScenes == null && mAddedScenes.size() <= 0) {
            return 0;
        }
        return getMediaObjectOutSize(mAddedScenes, fFixedAspectRatio, outputSize, false, false);
    }

    /**
     * 获取视频的编辑宽高,以及实际的宽或者高
     *
     * @param list              视频的数据源的list
     * @param fFixedAspectRatio 手动指定的宽高比
     * @param outputSize        此对象中的宽高为用户指定最大边的宽高
     * @param align             是否对齐
     * @param calcSquare        是否计算正方形尺寸
     * @return 实际的宽或者高的最大值
     */
    public static float getMediaObjectOutSize(List<Scene> list,
                                              float fFixedAspectRatio, Size outputSize, boolean align,
                                              boolean calcSquare) {
        // Scenes are passed to the engine as measurable sources; outputSize holds the maximum side
        // on input and receives the computed width and height.
        List<MediaObjectMeasureInterface> oSourceInterface = new ArrayList<>(list);
        int maxSide = outputSize.max();
        // A maximum side of 0 or less falls back to 640.
        if (maxSide <= 0) {
            maxSide = 640;
        }
        // A maximum side of 3840 or more always computes a square size; for example, 4096 by 2160
        // has a maximum of 4096 and forces it.
        return EnhanceVideoEditor.getMediaObjectOutSize(oSourceInterface, outputSize, fFixedAspectRatio, maxSide, align,
                maxSide >= 3840 ?
                        true : calcSquare);
    }

    public void release() {
        // Same as reset; the instance can be filled and built again afterwards.
        this.reset();
    }

    /**
     * Created by buildCustomDraw, refiltered by applyLottieFilterList, used as an anchor by
     * getInsertAt(2), and recycled and set to null by reset.
     */
    private CustomDrawM mCustomDrawM;

    /**
     * 获取插入位置
     * 1：字幕 2：滤镜特效 3：马赛克 4：水印
     *
     * @param currentType
     * @return
     */
    private VisualM getInsertAt(int currentType) {
        // Returns the layer to insert before, or null. Type 1 (subtitle) uses the first MV layer
        // or the first mosaic only when titling outer is off. Type 2 (filter effect) prefers the
        // custom-draw layer, then the first visual MV layer, then a mosaic, then an SEO. Types 3
        // and 4 use the first SEO only when titling outer is on.
        if (currentType == 1) {
            if (!enableTitlingAndSpEffectOuter) {
                if (mMVMS != null && mMVMS.size() > 0) {
                    return (VisualM) mMVMS.get(0);
                } else if (mMosaicList.size() > 0) {
                    return mMosaicList.get(0);
                }
            }
        } else if (currentType == 2) {
            if (mCustomDrawM != null) {
                return mCustomDrawM;
            } else if (mMVMS != null && mMVMS.size() > 0) {
                // When MV media exists, the mosaic and SEO fallbacks are not tried; an MV list
                // without a visual entry gives null.
                for (M m : mMVMS) {
                    if (m instanceof VisualM) {
                        return (VisualM) m;
                    }
                }
            } else if (mMosaicList.size() > 0) {
                return mMosaicList.get(0);
            } else if (mSEOList.size() > 0) {
                return mSEOList.get(0);
            }

        } else if (currentType == 3 || currentType == 4) {
            if (enableTitlingAndSpEffectOuter) {
                if (mSEOList.size() > 0) {
                    return mSEOList.get(0);
                }
            }
        }
        return null;
    }


    /**
     * 宽高尺寸
     */
    public static class Size extends EnhanceVideoEditor.Size {

        public Size(int width, int height) {
            super(width, height);
        }

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }


        /**
         * Changes the size in place; the builds reuse one instance through mOutputSize.
         */
        public void set(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * For example, 1280 by 720 gives 1280, the value the builds pass as the maximum side.
         */
        public int max() {
            return Math.max(width, height);
        }

        @Override
        public String toString() {
            return super.toString() + " w:" + width + ",h:" + height;
        }

    }

    /**
     * 播放信息
     */
    public interface OnInfoListener {
        /**
         * info信息回调
         *
         * @param what       信息码
         * @param extra      额外参数
         * @param customData 附加数据
         * @return 是否已处理
         */
        boolean onInfo(int what, int extra, Object customData);
    }
}
