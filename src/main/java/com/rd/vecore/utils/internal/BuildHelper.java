/*
 * Builds the editor's playable items from the scenes it is given, placing each scene and media
 * item on one virtual timeline measured in milliseconds. applyTimeEffects2 walks the scenes and
 * calls doScene for each, and doScene calls doMediaObject for each media item. Ints cannot be
 * returned through parameters, so each helper writes its running totals into the mRun* fields, and
 * the caller reads them right after the call returns. Audio found along the way goes into the
 * original-audio lists held from the constructor, and speed-type effects are then applied over the
 * built items. applyTimeEffects is the older flat path, which overlaps items by the transition
 * length instead of grouping them.
 */
package com.rd.vecore.utils.internal;

import android.content.Context;
import android.graphics.Rect;

import com.rd.vecore.models.AnimationGroup;
import com.rd.vecore.models.AnimationObject;
import com.rd.vecore.models.EffectInfo;
import com.rd.vecore.models.EffectType;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.MediaType;
import com.rd.vecore.models.PermutationMode;
import com.rd.vecore.models.Scene;
import com.rd.vecore.models.Transition;
import com.rd.vecore.models.TransitionType;
import com.rd.vecore.models.internal.AEFragTimeLineInfo;
import com.rd.vecore.models.internal.AudioEffectConfig;
import com.rd.vecore.models.internal.EffectResource;
import com.rd.vecore.utils.Log;
import com.rd.vecore.utils.MiscUtils;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.ImageObject;
import com.rd.xpk.editor.modal.M;
import com.rd.xpk.editor.modal.MGroup;
import com.rd.xpk.editor.modal.VideoObject;
import com.rd.xpk.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance holds one build configuration, and both apply methods reuse and mutate the lists
 * passed to the constructor.
 */
public class BuildHelper {
    /**
     * 转场时长应大于等于此值，否则认为没有转场,单位：秒
     */
    public static final float MIN_TRANSITION_DU = 0.05f;
    /**
     * 转场时长应大于等于此值，否则认为没有转场，单位：MS
     */
    public static final int MIN_TRANSITION_DU_MS = MiscUtils.s2ms(MIN_TRANSITION_DU);
    /**
     * 默认输出的宽高比
     */
    public static final float DEFAULT_EXPORT_CONFIG_ASP = -1;

    /**
     * Tag passed to Log.e for the diagnostics printed by onMediaGroupImp and applyTimeEffects.
     */
    private final String TAG = "BuildHelper";
    /**
     * Video clips whose sound is kept; cleared at the start of each apply call and passed to the
     * ApplyTimeEffectHandler builders and to the background-colour builder, so the caller's list
     * reflects only the latest build.
     */
    private List<VideoObject> mOriginalAudioList;

    /**
     * Scenes in timeline order; the first one is handled specially in applyTimeEffects2 because it
     * may hold only an AE fragment.
     */
    private List<Scene> mAddedScenes;

    /**
     * Only used together with a non-default export aspect ratio, as the last flag given to
     * MiscUtils.fixClipRect.
     */
    private boolean isHWEncoder;

    /**
     * Receives the standalone AudioObject that doMediaObject creates for an animated, unmuted
     * video; items are appended and never removed here.
     */
    private List<AudioObject> mAddedOriginalAudioList;

    /**
     * Its width and height form the full-frame Rect used for scene layout and for background
     * colour items.
     */
    private EnhanceVideoEditor.Size mOutputSize;

    /**
     * Export aspect ratio; -1 (DEFAULT_EXPORT_CONFIG_ASP) means none was configured, and doScene
     * compares it with each scene's display ratio to within 0.001.
     */
    private float mExprotConfigAsp;

    /**
     * Export length cap in ms; 0 means no cap, otherwise scenes stop being built once the running
     * total reaches it.
     */
    private int mExportDuration;
    /**
     * Whole-timeline effects; only entries whose type falls between SLOW and REVERSE in the
     * EffectType order are acted on.
     */
    private List<EffectResource> mAddedEffectsByVirtual;
    /**
     * Only isZishuo() is consulted, to choose between a fragment's intrinsic duration and its end
     * time.
     */
    private ApplyLottieHandler mApplyAEFragHandler;
    /**
     * Passed through to the builders and to fixMusicFilterType so extracted audio gets the
     * configured filtering.
     */
    private AudioEffectConfig mAudioEffectConfig;
    /**
     * Running virtual-timeline total written by doScene and doMediaObject and read back by their
     * callers.
     */
    private int mRunTimelineTotal;
    /**
     * Position inside the current scene written by doMediaObject; only LINEAR_MODE advances it.
     */
    private int mRunTotalLineInScene;
    /**
     * Start of the next scene group, written by doScene for applyTimeEffects2 to carry forward.
     */
    private int mRunTimeLineLastScene;

    /**
     * Stores the references as given, so later clears and appends act on the caller's own lists.
     */
    public BuildHelper(EnhanceVideoEditor.Size outputSize, float asp, boolean isHWEncoder, int duration,
                       List<VideoObject> original, List<AudioObject> originalAudioObjects, List<Scene> scenes,
                       ApplyLottieHandler applyFrag, List<EffectResource> effects, AudioEffectConfig audioCof) {
        this.mOutputSize = outputSize;
        this.mExprotConfigAsp = asp;
        this.isHWEncoder = isHWEncoder;
        this.mExportDuration = duration;
        this.mOriginalAudioList = original;
        mAudioEffectConfig = audioCof;
        this.mAddedOriginalAudioList = originalAudioObjects;
        this.mAddedScenes = scenes;
        this.mApplyAEFragHandler = applyFrag;
        this.mAddedEffectsByVirtual = effects;
    }

    /**
     * 毫秒
     */
    public List<VisualM> applyTimeEffects2(Context context, boolean isExportRun) {
        // Returns a list of MGroups in scene order. Each scene can add one group of items placed
        // directly on it and one group of media-group items, and the whole list may then be
        // reshaped by one speed-type effect.
        List<VisualM> mediaObjectGroupList = new ArrayList<>();
        // Read once, so scenes added to the list during the loop are not visited.
        final int sceneSize = mAddedScenes.size();
        /** 编辑虚拟时间线后的总长度，单位ms */
        int nTimelineTotal = 0;
        // Clearing first keeps repeated builds from piling up duplicate audio entries.
        mOriginalAudioList.clear();
        // Stays 0 unless the first scene carries an AE fragment; only when it is non-zero does
        // doScene pin each scene group to an explicit timeline range.
        int firstframeDuration = 0;
        // Timeline start, in ms, of the scene group to be built next.
        int nTimeLineLastScene = 0;

        // Scenes are visited in order because each one starts where the previous one left off.
        for (int nSceneTemp = 0; nSceneTemp < sceneSize; nSceneTemp++) {
            final Scene scene = mAddedScenes.get(nSceneTemp);

            // For example, with a 10000 ms cap and a total of 10000 ms after two scenes, the third
            // scene and every later one are skipped.
            if (mExportDuration != 0 && mExportDuration <= nTimelineTotal)
                break;
            List<MediaObject> videolist = scene.getAllMedia();
            // The first scene may be only an AE fragment with no media, or media laid over a
            // fragment; either way the fragment's length decides where the next scene starts.
            if (nSceneTemp == 0) {
                // With no media the fragment alone fills the start of the timeline: a fragment of
                // 2500 ms moves both the next scene start and the total to 2500 ms.
                if (videolist == null || videolist.size() == 0) {
                    List<AEFragTimeLineInfo> list = scene.getAllAEFragmentList();
                    if (list != null && list.size() > 0) {
                        AEFragTimeLineInfo fragTimeLineInfo = list.get(0);
                        if (mApplyAEFragHandler.isZishuo())
                            nTimeLineLastScene = MiscUtils.s2ms(fragTimeLineInfo.getIntrinsicDuration());
                        else
                            nTimeLineLastScene = MiscUtils.s2ms(fragTimeLineInfo.getEndTime());
                        firstframeDuration = nTimeLineLastScene;
                        nTimelineTotal += nTimeLineLastScene;
                    }
                    // Nothing is built for a media-less first scene; only its time is reserved.
                    continue;
                }
                // Here the total is not advanced, because doScene adds this scene's own time
                // itself.
                List<AEFragTimeLineInfo> list = scene.getAllAEFragmentList();
                if (list != null && list.size() > 0) {
                    AEFragTimeLineInfo fragTimeLineInfo = list.get(0);
                    // Unlike the media-less branch, this one checks the first fragment for null
                    // before reading it.
                    if (fragTimeLineInfo != null) {
                        if (mApplyAEFragHandler.isZishuo())
                            nTimeLineLastScene = MiscUtils.s2ms(fragTimeLineInfo.getIntrinsicDuration());
                        else
                            nTimeLineLastScene = MiscUtils.s2ms(fragTimeLineInfo.getEndTime());
                        firstframeDuration = nTimeLineLastScene;
                    }
                }
            } else {
                // Later scenes without media add no time and no items.
                if (videolist == null || videolist.size() == 0)
                    continue;
            }
            // doScene appends to mediaObjectGroupList and reports its new totals through the mRun*
            // fields.
            doScene(context, scene, nTimelineTotal, isExportRun, nTimeLineLastScene, firstframeDuration, mediaObjectGroupList);
            // Must be read right after the call, before the next doScene overwrites the fields.
            nTimelineTotal = mRunTimelineTotal;
            nTimeLineLastScene = mRunTimeLineLastScene;
        }// end for scene

        // 编辑特效(直接在外部添加)
        for (EffectResource object : mAddedEffectsByVirtual) {
            // The break means only the first speed-type entry is applied; it gets no media object
            // and a ratio of 0 and works on the whole group list.
            if (object.getEffectType().ordinal() >= EffectType.SLOW.ordinal() && object.getEffectType().ordinal() <= EffectType.REVERSE.ordinal()) {
                // 原视频宽高比
                TimeEffectUtils.parseEffect(null, 0, object, mediaObjectGroupList, object.getExtraArgs());
                break;
            }
        }
        return mediaObjectGroupList;
    }

    /**
     * Builds one scene into at most two MGroups appended to mediaObjectGroupList, and returns its
     * totals through mRunTimelineTotal and mRunTimeLineLastScene.
     */
    private void doScene(Context context, Scene scene, int nTimelineTotal, boolean isExportRun, int nTimeLineLastScene, int firstframeDuration, List<VisualM> mediaObjectGroupList) {
        // COMBINATION_MODE stacks the scene's media in parallel over the scene duration, while
        // LINEAR_MODE plays them one after another.
        PermutationMode permutationMode = scene.getPermutationMode();
        // Starts as the full output frame.
        Rect sceneRect = new Rect(0, 0, mOutputSize.width, mOutputSize.height);
        // The frame is refitted only when the scene's display ratio differs from the export ratio
        // by more than 0.001, e.g. a 1.0 scene in a 1.777 export.
        if (permutationMode == PermutationMode.COMBINATION_MODE && !(Math.abs(scene.getDisAspectRatio() - mExprotConfigAsp) <= 0.001)) {
            MiscUtils.fixClipRect(scene.getDisAspectRatio(), mOutputSize.width, mOutputSize.height, sceneRect, isHWEncoder && mExprotConfigAsp != -1);
        }
        // mSceneAll holds items placed directly on the scene, and itemScene collects the per-media
        // MGroups made by onMediaGroupImp.
        List<VisualM> mSceneAll = new ArrayList<>();
        List<MediaObject> allMedia = scene.getAllMedia();
        final int len = allMedia.size();
        // Stays 0 in this method, so the builders subtract no transition overlap on this path.
        int transitionDu = 0;
        int nTotalLineInScene = 0;
        List<VisualM> itemScene = new ArrayList<>();
        // One media item with two or more animation groups turns on group handling for the whole
        // scene.
        boolean isMediaGroup = isMediaGroup(scene);

        // Each item's start depends on the previous one, so the totals are threaded through the
        // mRun* fields in list order.
        for (int nTemp = 0; nTemp < len; nTemp++) {
            MediaObject mo = allMedia.get(nTemp);
            doMediaObject(context, mo, nTimelineTotal, isMediaGroup, permutationMode, transitionDu, isExportRun, sceneRect,
                    itemScene, nTotalLineInScene, mSceneAll, nTimeLineLastScene, mediaObjectGroupList, scene);
            nTimelineTotal = mRunTimelineTotal;
            nTotalLineInScene = mRunTotalLineInScene;
        }
        // Builds the direct-items group only when there is something to put in it.
        if (mSceneAll.size() > 0) {
            // Scene length in ms, which becomes the length of this group.
            final int totalLine = MiscUtils.s2ms(scene.getDuration());
            // Media-group scenes get their backgrounds per media in onMediaGroupImp instead; index
            // 0 keeps the background beneath everything else.
            if (!isMediaGroup) {
                ImageObject buildColor = scene.getExtScene().createBGColorImageObject(isExportRun, 0, totalLine, new Rect(0, 0, mOutputSize.width, mOutputSize.height),
                        permutationMode, mOriginalAudioList, mAudioEffectConfig);
                if (buildColor != null)
                    mSceneAll.add(0, buildColor);
            }
            MGroup group = new MGroup(mSceneAll);
            // For example, a scene starting at 3000 ms with a 4000 ms duration yields the range
            // 3000–7000 ms, and the next scene starts at 7000 ms.
            int next = nTimeLineLastScene + totalLine;
            // Without a leading AE fragment the group is left with the timing its items give it.
            if (firstframeDuration > 0)
                group.setTimelineRange(nTimeLineLastScene, next);
            nTimeLineLastScene = next;
            mediaObjectGroupList.add(group);
        }
        // The media-group group ends where its latest item ends; unlike the block above, this one
        // leaves nTimeLineLastScene where it is.
        if (itemScene.size() > 0) {
            MGroup group = new MGroup(itemScene);
            // Returns 0 if no item has a timeline end set.
            int maxTo = getSceneMaxLineTo(itemScene);
            int next = nTimeLineLastScene + maxTo;
            if (firstframeDuration > 0)
                group.setTimelineRange(nTimeLineLastScene, next);
            mediaObjectGroupList.add(group);
        }
        // Only COMBINATION_MODE advances the total by the scene duration here; in LINEAR_MODE
        // doMediaObject already added each item's length.
        if (permutationMode == PermutationMode.COMBINATION_MODE) {
            nTimelineTotal += MiscUtils.s2ms(scene.getDuration());
        }
        // Published for applyTimeEffects2, which reads both values right after this returns.
        mRunTimelineTotal = nTimelineTotal;
        mRunTimeLineLastScene = nTimeLineLastScene;
    }

    /**
     * @param isMediaGroup     是否MediaGroup
     * @param permutationMode  图片处理模式
     */
    private void doMediaObject(Context context, MediaObject mo, int nTimelineTotal, boolean isMediaGroup, PermutationMode permutationMode,
                               int transitionDu, boolean isExportRun, Rect sceneRect, List<VisualM> itemScene, int nTotalLineInScene,
                               List<VisualM> mSceneAll, int nTimeLineLastScene, List<VisualM> mediaObjectGroupList, Scene scene) {
        // The start is kept so that fixLineForVirtual can record the media's span on the virtual
        // timeline once the total has moved.
        int nOrignalTimlineFrom = nTimelineTotal;
        List<AnimationGroup> mediaAnims = mo.getAnimGroupList();// 新的关键属性
        // noAnim also counts a null animation list, while bGroupByGroup needs at least two groups.
        boolean noAnim = mediaAnims == null || mediaAnims.size() == 0;
        // Fixed before the effect block runs, so it still reflects the animation groups even when
        // effects later force noAnim.
        final boolean bGroupByGroup = !noAnim && mediaAnims.size() > 1;
        boolean hasEffect = false;
        List<VisualM> itemMedia = null;
        {// 特效
            // Any effect info at all takes this media out of group handling and animation
            // handling.
            ArrayList<EffectInfo> list = mo.getEffectInfos();
            if (list != null && list.size() > 0) {
                // The flag turns true only if an effect is speed-type; other effects leave the
                // items going straight to mSceneAll and itemMedia unused.
                hasEffect = false;
                // These are local copies, so the override affects this media only and not the
                // scene's other items.
                isMediaGroup = false;
                noAnim = true;
                itemMedia = new ArrayList<>();
                int lenResouce = list.size();
                for (int r = 0; r < lenResouce; r++) {// 带特效
                    EffectInfo object = list.get(r);
                    EffectType type = object.getEffectType();
                    // Speed-type means an ordinal from SLOW through REVERSE inclusive; a null type
                    // never counts.
                    if (type != null && type.ordinal() >= EffectType.SLOW.ordinal()
                            && type.ordinal() <= EffectType.REVERSE.ordinal()) {
                        hasEffect = true;
                        break;
                    }
                }
            }
        }
        // Images and videos follow the same three routes, but videos also feed the audio lists.
        if (mo.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            // 图片
            if (noAnim) {
                int tmpMediaMaxDu = 0;
                // In a media-group scene each plain item still gets its own MGroup so it can carry
                // a background and a timeline range.
                if (isMediaGroup) {
                    List<VisualM> mScene = new ArrayList<>();
                    tmpMediaMaxDu = ApplyTimeEffectHandler.createNoAnimImage(context, mScene, permutationMode, mo, nTimelineTotal, mExportDuration,
                            transitionDu, isMediaGroup, isExportRun, sceneRect, nTotalLineInScene);
                    // In LINEAR_MODE the end of this media (start plus duration) is passed; in
                    // COMBINATION_MODE its start is passed; onMediaGroupImp expects exactly this.
                    onMediaGroupImp(isExportRun, bGroupByGroup, isMediaGroup, isMediaGroup ? itemScene : mediaObjectGroupList, mScene,
                            permutationMode == PermutationMode.LINEAR_MODE ? nOrignalTimlineFrom + tmpMediaMaxDu : nOrignalTimlineFrom,
                            nTotalLineInScene, mo, scene);
                } else if (hasEffect) {
                    // Speed-type effects are applied to itemMedia further down before it joins
                    // mSceneAll.
                    tmpMediaMaxDu = ApplyTimeEffectHandler.createNoAnimImage(context, itemMedia, permutationMode, mo, nTimelineTotal, mExportDuration,
                            transitionDu, isMediaGroup, isExportRun, sceneRect, nTotalLineInScene);
                } else {
                    tmpMediaMaxDu = ApplyTimeEffectHandler.createNoAnimImage(context, mSceneAll, permutationMode, mo, nTimelineTotal, mExportDuration,
                            transitionDu, isMediaGroup, isExportRun, sceneRect, nTotalLineInScene);
                }
                // Only LINEAR_MODE moves items along; in COMBINATION_MODE every item starts at the
                // same point.
                if (permutationMode == PermutationMode.LINEAR_MODE) {
                    nTotalLineInScene += tmpMediaMaxDu;
                    nTimelineTotal += tmpMediaMaxDu;
                }
            } else {
                // Animated image: each valid animation group becomes its own set of items that
                // play in parallel.
                final int lenKey = mediaAnims.size();
                List<VisualM> mScene = new ArrayList<>();
                int tmpMediaMaxDu = 0;
                // Invalid groups are skipped and add no time.
                for (int r = 0; r < lenKey; r++) {
                    AnimationGroup animationGroup = mediaAnims.get(r);
                    if (!animationGroup.isValid())
                        continue;
                    List<AnimationObject> list = animationGroup.getAnimationObjectList();
                    int tmpDu = 0;
                    // The first AnimationObject decides whether the whole group is built from
                    // points or from rectangles.
                    if (!list.get(0).isShowByRectF()) {
                        tmpDu = ApplyTimeEffectHandler.createPointFImage(isMediaGroup ? mScene : mSceneAll, permutationMode, mo, animationGroup,
                                mExportDuration, transitionDu, isMediaGroup, nTimelineTotal, nTotalLineInScene, sceneRect);
                    } else {
                        tmpDu = ApplyTimeEffectHandler.createRectFImage(isMediaGroup ? mScene : mSceneAll, permutationMode, mo, animationGroup,
                                mExportDuration, transitionDu, isMediaGroup, nTimelineTotal, nTotalLineInScene, sceneRect);
                    }
                    // Parallel groups take as long as the longest one, e.g. groups of 2000 and
                    // 3500 ms make 3500 ms.
                    tmpMediaMaxDu = Math.max(tmpMediaMaxDu, tmpDu);
                }
                if (permutationMode == PermutationMode.LINEAR_MODE) {
                    nTotalLineInScene += tmpMediaMaxDu;
                    nTimelineTotal += tmpMediaMaxDu;
                }
                // Outside media-group scenes mScene stays empty and onMediaGroupImp does nothing,
                // since the items went to mSceneAll.
                onMediaGroupImp(isExportRun, bGroupByGroup, isMediaGroup, itemScene, mScene, nTimelineTotal, nTotalLineInScene, mo, scene);
            }
        } else {
            if (noAnim) {
                int tmpMediaMaxDu = 0;
                // Same routing as the plain image, with mOriginalAudioList passed so the builder
                // can record audio.
                if (isMediaGroup) {
                    List<VisualM> mScene = new ArrayList<>();
                    tmpMediaMaxDu = ApplyTimeEffectHandler.createNoAnimVideo(context, mScene, mOriginalAudioList, permutationMode, mo, nTimelineTotal
                            , mExportDuration, transitionDu, isMediaGroup, isExportRun, nTotalLineInScene, sceneRect, mAudioEffectConfig);
                    onMediaGroupImp(isExportRun, bGroupByGroup, isMediaGroup, isMediaGroup ? itemScene : mediaObjectGroupList, mScene,
                            permutationMode == PermutationMode.LINEAR_MODE ? nOrignalTimlineFrom + tmpMediaMaxDu : nOrignalTimlineFrom,
                            nTotalLineInScene, mo, scene);
                } else if (hasEffect) {
                    tmpMediaMaxDu = ApplyTimeEffectHandler.createNoAnimVideo(context, itemMedia, mOriginalAudioList, permutationMode, mo, nTimelineTotal
                            , mExportDuration, transitionDu, isMediaGroup, isExportRun, nTotalLineInScene, sceneRect, mAudioEffectConfig);
                } else {
                    tmpMediaMaxDu = ApplyTimeEffectHandler.createNoAnimVideo(context, mSceneAll, mOriginalAudioList, permutationMode, mo, nTimelineTotal
                            , mExportDuration, transitionDu, isMediaGroup, isExportRun, nTotalLineInScene, sceneRect, mAudioEffectConfig);
                }
                if (permutationMode == PermutationMode.LINEAR_MODE) {
                    nTotalLineInScene += tmpMediaMaxDu;
                    nTimelineTotal += tmpMediaMaxDu;
                }
            } else {
                // Animated video: the copies come from the same source, so its sound must not play
                // once per copy.
                final int lenKey = mediaAnims.size();
                itemMedia = new ArrayList<>();
                int tmpMediaMaxDu = 0;
                // The per-group video copies are built muted, and the sound is added once further
                // down as a single AudioObject. videoIsMute holds the state mo had before, which
                // is restored once the copies are built.
                final boolean videoIsMute = mo.isAudioMute();
                mo.setAudioMute(true);
                // Same point-or-rectangle choice and longest-group rule as the animated image.
                for (int r = 0; r < lenKey; r++) {
                    AnimationGroup animationGroup = mediaAnims.get(r);
                    if (!animationGroup.isValid())
                        continue;
                    List<AnimationObject> list = animationGroup.getAnimationObjectList();
                    int tmpDu = 0;
                    if (!list.get(0).isShowByRectF()) {
                        tmpDu = ApplyTimeEffectHandler.createPointFVideo(isMediaGroup ? itemMedia : mSceneAll, mOriginalAudioList, permutationMode, mo,
                                animationGroup, nTimelineTotal, mExportDuration, transitionDu, isMediaGroup, nTotalLineInScene, sceneRect);
                    } else {
                        tmpDu = ApplyTimeEffectHandler.createRectFVideo(isMediaGroup ? itemMedia : mSceneAll, mOriginalAudioList, permutationMode, mo,
                                animationGroup, nTimelineTotal, mExportDuration, transitionDu, isMediaGroup, nTotalLineInScene, sceneRect);
                    }
                    tmpMediaMaxDu = Math.max(tmpMediaMaxDu, tmpDu);
                }
                // The caller's MediaObject is returned to its prior mute state, so this build
                // leaves it unchanged.
                mo.setAudioMute(videoIsMute);
                if (!videoIsMute) {
                    // The sound is extracted from the media path as a separate object; a result
                    // that is not an AudioObject, null included, is ignored.
                    M action = EnhanceVideoEditor.createMediaObject(null, mo.getMediaPath(), true);
                    if (action instanceof AudioObject) {
                        AudioObject audio = (AudioObject) action;
                        // The source range follows the media's trim points.
                        audio.setTimeRange(MiscUtils.s2ms(mo.getTrimStart()), MiscUtils.s2ms(mo.getTrimEnd()));
                        // An explicit media range is shifted by the scene start; otherwise the
                        // sound follows the item's place in the scene.
                        if (mo.getTimelineFrom() < mo.getTimelineTo())
                            audio.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()) + nTimeLineLastScene,
                                    MiscUtils.s2ms(mo.getTimelineTo()) + nTimeLineLastScene);
                        else {
                            // For example, a scene starting at 5000 ms with this media 2000 ms
                            // into it and 3000 ms long gives 7000–10000 ms; the in-scene total has
                            // not been advanced yet at this point.
                            audio.setTimelineRange(nTimeLineLastScene + nTotalLineInScene, nTimeLineLastScene + nTotalLineInScene + tmpMediaMaxDu);
                        }
                        // An empty range is accepted only when both ends are 0; any other
                        // non-positive range drops the audio.
                        if (audio.getTimelineFrom() < audio.getTimelineTo() || (audio.getTimelineTo() == audio.getTimelineFrom() && audio.getTimelineFrom() == 0)) {
                            ApplyTimeEffectHandler.fixMusicFilterType(audio, mo, mAudioEffectConfig);
                            audio.setMixFactor(mo.getMixFactor());
                            audio.setSpeed(mo.getSpeed());
                            // Mix, speed and the 100/100 fades are applied before the audio joins
                            // mAddedOriginalAudioList.
                            audio.setFadeInOut(100, 100);
                            mAddedOriginalAudioList.add(audio);
                        }
                    }
                }
                if (permutationMode == PermutationMode.LINEAR_MODE) {
                    nTotalLineInScene += tmpMediaMaxDu;
                    nTimelineTotal += tmpMediaMaxDu;
                }
                // The grouped copies are wrapped with the already advanced total, as in the image
                // branch.
                onMediaGroupImp(isExportRun, bGroupByGroup, isMediaGroup, itemScene, itemMedia, nTimelineTotal, nTotalLineInScene, mo, scene);
            }
        }
        // Passes seconds. In COMBINATION_MODE the total is not advanced in this method, so both
        // arguments are equal.
        mo.getInternalObj().fixLineForVirtual(MiscUtils.ms2s(nOrignalTimlineFrom), MiscUtils.ms2s(nTimelineTotal));
        // Written after every branch so doScene can read the totals once this returns.
        mRunTimelineTotal = nTimelineTotal;
        mRunTotalLineInScene = nTotalLineInScene;
        // 添加效果
        { // 特效
            // Only speed-type media reach this block, and their items were built into itemMedia.
            if (hasEffect) {
                // The resources come from the internal object, not from the EffectInfo list
                // checked above.
                List<EffectResource> list = mo.getInternalObj().getEffectResouces();
                if (list != null) {
                    int lenResouce = list.size();
                    if (lenResouce > 0) {
                        // Frame ratio as a float; the +0f avoids integer division, so 1280x720
                        // gives about 1.778 rather than 1.
                        float asp = sceneRect.width() / (sceneRect.height() + 0f);
                        for (int r = 0; r < lenResouce; r++) {// 带特效
                            EffectResource object = list.get(r);
                            // Each speed-type resource reshapes itemMedia in list order.
                            if (object.getEffectType().ordinal() >= EffectType.SLOW.ordinal()
                                    && object.getEffectType().ordinal() <= EffectType.REVERSE.ordinal()) {
                                TimeEffectUtils.parseEffect(mo, asp, object, itemMedia, object.getExtraArgs());
                            }
                        }
                    }
                }
                // Only after the effects have reshaped them do these items join the scene's direct
                // group.
                mSceneAll.addAll(itemMedia);
            }
        }
    }

    /**
     * MediaGroup 处理
     */
    private void onMediaGroupImp(boolean isExportRun, boolean bGroupByGroup, boolean bMediaGroup, List<VisualM> mediaObjectGroupList, List<VisualM> mScene,
                                 int nOrignalTimlineFrom, int lineTotalInScene, MediaObject mo, Scene scene) {
        // Acts only in media-group scenes and with built items; otherwise nothing is added.
        if (bMediaGroup) {
            if (mScene != null && mScene.size() > 0) {
                // The group's length is lineDuration when positive and otherwise the media
                // duration, e.g. 3.0 s gives maxTo from s2ms(3.0).
                float lineDuration = mo.getLineDuration();
                int maxTo = MiscUtils.s2ms(lineDuration > 0 ? lineDuration : mo.getDuration());
                PermutationMode permutationMode = scene.getPermutationMode();
                // The background spans the group's own 0..maxTo and sits at index 0 beneath the
                // media items.
                ImageObject o = scene.getExtScene().createBGColorImageObject(isExportRun, 0, maxTo, new Rect(0, 0, mOutputSize.width, mOutputSize.height),
                        permutationMode, mOriginalAudioList, mAudioEffectConfig);
                if (o != null)
                    mScene.add(0, o);
                // Logged at error level on every call, even on success.
                Log.e(TAG, "onMediaGroupImp: " + bGroupByGroup + " du:" + maxTo + "  nTimelineTotal:" + nOrignalTimlineFrom + " mode:" + permutationMode);
                MGroup group = new MGroup(mScene);
                // Every group built here has merged media loading turned on.
                group.enableMergeMediaLoad(true);
                // The range is chosen by several cases: whether the media has two or more
                // animation groups, whether the mode is COMBINATION_MODE, and whether lineDuration
                // is set.
                if (bGroupByGroup) {
                    // COMBINATION_MODE uses the media's own range when from < to, and otherwise
                    // 0..maxTo.
                    if (permutationMode == PermutationMode.COMBINATION_MODE) {
                        if (mo.getTimelineFrom() < mo.getTimelineTo())
                            group.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()),
                                    MiscUtils.s2ms(mo.getTimelineTo()));
                        else
                            group.setTimelineRange(0, maxTo);
                    } else if (lineDuration > 0) {
                        // A positive lineDuration in LINEAR_MODE uses the media's own range
                        // unshifted.
                        group.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()),
                                MiscUtils.s2ms(mo.getTimelineTo()));
                    } else {
                        // Otherwise the group ends at the current position in the scene: at 6000
                        // ms with maxTo 2000 it spans 4000–6000 ms.
                        group.setTimelineRange(lineTotalInScene - maxTo, lineTotalInScene);
                    }
                } else {
                    // For a single animation group the given position is used instead, with
                    // COMBINATION_MODE shifting the media's range by it.
                    if (permutationMode == PermutationMode.COMBINATION_MODE) {
                        if (mo.getTimelineFrom() < mo.getTimelineTo())
                            group.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()) + nOrignalTimlineFrom, MiscUtils.s2ms(mo.getTimelineTo()) + nOrignalTimlineFrom);
                        else
                            group.setTimelineRange(nOrignalTimlineFrom, nOrignalTimlineFrom + maxTo);
                    } else if (lineDuration > 0) {
                        // A positive lineDuration uses the media's own range as it stands.
                        group.setTimelineRange(MiscUtils.s2ms(mo.getTimelineFrom()), MiscUtils.s2ms(mo.getTimelineTo()));
                    } else {
                        // In LINEAR_MODE the caller passed the media's end: an end of 8000 ms with
                        // maxTo 3000 gives 4000–8000 ms... more exactly 5000–8000 ms.
                        group.setTimelineRange(nOrignalTimlineFrom - maxTo, nOrignalTimlineFrom);
                    }
                }
                // Appended to the list the caller chose, which is itemScene at every call site.
                mediaObjectGroupList.add(group);
            } else Log.e(TAG, "onMediaGroupImp:  mScene：" + mScene);
        }
    }

    /**
     * True as soon as any media item has two or more animation groups; an empty scene gives false.
     */
    private boolean isMediaGroup(Scene scene) {
        boolean bMediaGroup = false;
        List<MediaObject> allMedia = scene.getAllMedia();
        final int tLen = allMedia.size();
        for (int nTemp = 0; nTemp < tLen; nTemp++) {
            List<AnimationGroup> mediaAnims = allMedia.get(nTemp).getAnimGroupList();// 新的关键属性
            // A null list or a single group does not count.
            final boolean noAnim = !(mediaAnims != null && mediaAnims.size() > 1);
            if (!noAnim) {
                bMediaGroup = true;
                break;
            }
        }
        return bMediaGroup;
    }

    /**
     * Largest timeline end among the items, or 0 for an empty list; doScene uses it as the length
     * of the media-group group.
     */
    private int getSceneMaxLineTo(List<VisualM> itemScene) {
        int nMax = 0;
        final int len = itemScene.size();
        for (int i = 0; i < len; i++) {
            VisualM vm = itemScene.get(i);
            nMax = Math.max(nMax, vm.getTimelineTo());
        }
        return nMax;
    }

    /**
     * Flat build that returns mEditingVideoObjects with the items appended. In LINEAR_MODE each
     * item is pulled back by the transition length to overlap the next one, and the export cap
     * trims items instead of only stopping at scene boundaries.
     */
    @Deprecated
    public List<M> applyTimeEffects(Context context, boolean isExportRun,
                                    List<M> mEditingVideoObjects) {
        // Running total in ms; it also serves as the start time for the export-cap checks.
        int nTimelineTotal = 0;// 编辑虚拟时间线后的总长度，单位ms
        // Cleared for the same reason as in applyTimeEffects2.
        mOriginalAudioList.clear();
        for (int nSceneTemp = 0; nSceneTemp < mAddedScenes.size(); nSceneTemp++) {
            final Scene scene = mAddedScenes.get(nSceneTemp);
            // A cap of 0 means unlimited; otherwise scenes stop once the total reaches the cap.
            if (mExportDuration != 0 && mExportDuration <= nTimelineTotal)
                break;
            List<MediaObject> allMedia = scene.getAllMedia();
            if (allMedia == null || allMedia.size() == 0)
                continue;
            PermutationMode permutationMode = scene.getPermutationMode();
            Rect sceneRect = new Rect(0, 0, mOutputSize.width, mOutputSize.height);
            // This path refits the frame whenever the mode is COMBINATION_MODE, without the
            // aspect-ratio comparison used by doScene.
            if (permutationMode == PermutationMode.COMBINATION_MODE) {
                float asp = scene.getDisAspectRatio();
                MiscUtils.fixClipRect(asp, mOutputSize.width, mOutputSize.height, sceneRect);
            }
            for (int nTemp = 0; nTemp < allMedia.size(); nTemp++) {
                MediaObject mo = allMedia.get(nTemp);
                // Recomputed per media item, so in LINEAR_MODE every item of the scene gets pulled
                // back by the same overlap.
                int transitionDu = 0;// MS
                Transition transition = scene.getTransition();
                // The last scene has nothing to transition into, so its overlap stays 0.
                if (nSceneTemp < mAddedScenes.size() - 1) {
                    Scene nextScene = mAddedScenes.get(nSceneTemp + 1);
                    // Both scenes must be at least MIN_TRANSITION_DU long, and the blink and null
                    // types add no overlap.
                    if (scene.getDuration() >= MIN_TRANSITION_DU
                            && nextScene.getDuration() >= MIN_TRANSITION_DU
                            && transition != null
                            && transition.getType() != TransitionType.TRANSITION_BLINK_WHITE
                            && transition.getType() != TransitionType.TRANSITION_BLINK_BLACK
                            && transition.getType() != TransitionType.TRANSITION_NULL) {// 转场最小时长要大于0.05秒
                        // For example, a 500 ms transition makes a 4000 ms item advance the total
                        // by only 3500 ms.
                        transitionDu = MiscUtils.s2ms(transition.getDuration());
                    }
                }
                // 图片
                if (mo.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    // A non-empty animation list turns an image into one item per keyframe
                    // segment.
                    List<AnimationGroup> mediaAnims = mo.getAnimGroupList();// 新的关键属性
                    if (mediaAnims != null) {// 图片 关键属性
                        int keySize = mediaAnims.size();
                        if (keySize != 0) {
                            // Each animation group is cut into segments independently.
                            for (int f = 0; f < keySize; f++) {
                                List<AnimationObject> list = mediaAnims.get(f).getAnimationObjectList();
                                final int lenKey = list.size();
                                int i = 0;
                                // If the first keyframe is not at 0, a keyframe at 0 is made up so
                                // the segment before it is covered too.
                                AnimationObject start = list.get(0);
                                // When the first keyframe is at 0 it serves as the start, and
                                // segments begin from the second keyframe.
                                if (start.getAtTime() == 0) {
                                    i++;
                                } else {
                                    start = new AnimationObject(0);
                                }
                                for (; i < lenKey; i++) {
                                    AnimationObject end = list.get(i);
                                    // A later keyframe at or before 0 ends this group's segments
                                    // with a log line.
                                    if (i != 0 && end.getAtTime() <= 0) {
                                        Log.e(TAG,
                                                "applyTimeEffects: please check image AnimationObject.setAtTime(float)！");
                                        break;
                                    }
                                    // The image's intrinsic length, times 1000 and cast to int, is
                                    // given as the item's duration.
                                    ImageObject dstVideo = new ImageObject(mo.getMediaPath(),
                                            (int) (mo.getIntrinsicDuration() * 1000),
                                            mo.getWidthInternal(), mo.getHeightInternal());
                                    VirtualVideoBuildUtils.buildMediaByAnim(dstVideo, mo, start,
                                            end, sceneRect);
                                    // COMBINATION_MODE places the segment between its two keyframe
                                    // times.
                                    if (permutationMode == PermutationMode.COMBINATION_MODE) {
                                        dstVideo.setLayoutMode(0);// 跟随内容
                                        dstVideo.setAnimationType(VisualM.AnimationType.MOVE);
                                        dstVideo.setTimelineRange(MiscUtils.s2ms(start.getAtTime()), MiscUtils.s2ms(end.getAtTime()));
                                    } else if (permutationMode == PermutationMode.LINEAR_MODE) {
                                        // With a cap of 10000 ms and a total of 8000 ms, a 4000 ms
                                        // segment is trimmed to 0..2000.
                                        if (mExportDuration != 0
                                                && dstVideo.getIntrinsicDuration()
                                                + nTimelineTotal > mExportDuration) {
                                            dstVideo.setTimeRange(0, mExportDuration - nTimelineTotal);
                                        }
                                        // The overlap is subtracted here, so with transitions the
                                        // segments of one image overlap each other.
                                        nTimelineTotal += dstVideo.getIntrinsicDuration() - transitionDu;
                                    }
                                    // Makes the source span equal the on-screen span.
                                    dstVideo.setTimeRange(0, dstVideo.getTimelineTo() - dstVideo.getTimelineFrom());
                                    mEditingVideoObjects.add(dstVideo);
                                    // The end of one segment starts the next.
                                    start = end;
                                }
                                // Keyframes at 0, 2 and 5 s on an 8 s image give segments 0–2, 2–5
                                // and a closing 5–8 made below.
                                float lastKey = list.get(lenKey - 1).getAtTime();// 最后一个动画点，不论是否大于图片时长
                                // The closing segment is added only when the last keyframe is
                                // positive and earlier than the intrinsic duration.
                                if (lastKey > 0 && lastKey < mo.getIntrinsicDuration()) {
                                    AnimationObject end = new AnimationObject(mo.getIntrinsicDuration());
                                    ImageObject dstVideo = new ImageObject(mo.getMediaPath(),
                                            (int) (mo.getIntrinsicDuration() * 1000),
                                            mo.getWidthInternal(), mo.getHeightInternal());
                                    VirtualVideoBuildUtils.buildMediaByAnim(dstVideo, mo, start,
                                            end, sceneRect);
                                    if (permutationMode == PermutationMode.COMBINATION_MODE) {
                                        dstVideo.setLayoutMode(0);// 跟随内容
                                        dstVideo.setAnimationType(VisualM.AnimationType.MOVE);
                                        dstVideo.setTimelineRange(MiscUtils.s2ms(start.getAtTime()),
                                                MiscUtils.s2ms(end.getAtTime()));
                                    } else if (permutationMode == PermutationMode.LINEAR_MODE) {
                                        if (mExportDuration != 0
                                                && dstVideo.getIntrinsicDuration()
                                                + nTimelineTotal > mExportDuration) {
                                            dstVideo.setTimeRange(0, mExportDuration - nTimelineTotal);
                                        }
                                        nTimelineTotal += dstVideo.getIntrinsicDuration() - transitionDu;
                                    }
                                    dstVideo.setTimeRange(0, dstVideo.getTimelineTo() - dstVideo.getTimelineFrom());
                                    mEditingVideoObjects.add(dstVideo);
                                }
                            }
                            // Animated images skip the single still item below.
                            continue;
                        }
                    }
                    // Without keyframes the image becomes one item configured by
                    // ApplyTimeEffectHandler.buildMedia.
                    ImageObject dstVideo = new ImageObject(mo.getMediaPath(),
                            (int) (mo.getIntrinsicDuration() * 1000), mo.getWidthInternal(),
                            mo.getHeightInternal());
                    ApplyTimeEffectHandler.buildMedia(context, dstVideo, mo, isExportRun, sceneRect, permutationMode == PermutationMode.COMBINATION_MODE);
                    if (permutationMode == PermutationMode.COMBINATION_MODE) {
                        dstVideo.setLayoutMode(0);// 跟随内容
                        dstVideo.setAnimationType(VisualM.AnimationType.STATIC);
                        // A positive timelineTo means the media carries its own placement in the
                        // scene.
                        if (mo.getTimelineTo() > 0) {
                            dstVideo.setTimelineRange((int) (mo.getTimelineFrom() * 1000),
                                    (int) (mo.getTimelineTo() * 1000));
                        } else { // 未设置图片时长时默认采用场景时长
                            dstVideo.setTimelineRange(0,
                                    (int) (scene.getDuration() * 1000));
                        }
                    } else if (permutationMode == PermutationMode.LINEAR_MODE) {
                        // Same cap-and-advance rule as the image segments.
                        if (mExportDuration != 0
                                && dstVideo.getIntrinsicDuration()
                                + nTimelineTotal > mExportDuration) {
                            dstVideo.setTimeRange(0, mExportDuration - nTimelineTotal);
                        }
                        nTimelineTotal += dstVideo.getIntrinsicDuration() - transitionDu;
                    }
                    mEditingVideoObjects.add(dstVideo);
                } else {// 视频
                    // Videos are segmented like images, but each copy also carries the media's
                    // audio settings.
                    List<AnimationGroup> mediaAnims = mo
                            .getAnimGroupList();// 新的关键属性
                    if (mediaAnims != null) {// 关键属性
                        int keySize = mediaAnims.size();
                        if (keySize != 0) {
                            for (int f = 0; f < keySize; f++) {
                                List<AnimationObject> list = mediaAnims.get(f).getAnimationObjectList();
                                final int lenKey = list.size();
                                int i = 0;
                                AnimationObject start = list.get(0);
                                if (start.getAtTime() == 0) {
                                    i++;
                                } else {
                                    start = new AnimationObject(0);
                                }
                                for (; i < lenKey; i++) {
                                    AnimationObject end = list.get(i);
                                    if (i != 0 && end.getAtTime() <= 0) {
                                        Log.e(TAG,
                                                "applyTimeEffects: please check video AnimationObject.setAtTime(float)！");
                                        break;
                                    }
                                    // Segment copies use getDuration, while the still image and
                                    // the single video use intrinsic duration.
                                    VideoObject dstVideo = new VideoObject(mo.getMediaPath(),
                                            (int) (mo.getDuration() * 1000), mo.getWidthInternal(),
                                            mo.getHeightInternal(), mo.isHasAudio());
                                    VirtualVideoBuildUtils.buildMediaByAnim(dstVideo, mo, start,
                                            end, sceneRect);
                                    dstVideo.setMixFactor(mo.getMixFactor());
                                    dstVideo.setSpeed(mo.getSpeed());
                                    dstVideo.enableForceSW(mo.isForceSWDecoder());
                                    // Audio type 2 is used for independent mix factors and 0
                                    // otherwise.
                                    dstVideo.setAudioType(mo.isIndependentMixFactor() ? 2 : 0);
                                    if (permutationMode == PermutationMode.COMBINATION_MODE) {
                                        dstVideo.setLayoutMode(0);// 跟随内容
                                        dstVideo.setTimelineRange(MiscUtils.s2ms(start.getAtTime()),
                                                MiscUtils.s2ms(end.getAtTime()));
                                    }
                                    // Unlike images, video segments are capped in every mode,
                                    // trimming from their source start, e.g. timeStart 1000 with
                                    // 2000 ms of room left gives 1000–3000.
                                    if (mExportDuration != 0
                                            && dstVideo.getDuration()
                                            + nTimelineTotal > mExportDuration) {
                                        dstVideo.setTimeRange(dstVideo.getTimeStart(),
                                                dstVideo.getTimeStart() + mExportDuration
                                                        - nTimelineTotal);
                                    }
                                    mEditingVideoObjects.add(dstVideo);
                                    // Only unmuted copies of media that have audio are listed as
                                    // original audio.
                                    if (mo.isHasAudio()) {
                                        dstVideo.setAudioMute(mo.isAudioMute());
                                        if (!mo.isAudioMute()) {
                                            dstVideo.setMixFactor(mo.getMixFactor());
                                            mOriginalAudioList.add(dstVideo);
                                        }
                                    }
                                    // Advanced by the item's duration after capping, minus the
                                    // overlap.
                                    if (permutationMode == PermutationMode.LINEAR_MODE) {
                                        nTimelineTotal += dstVideo.getDuration() - transitionDu;
                                    }
                                    start = end;
                                }
                                // The closing segment runs from the last keyframe to the media
                                // duration, as for images.
                                float lastKey = list.get(lenKey - 1).getAtTime();// 最后一个动画点
                                // Compared against getDuration here, unlike the image check, which
                                // uses intrinsic duration.
                                if (lastKey > 0 && lastKey < mo.getDuration()) {
                                    AnimationObject end = new AnimationObject(mo.getDuration());
                                    VideoObject dstVideo = new VideoObject(mo.getMediaPath(),
                                            (int) (mo.getDuration() * 1000), mo.getWidthInternal(),
                                            mo.getHeightInternal(), mo.isHasAudio());
                                    VirtualVideoBuildUtils.buildMediaByAnim(dstVideo, mo, start,
                                            end, sceneRect);
                                    dstVideo.setSpeed(mo.getSpeed());
                                    dstVideo.enableForceSW(mo.isForceSWDecoder());
                                    dstVideo.setMixFactor(mo.getMixFactor());
                                    dstVideo.setAudioType(mo.isIndependentMixFactor() ? 2 : 0);
                                    if (permutationMode == PermutationMode.COMBINATION_MODE) {
                                        dstVideo.setLayoutMode(0);// 跟随内容
                                        dstVideo.setTimelineRange(MiscUtils.s2ms(start.getAtTime()),
                                                MiscUtils.s2ms(end.getAtTime()));
                                    }
                                    if (mExportDuration != 0
                                            && dstVideo.getDuration()
                                            + nTimelineTotal > mExportDuration) {
                                        dstVideo.setTimeRange(dstVideo.getTimeStart(),
                                                dstVideo.getTimeStart() + mExportDuration
                                                        - nTimelineTotal);
                                    }
                                    // The closing copy is listed for audio before it is added to
                                    // the items, the reverse of the loop order.
                                    if (mo.isHasAudio()) {
                                        dstVideo.setAudioMute(mo.isAudioMute());
                                        if (!mo.isAudioMute()) {
                                            dstVideo.setMixFactor(mo.getMixFactor());
                                            mOriginalAudioList.add(dstVideo);
                                        }
                                    }
                                    if (permutationMode == PermutationMode.LINEAR_MODE) {
                                        nTimelineTotal += dstVideo.getDuration() - transitionDu;
                                    }
                                    mEditingVideoObjects.add(dstVideo);
                                }
                            }
                            continue;
                        }
                    }
                    // Without keyframes the video becomes one item configured by buildMedia,
                    // followed by the same audio settings.
                    VideoObject dstVideo = new VideoObject(mo.getMediaPath(),
                            (int) (mo.getIntrinsicDuration() * 1000), mo.getWidthInternal(),
                            mo.getHeightInternal(), mo.isHasAudio());
                    ApplyTimeEffectHandler.buildMedia(context, dstVideo, mo, isExportRun, sceneRect, permutationMode == PermutationMode.COMBINATION_MODE);
                    dstVideo.setMixFactor(mo.getMixFactor());
                    dstVideo.setSpeed(mo.getSpeed());
                    dstVideo.enableForceSW(mo.isForceSWDecoder());
                    dstVideo.setAudioType(mo.isIndependentMixFactor() ? 2 : 0);
                    if (permutationMode == PermutationMode.COMBINATION_MODE) {
                        dstVideo.setLayoutMode(0);// 跟随内容
                        // A copy that buildMedia left without a timeline end is placed from the
                        // current total for the scene duration.
                        if (dstVideo.getTimelineTo() == 0) {
                            dstVideo.setTimelineRange(nTimelineTotal,
                                    (int) (nTimelineTotal + scene.getDuration() * 1000));
                        }
                    }
                    // Same video cap as the segments, trimming from the source start.
                    if (mExportDuration != 0
                            && dstVideo.getDuration()
                            + nTimelineTotal > mExportDuration) {
                        dstVideo.setTimeRange(dstVideo.getTimeStart(),
                                dstVideo.getTimeStart() + mExportDuration - nTimelineTotal);
                    }
                    mEditingVideoObjects.add(dstVideo);
                    // Only this single-item path runs fixMusicFilterType before listing the audio.
                    if (mo.isHasAudio()) {
                        dstVideo.setAudioMute(mo.isAudioMute());
                        if (!mo.isAudioMute()) {
                            ApplyTimeEffectHandler.fixMusicFilterType(dstVideo, mo, mAudioEffectConfig);
                            dstVideo.setMixFactor(mo.getMixFactor());
                            mOriginalAudioList.add(dstVideo);
                        }
                    }
                    if (permutationMode == PermutationMode.LINEAR_MODE) {
                        nTimelineTotal += dstVideo.getDuration() - transitionDu;
                    }
                }
            }
            // Modes other than LINEAR_MODE advance the total by the scene duration once per scene.
            if (permutationMode != PermutationMode.LINEAR_MODE) {
                nTimelineTotal += MiscUtils.s2ms(scene.getDuration());
            }
        }

        // 编辑特效(直接在外部添加)
        for (EffectResource object : mAddedEffectsByVirtual) {
            if (object.getEffectType().ordinal() >= EffectType.SLOW
                    .ordinal()
                    && object.getEffectType().ordinal() <= EffectType.REVERSE
                    .ordinal()) {
                break;
            }
        }
        // Returns the caller's list with this build's items appended.
        return mEditingVideoObjects;
    }

}
