/*
 * Connects Lottie animation templates (AE fragments) to the user's media. loadAEFragmentForMV
 * stores the current theme and scenes and starts an asynchronous template load.
 * prepareAEFragTimeLineInfo then builds each timeline info: it creates the drawable, pairs
 * editable layers with media, builds an MGroup of video and image objects for each moving media,
 * installs an image-asset delegate and builds sorted thumb lists. The pairing comes either from
 * each layer's own media or path, or, when the template uses all scenes, by position from the
 * media of every scene. mMediaObjects and mRefIdList are rebuilt on each prepare call and are read
 * by getMediaObject during that same call. mThemeInfo and mAllScenes come only from
 * loadAEFragmentForMV, so it must run first for theme frame rates, scene media and background
 * files to be used.
 */
package com.rd.vecore.utils.internal;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.rd.lib.utils.FileUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.lottie.ImageAssetDelegate;
import com.rd.lottie.LottieImageAsset;
import com.rd.lottie.manager.ImageAssetManager;
import com.rd.vecore.RdVECore;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.graphics.BitmapExFactory;
import com.rd.vecore.models.AEFragmentInfo;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.MediaType;
import com.rd.vecore.models.Scene;
import com.rd.vecore.models.internal.AEFragTimeLineInfo;
import com.rd.vecore.models.internal.AEFragmentInfoImpl;
import com.rd.vecore.models.internal.LayerInfoImpl;
import com.rd.vecore.models.mv.ThemeInfo;
import com.rd.vecore.utils.AEFragmentUtils;
import com.rd.vecore.utils.MiscUtils;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.ImageObject;
import com.rd.xpk.editor.modal.M;
import com.rd.xpk.editor.modal.MGroup;
import com.rd.xpk.editor.modal.VideoObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * One instance serves many timeline infos, so mMediaObjects and mRefIdList reflect only the most
 * recent prepare call.
 */
public class ApplyLottieHandler {
    /**
     * Flattened media of all scenes, in scene order and then media order; in use-all-scene mode
     * index n is paired with editable layer n.
     */
    private List<MediaObject> mMediaObjects;
    /**
     * Assigned only by loadAEFragmentForMV; while null, no scene media are collected.
     */
    private List<Scene> mAllScenes;
    /**
     * Theme from the last load; while null, getFrameRate falls back to 30 and getBgFile finds
     * nothing.
     */
    private ThemeInfo mThemeInfo;
    private String TAG = "ApplyLottieHandler";
    private boolean mIsVideoAnimation = false;
    /**
     * When true, each MGroup starts at 0 instead of at its layer's start time.
     */
    private boolean isZishuo = false;
    /**
     * Distinct, non-empty refIds of the editable layers in layer order; slot i maps to
     * mMediaObjects index i in getMediaObject.
     */
    private List<String> mRefIdList = new ArrayList<>();

    public int getFrameRate() {
        return (mThemeInfo != null) ? mThemeInfo.getFrameRate() : 30;
    }

    public boolean IsVideoAnimation() {
        return mIsVideoAnimation;
    }

    public void setIsVideoAnimation(boolean IsVideoAnimation) {
        this.mIsVideoAnimation = IsVideoAnimation;
    }

    public void setIsZishuo(boolean isZishuo) {
        this.isZishuo = isZishuo;
    }

    public boolean isZishuo() {
        return isZishuo;
    }

    /**
     * Returns false only when an asynchronous load has started, and the listener will then be
     * called, with null on failure. Returns true when nothing started: no theme, empty or missing
     * path, null listener, or a load that threw. Theme and scenes are stored in every case.
     */
    public boolean loadAEFragmentForMV(final Context context, final int mCurrentMVId, List<Scene> allScenes, final AnimationLoadListener listener) {
        String aeFragPath = null;
        mThemeInfo = RdVECore.getCurrentMV(mCurrentMVId);
        mAllScenes = allScenes;
        if (mThemeInfo != null) {
            aeFragPath = mThemeInfo.getLtPath();
        }
        if (!TextUtils.isEmpty(aeFragPath) && (listener != null) && FileUtils.isExist(aeFragPath)) {
            try {
                AEFragmentUtils.load(aeFragPath, new AEFragmentUtils.AEFragmentListener() {
                    @Override
                    public void onLoadComplete(AEFragmentInfo aeFragmentInfo) {
                        // The cast relies on AEFragmentUtils delivering an AEFragmentInfoImpl.
                        listener.onCompleted((AEFragmentInfoImpl) aeFragmentInfo);
                    }

                    @Override
                    public void onLoadFailed(int errorCode, String message) {
                        // Failure reaches the listener only as null; errorCode and message are not
                        // passed on.
                        listener.onCompleted(null);
                    }
                });
                return false;
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Each info is fully prepared first and then receives the same outputMaxWH limit.
     */
    public void prepareAEFragTimeLineInfo(Context context, List<AEFragTimeLineInfo> AEFragTimeLineInfos, int outputMaxWH, boolean exporting) {
        for (AEFragTimeLineInfo aeFragTimeLineInfo : AEFragTimeLineInfos) {
            prepareAEFragTimeLineInfo(context, aeFragTimeLineInfo, exporting);
            aeFragTimeLineInfo.aeFragmentInfo.outputMaxWH = outputMaxWH;
        }

    }

    /**
     * A null list is ignored; s goes unchanged to every info's updateThumb.
     */
    public void updateThumb(List<AEFragTimeLineInfo> AEFragTimeLineInfos, float s) {
        if (AEFragTimeLineInfos != null) {
            for (AEFragTimeLineInfo aeFragTimeLineInfo : AEFragTimeLineInfos) {
                aeFragTimeLineInfo.updateThumb(s);
            }
        }
    }

    /**
     * Builds one group per layer, tagged with the layer's refId so the asset delegate can find it
     * by asset id. The group holds one fresh Video or ImageObject of the same media for each
     * sorted time line. All times arrive in seconds and are converted with s2ms.
     */
    private void buildAsMGroup(AEFragTimeLineInfo timeLineInfo, LayerInfoImpl layerInfo, MediaObject mediaObject) {
        MGroup groupM = new MGroup();
        List<AEFragmentInfo.TimeLine> timeLines = layerInfo.getSortedTimeLine();
        float fStartTime = layerInfo.getStartTime();
        groupM.setTag(layerInfo.getRefId());
        // Only groups with several time lines switch on the non-default output and merged media
        // loading.
        if (timeLines.size() > 1) {
            groupM.enableNoneDefaultOutput(true);
            groupM.enableMergeMediaLoad(true);
        }
        if (isZishuo) {
            // Example: trimEnd 8 s and intrinsic duration 5 s give a range of 0 to 5000 ms.
            groupM.setTimelineRange(MiscUtils.s2ms(0.0F), MiscUtils.s2ms(Math.min(mediaObject.getTrimEnd(), timeLineInfo.getIntrinsicDuration())));
        } else {
            // Example: a layer from 2 s to 6 s gives 2000 to 6000 ms.
            groupM.setTimelineRange(MiscUtils.s2ms(fStartTime), MiscUtils.s2ms(layerInfo.getEndTime()));
        }
        for (AEFragmentInfo.TimeLine timeLine : timeLines) {
            ImageObject o;
            if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                o = new VideoObject(mediaObject.getMediaPath(), MiscUtils.s2ms(mediaObject.getIntrinsicDuration()), mediaObject.getWidthInternal(), mediaObject.getHeightInternal(), false);
                ((VideoObject) o).enableForceSW(RdVECore.isForceSWDecoder());
            } else {
                o = new ImageObject(mediaObject.getMediaPath(), MiscUtils.s2ms(mediaObject.getIntrinsicDuration()), mediaObject.getWidthInternal(), mediaObject.getHeightInternal());
            }
            // The trim is used only when start is before end; otherwise, including 0..0, the whole
            // media from 0 to its intrinsic duration plays.
            if (mediaObject.getTrimStart() < mediaObject.getTrimEnd()) {
                o.setTimeRange(MiscUtils.s2ms(mediaObject.getTrimStart()), MiscUtils.s2ms(mediaObject.getTrimEnd()));
            } else {
                o.setTimeRange(0, MiscUtils.s2ms(mediaObject.getIntrinsicDuration()));
            }
            o.setAngle(mediaObject.getAngleInternal());
            ApplyTimeEffectHandler.fixMediaFlipType(o, mediaObject);
            o.setLayoutMode(0);
            // An explicit clip is truncated to ints and used for both rectangles; without one,
            // fixClipRect fits the layer's aspect ratio into the media's width and height.
            if (mediaObject.getClipRectF() != null && !mediaObject.getClipRectF().isEmpty()) {//if have clip
                Rect rectF = new Rect((int) mediaObject.getClipRectF().left, (int) mediaObject.getClipRectF().top,
                        (int) mediaObject.getClipRectF().right, (int) mediaObject.getClipRectF().bottom);
                o.setClipRectangle(rectF, rectF);
            } else {
                Rect clip = new Rect();
                MiscUtils.fixClipRect(layerInfo.getAspectRatio(), mediaObject.getWidth(), mediaObject.getHeight(), clip);
                o.setClipRectangle(clip, clip);
            }
            // Child ranges are relative to the group start: a time line from 3 s to 5 s in a layer
            // starting at 2 s gives 1000 to 3000 ms.
            o.setTimelineRange(MiscUtils.s2ms((timeLine.getStartTime()) - fStartTime), MiscUtils.s2ms((timeLine.getEndTime()) - fStartTime));
            VECoreUtils.applyFilterChanged(o, mediaObject, layerInfo.getAspectRatio());
            o.enableRepeat(true);
            if (o instanceof VideoObject) {
                ((VideoObject) o).setAudioMute(true);
                if (!timeLineInfo.isVideoOverlappedTimeline() && !mediaObject.isAudioMute()) {
                    M m = EnhanceVideoEditor.createMediaObject(null, o.getMediaFilePath(), true);
                    // createMediaObject may return something other than audio; only AudioObject
                    // results are used.
                    if (m instanceof AudioObject) {
                        AudioObject audioObject = (AudioObject) m;
                        // Example: a trim start of 1 s plus a child that starts at 1000 ms gives
                        // an audio source start of 2000 ms.
                        int trimStart = MiscUtils.s2ms(mediaObject.getTrimStart()) + o.getTimelineFrom();
                        audioObject.setTimeRange(trimStart, o.getTimeEnd());
                        float duation = mediaObject.getIntrinsicDuration();
                        // Audio ends at the earlier of start plus intrinsic duration and the time
                        // line's end: start 3 s, duration 1.5 s and end 6 s give 3000 to 4500 ms.
                        audioObject.setTimelineRange(MiscUtils.s2ms(timeLine.getStartTime()), MiscUtils.s2ms(Math.min((timeLine.getStartTime() + duation), timeLine.getEndTime())));
                        audioObject.setAudioType(2);
                        audioObject.setMixFactor(mediaObject.getMixFactor());
                        timeLineInfo.addOriginalAudio(audioObject);
                    }
                }
            }
            groupM.addChild(o);
        }
        timeLineInfo.addMGroup(groupM);
    }

    /**
     * True for video, for any media with a non-default filter, and for images flagged as moving;
     * && binds before ||.
     */
    private boolean isMotionMedia(MediaObject mediaObject) {
        return mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE || !isNormalFilter(mediaObject) || mediaObject.isMotionImage() && mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
    }

    private boolean isNormalFilter(MediaObject mediaObject) {
        // True when the filter list is null or empty, or holds exactly one filter with id 0; two
        // filters give false, so the media counts as moving.
        return mediaObject.getFilterList() != null && mediaObject.getFilterList().size() > 0 ? mediaObject.getFilterList().size() == 1 && mediaObject.getFilterList().get(0).getId() == 0 : true;
    }

    /**
     * Steps run in order: drawable, layer infos, media collection, refIds, groups, delegate,
     * thumbs. The delegate is installed on the drawable, so createLottieDrawable has to come
     * before it.
     */
    public void prepareAEFragTimeLineInfo(Context context, AEFragTimeLineInfo timeLineInfo, boolean exporting) {

        timeLineInfo.createLottieDrawable(context, exporting);

        timeLineInfo.aeFragmentInfo.applyLayerInfos();

        List<LayerInfoImpl> editableLayerInfos = timeLineInfo.aeFragmentInfo.getEditableLayers();
        List<LayerInfoImpl> noneEditLayerInfos = timeLineInfo.aeFragmentInfo.getNoneEditLayers();
        // Rebuilt on every call; null scenes and scenes with null media lists are skipped.
        mMediaObjects = new ArrayList<>();
        if (mAllScenes != null) {
            int len = mAllScenes.size();
            for (int i = 0; i < len; i++) {
                Scene tmp = mAllScenes.get(i);
                if (tmp != null && tmp.getAllMedia() != null) {
                    int count = tmp.getAllMedia().size();
                    for (int j = 0; j < count; j++) {
                        mMediaObjects.add(tmp.getAllMedia().get(j));
                    }
                }
            }
        }

        // Cleared so refIds from an earlier info never leak in; a refId shared by several layers
        // takes a single slot.
        mRefIdList.clear();
        int len = editableLayerInfos.size();
        for (int i = 0; i < len; i++) {
            LayerInfoImpl layerInfo = editableLayerInfos.get(i);
            if (layerInfo != null) {
                String tmp = layerInfo.getRefId();
                if (!(TextUtils.isEmpty(tmp) || mRefIdList.contains(tmp))) {
                    mRefIdList.add(tmp);
                }
            }
        }

        // Old groups are cleared before new ones are built.
        timeLineInfo.clearVideos();
        boolean isUseAllScene = timeLineInfo.aeFragmentInfo.isUseAllScene();
        // Per-layer mode: a layer's media comes from its own MediaObject, or else from its path.
        if (!isUseAllScene) {
            for (LayerInfoImpl layerInfo : editableLayerInfos) {
                MediaObject mediaObject = layerInfo.getMediaObject();
                boolean isVideo = false;

                if (mediaObject != null && isMotionMedia(mediaObject)) {
                    isVideo = true;
                }

                // The path is probed by building a MediaObject; if the constructor throws, the
                // layer counts as still.
                if (isVideo == false && !TextUtils.isEmpty(layerInfo.getPath())) {
                    try {
                        isVideo = isMotionMedia(new MediaObject(layerInfo.getPath()));
                    } catch (InvalidArgumentException ignored) {
                    }
                }
                // The first moving, overlapped layer marks the whole info and stops the scan, so
                // buildAsMGroup then adds no original audio for any video.
                if (isVideo && layerInfo.isOverlappedTimeline()) {
                    timeLineInfo.setVideoOverlappedTimeline(true);
                    break;
                }
            }


            for (LayerInfoImpl layerInfo : editableLayerInfos) {
                if (layerInfo != null) {
                    MediaObject mediaObject = layerInfo.getMediaObject();
                    // The layer's own MediaObject wins; the path is used only when there is none,
                    // and a failed construction leaves the layer without a group.
                    if (mediaObject == null && !TextUtils.isEmpty(layerInfo.getPath())) {
                        try {
                            mediaObject = new MediaObject(layerInfo.getPath());
                        } catch (InvalidArgumentException ignored) {
                        }
                    } else
                        LogUtil.i(TAG, "prepareAEFragTimeLineInfo:  isUseAllScene:" + isUseAllScene + " , no data , refId:" + layerInfo.getRefId());
                    if (mediaObject != null) {
                        // Only moving media get a group; still images are served as bitmaps by the
                        // delegate.
                        if (isMotionMedia(mediaObject)) {
                            buildAsMGroup(timeLineInfo, layerInfo, mediaObject);
                        }
                    }
                }
            }
        } else {
            // Use-all-scene mode: collected media and editable layers are paired by index.
            int allMediaSize = mMediaObjects.size();
            // In video animation mode, each layer's start and end times are copied onto the
            // matching media of the first scene.
            if (mIsVideoAnimation == true) {
                for (int n = 0; n < mAllScenes.get(0).getAllMedia().size(); n++) {
                    LayerInfoImpl LayerInfoImpl = editableLayerInfos.get(n);
                    MediaObject mediaObject = mAllScenes.get(0).getAllMedia().get(n);
                    mediaObject.setTimelineRange(LayerInfoImpl.getStartTime(), LayerInfoImpl.getEndTime());
                }
            }
            float animationPorgress = 1f;
            // With fewer media than layers, the progress is the start progress of the first
            // unfilled layer: 3 media and 5 layers give layer 3's start progress, for example 0.6.
            if (allMediaSize < editableLayerInfos.size()) {
                animationPorgress = editableLayerInfos.get(allMediaSize).getStartProgress();
            } else
                animationPorgress = 1f;
            // Values outside the open range (0, 1), video animation mode, and infos not built from
            // an MV all reset the progress to full.
            if (animationPorgress <= 0 || animationPorgress >= 1 || mIsVideoAnimation || !timeLineInfo.fromMV)
                animationPorgress = 1f;
            int mediaCount = mMediaObjects.size();
            // Pairing stops at the shorter of the two lists; extra media or extra layers get no
            // group.
            int mediaSize = Math.min(mediaCount, editableLayerInfos.size());
            for (int n = 0; n < mediaSize; n++) {
                MediaObject mediaObject = mMediaObjects.get(n);
                if (isMotionMedia(mediaObject) && editableLayerInfos.get(n).isOverlappedTimeline()) {
                    timeLineInfo.setVideoOverlappedTimeline(true);
                    break;
                }
            }

            for (int n = 0; n < mediaSize; n++) {
                MediaObject mediaObject = mMediaObjects.get(n);
                if (isMotionMedia(mediaObject)) {
                    LayerInfoImpl info = editableLayerInfos.get(n);
                    buildAsMGroup(timeLineInfo, info, mediaObject);
                }
            }

            timeLineInfo.setAnimationProgress(animationPorgress);
        }
        setImageAssetDelegate(timeLineInfo);
        createListForPrepareLoad(isUseAllScene, timeLineInfo, noneEditLayerInfos, editableLayerInfos);
    }

    /**
     * Editable thumbs keep their layer's time range. Their source is the layer's media, else its
     * path, else in use-all-scene mode the media matched by refId position. Non-editable thumbs
     * span 0 to the fragment duration and fall back to a theme background file; layers with no
     * source are left out.
     */
    private void createListForPrepareLoad(boolean isUseAllScene, AEFragTimeLineInfo aeFragTimeLineInfo,
                                          List<LayerInfoImpl> noneEditLayerInfos, List<LayerInfoImpl> editableLayerInfos) {

        float duration = aeFragTimeLineInfo.aeFragmentInfo.getDuration();
        int len = editableLayerInfos.size();
        for (int i = 0; i < len; i++) {
            LayerInfoImpl layer = editableLayerInfos.get(i);

            float from = layer.getStartTime();
            float to = layer.getEndTime();
            if (layer.getMediaObject() != null) {
                aeFragTimeLineInfo.getLottieThumbs().add(
                        new LottieThumb(from, to, layer.getRefId(), layer.getMediaObject(), layer)
                );
            } else if (!TextUtils.isEmpty(layer.getPath())) {
                aeFragTimeLineInfo.getLottieThumbs().add(
                        new LottieThumb(from, to, layer.getRefId(), layer.getPath(), layer)
                );
            } else if (isUseAllScene) {
                // This may be null when the refId is not among the paired slots, and the thumb is
                // still added.
                MediaObject mediaObject = getMediaObject(layer.getRefId(), editableLayerInfos);
                aeFragTimeLineInfo.getLottieThumbs().add(
                        new LottieThumb(from, to, layer.getRefId(), mediaObject, layer)
                );
            }
        }
        // SORT
        Collections.sort(aeFragTimeLineInfo.getLottieThumbs(), new Comparator<LottieThumb>() {
            @Override
            public int compare(LottieThumb o1, LottieThumb o2) {
                return Float.compare(o1.getStart(), o2.getStart());
            }
        });


        if (noneEditLayerInfos != null && noneEditLayerInfos.size() > 0) {
            for (int i = 0; i < noneEditLayerInfos.size(); i++) {
                LayerInfoImpl layer = noneEditLayerInfos.get(i);
                if (layer.getMediaObject() != null) {
                    aeFragTimeLineInfo.getNoneEditThumbList().add(
                            new LottieThumb(0, duration, layer.getRefId(), layer.getMediaObject(), layer)
                    );
                } else if (!TextUtils.isEmpty(layer.getPath())) {
                    aeFragTimeLineInfo.getNoneEditThumbList().add(
                            new LottieThumb(0, duration, layer.getRefId(), layer.getPath(), layer)
                    );
                } else {
                    String file = getBgFile(layer.getRefId(), noneEditLayerInfos);
                    if (!TextUtils.isEmpty(file)) {
                        aeFragTimeLineInfo.getNoneEditThumbList().add(
                                new LottieThumb(0, duration, layer.getRefId(), file, layer)
                        );
                    }
                }
            }
        }

        // Both thumb lists are complete before they are applied.
        aeFragTimeLineInfo.applyLottieThumbs();
    }

    /**
     * Installs a delegate per timeline info; it reads the thumb and group lists at fetch time.
     */
    private void setImageAssetDelegate(final AEFragTimeLineInfo aeFragTimeLineInfo) {
        aeFragTimeLineInfo.getLottieDrawable().setImageAssetDelegate(new ImageAssetDelegate() {
            // Asset file names whose bitmap decoded to null; these are skipped on later fetches
            // until recycle.
            private ArrayList<String> mFailedKeyList = new ArrayList<>();

            // Returns the file of the first thumb whose key equals refId, or null.
            private String getFile(List<LottieThumb> list, String refId) {
                String file = null;
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    LottieThumb lottieThumb = list.get(i);
                    if (lottieThumb.getLottieKey().equals(refId)) {
                        file = lottieThumb.getFile();
                        break;
                    }
                }
                return file;
            }

            // Returns the media of the first thumb whose key equals refId, or null.
            private MediaObject getMedia(List<LottieThumb> list, String refId) {
                MediaObject mediaObject = null;
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    LottieThumb lottieThumb = list.get(i);
                    if (lottieThumb.getLottieKey().equals(refId)) {
                        mediaObject = lottieThumb.getMediaObject();
                        break;
                    }
                }
                return mediaObject;
            }


            private AEFragmentInfo.LayerInfo getLayerInfo(LottieImageAsset asset) {
                return aeFragTimeLineInfo.aeFragmentInfo.getLayer(asset.getId());
            }

            @Override
            public Resource fetchResource(LottieImageAsset asset) {
                Resource resource = null;
                // In video animation mode every asset gets null.
                if (IsVideoAnimation() == false) {

                    if (!mFailedKeyList.contains(asset.getFileName())) {
                        // Lookup order: a media thumb leads to a group tagged with the asset id,
                        // or else a bitmap of the media; a path thumb leads to a group, or else a
                        // bitmap of the file; with neither, the template's own PNG is loaded.
                        MediaObject mediaObject = getMedia(aeFragTimeLineInfo.getLottieThumbs(), asset.getId());
                        if (mediaObject != null) {
                            List<MGroup> mGroupList = aeFragTimeLineInfo.getMGroupList();
                            for (MGroup group : mGroupList) {
                                Object tag = group.getTag();
                                // Group tags are the layer refIds set in buildAsMGroup, so a match
                                // needs the asset id to equal the refId.
                                if (tag != null && tag.equals(asset.getId())) {
                                    // a media group built for this layer has been found.
                                    resource = ImageAssetManager.MediaGroupResource.obtain(group, getLayerInfo(asset));
                                    break;
                                }
                            }
                            if (resource == null) {
                                resource = ImageAssetManager.BitmapResource.obtain(LottieHandlerUtils.getBitmapByMedia(mediaObject, asset), getLayerInfo(asset));
                            }
                        } else {
                            String file = getFile(aeFragTimeLineInfo.getLottieThumbs(), asset.getId());
                            if (!TextUtils.isEmpty(file)) {
                                List<MGroup> mGroupList = aeFragTimeLineInfo.getMGroupList();
                                // Same tag search as the media branch, for layers known only by a
                                // file path.
                                for (MGroup group : mGroupList) {
                                    Object tag = group.getTag();
                                    if (tag != null && tag.equals(asset.getId())) {
                                        // a media group built for this layer has been found.
                                        resource = ImageAssetManager.MediaGroupResource.obtain(group,
                                                aeFragTimeLineInfo.aeFragmentInfo.getLayer(asset.getId()));
                                    }
                                }
                                if (resource == null) {
                                    resource = ImageAssetManager.BitmapResource.obtain(LottieHandlerUtils.getBitmap(file, asset), getLayerInfo(asset));
                                }
                            } else {
                                resource = loadLocalImagePNG(asset);
                            }
                        }
                        // Only a BitmapResource with null content is recorded as failed; a null
                        // from loadLocalImagePNG is not, so that asset is tried again on every
                        // fetch.
                        if (resource instanceof ImageAssetManager.BitmapResource && resource.getContent() == null) {
                            mFailedKeyList.add(asset.getFileName());
                            resource = null;
                        }
                    }
                }
                return resource;
            }

            // Works only for an absolute images folder, one starting with "/"; the file is the
            // folder plus the asset's dir name and file name, and a missing file or any exception
            // yields null.
            private ImageAssetManager.BitmapResource loadLocalImagePNG(LottieImageAsset asset) {
                String aeDirPath = aeFragTimeLineInfo.getAeFragmentInfo().getImagesFolder();
                if (!TextUtils.isEmpty(aeDirPath) && aeDirPath.startsWith("/")) {
                    try {
                        File filePNG = new File(aeDirPath, asset.getDirName() + asset.getFileName());
                        if (FileUtils.isExist(filePNG.getAbsolutePath())) {
                            return ImageAssetManager.BitmapResource.obtain(LottieHandlerUtils.getBitmap(filePNG.getAbsolutePath(), asset), getLayerInfo(asset));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return null;
            }

            @Override
            public Resource fetchResourceBg(LottieImageAsset asset) {
                String file = getFile(aeFragTimeLineInfo.getNoneEditThumbList(), asset.getId());
                if (!TextUtils.isEmpty(file)) {
                    return ImageAssetManager.BitmapResource.obtain(BitmapExFactory.decodeFile(file), getLayerInfo(asset));
                }
                return loadLocalImagePNG(asset);
            }


            @Override
            public void recycle() {
                // Clearing the cache lets previously failed assets be tried again.
                mFailedKeyList.clear();
            }

        });
    }

    /**
     * The refId's position in mRefIdList indexes mMediaObjects. For example, refIds [a, b, c] with
     * media [m0, m1] give m1 for "b" and null for "c".
     */
    private MediaObject getMediaObject(String refId, List<LayerInfoImpl> editableLayerInfos) {
        int index = -1;
        int finalAllMediaSize = mMediaObjects.size();
        int refIdSize = mRefIdList.size();
        int len = (refIdSize < finalAllMediaSize) ? refIdSize : finalAllMediaSize;
        for (int i = 0; i < len; i++) {
            String tmp = mRefIdList.get(i);
            if (refId.equals(tmp)) {
                index = i;
                break;
            }
        }

        // The check is repeated here, so an index found within the shorter list is always in
        // range.
        return (index != -1 && mMediaObjects.size() > index) ? mMediaObjects.get(index) : null;
    }

    /**
     * Matches on the part of the layer name before its first '.'. For example, "bg.png" gives
     * "bg". The first non-empty theme path containing that part is returned. A name without '.'
     * is matched whole.
     */
    private String getBgFile(String refId, List<LayerInfoImpl> aeNoneEditLayerList) {
        // Only layers whose refId matches are considered; a null theme or a null path list yields
        // null, and the labeled break leaves both loops at the first match.
        String s = null;
        l1:
        for (LayerInfoImpl layerInfo : aeNoneEditLayerList) {
            if (layerInfo.getRefId().equals(refId)) {
                if (mThemeInfo != null && mThemeInfo.getAENoneEditPathList() != null) {
                    String tmp = layerInfo.getName();
                    tmp = tmp.indexOf(".") >= 0 ? tmp.substring(0, tmp.indexOf(".")) : tmp;
                    for (String str : mThemeInfo.getAENoneEditPathList()) {
                        if (!TextUtils.isEmpty(str) && str.contains(tmp)) {
                            s = str;
                            break l1;
                        }
                    }

                }
            }
        }

        return s;
    }

    /**
     * Null infos in the list are skipped; each remaining info resets its drawable.
     */
    public void onPlayerCompletion(List<AEFragTimeLineInfo> timeLineInfos) {
        for (AEFragTimeLineInfo aeFragTimeLineInfo : timeLineInfos) {
            if (aeFragTimeLineInfo != null) {
                aeFragTimeLineInfo.resetDrawable();
            }
        }
    }

    /**
     * Unlike onPlayerCompletion, null entries are not skipped; clearing the flag puts the delegate
     * back in normal asset mode.
     */
    public void reset(List<AEFragTimeLineInfo> AEFragTimeLineInfos) {
        for (AEFragTimeLineInfo aeFragTimeLineInfo : AEFragTimeLineInfos) {
            aeFragTimeLineInfo.reset();
        }
        mIsVideoAnimation = false;
    }

    /**
     * Receives null when the load reports failure.
     */
    public interface AnimationLoadListener {
        void onCompleted(AEFragmentInfoImpl aeFragmentInfo);

    }

}
