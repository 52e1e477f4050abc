/*
 * Loads a Lottie-format AE effect fragment from an asset, a file path or a stream, and turns its
 * image layers into layer infos. Image layers nested inside precompositions are included, and each
 * layer info carries the progress ranges in which that layer is visible. When custom text timings
 * are given, loadImp first retimes the composition in place: it shifts keyframes around each image
 * layer whose name contains "ReplaceableText" before gathering the layer infos. Asynchronous loads
 * run loadImp on a ThreadPoolUtils background task and report through AEFragmentListener from
 * onEnd; synchronous loads call loadImp directly. loadImp is synchronized because retiming uses
 * the static mListAdjustedLayer list, and that list must not be shared by two loads at once.
 */
package com.rd.vecore.utils;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.rd.lib.utils.ThreadPoolUtils;
import com.rd.lottie.LottieComposition;
import com.rd.lottie.LottieCompositionFactory;
import com.rd.lottie.LottieImageAsset;
import com.rd.lottie.model.animatable.AnimatablePathValue;
import com.rd.lottie.model.animatable.AnimatableValue;
import com.rd.lottie.model.layer.Layer;
import com.rd.lottie.value.Keyframe;
import com.rd.lottie.value.ScaleXY;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.models.AECustomTextInfo;
import com.rd.vecore.models.AEFragmentInfo;
import com.rd.vecore.models.AETextFocusTimeLine;
import com.rd.vecore.models.internal.AEFragmentInfoImpl;
import com.rd.vecore.models.internal.LayerInfoImpl;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AEFragmentUtils {
    private static final String TAG = "AEFragmentUtils";
    /**
     * Layers already shifted during the current custom-text step. loadImp creates it lazily and
     * clears it before each step. adjustTimeline matches entries by name, so a second layer with
     * an already-seen name takes its frames from the first one instead of being shifted a second
     * time.
     */
    private static List<Layer> mListAdjustedLayer;
    private static final boolean enable_debug = false;

    /**
     * 加载AE特效碎片
     *
     * @param aeFragment 特效路径
     * @param listener   加载回调
     * @throws InvalidArgumentException 异常
     */
    public static void load(final Context context, String aeFragment, final AEFragmentListener listener) throws
            InvalidArgumentException {

        if (aeFragment.startsWith("asset")) {
            if (context == null) {
                throw new IllegalArgumentException("Asset resource need context.");
            }
            String path = aeFragment.replace("asset://", "");
            try {
                load(context.getAssets().open(path), listener);
            } catch (IOException e) {
                // Failure to open the asset surfaces synchronously as InvalidArgumentException,
                // before any background work is scheduled.
                throw new InvalidArgumentException("AE fragment asset resource invalid.", e);
            }
        } else {
            load(aeFragment, listener);
        }
    }

    /**
     * 加载AE特效碎片
     *
     * @param aeFragment 特效路径
     * @param listener   加载回调
     * @throws InvalidArgumentException 异常
     */
    public static void load(String aeFragment, final AEFragmentListener listener) throws InvalidArgumentException {

        try {
            // A missing file raises FileNotFoundException, which is an IOException, so it is
            // reported as InvalidArgumentException by the catch below.
            FileInputStream stream = new FileInputStream(aeFragment);
            load(stream, listener);
        } catch (IOException e) {
            throw new InvalidArgumentException("AE fragment resource invalid.", e);
        }
    }

    /**
     * 加载AE特效碎片
     *
     * @param stream   输入流
     * @param listener 加载回调
     * @throws InvalidArgumentException 异常
     */
    public static void load(final InputStream stream, final AEFragmentListener listener) throws InvalidArgumentException {
        // The null check runs on the caller's thread, so a null stream becomes an exception rather
        // than an onLoadFailed callback.
        if (stream == null) {
            throw new InvalidArgumentException("null stream");
        }
        try {
            //在后台线程加载，防止卡顿主线程
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                // errorCode, message and aeFragment carry the outcome from onBackground to onEnd;
                // aeFragment stays null on any failure.
                private int errorCode;
                private String message;
                AEFragmentInfo aeFragment;

                @Override
                public void onBackground() {
                    try {
                        // No custom text and a length of 0, so the composition keeps its own
                        // timing and end frame.
                        aeFragment = loadImp(stream, null, 0);
                        if (aeFragment == null) {
                            errorCode = VirtualVideo.RESULT_EDITOR_NO_MEDIA;
                            message = "Invalid AE fragment.";
                        }
                    } catch (Exception e) {
                        // Any parse exception is reported with the same code and message as a null
                        // result, so the listener cannot tell the two cases apart.
                        e.printStackTrace();
                        errorCode = VirtualVideo.RESULT_EDITOR_NO_MEDIA;
                        message = "Invalid AE fragment.";
                    }
                }

                @Override
                public void onEnd() {
                    //在主线程回调
                    if (listener != null) {
                        // A non-null aeFragment means loadImp returned a result; otherwise the
                        // failure fields set in onBackground are reported.
                        if (aeFragment != null) {
                            listener.onLoadComplete(aeFragment);
                        } else {
                            listener.onLoadFailed(errorCode, message);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            //可能主线程有异常
            throw new InvalidArgumentException("Invalid AE frament", ex);
        }
    }

    /**
     * 加载AE特效碎片
     *
     * @param aeFragment 特效路径
     * @throws InvalidArgumentException 异常
     */
    public static AEFragmentInfo loadSync(String aeFragment) throws InvalidArgumentException {
        // A null text list and a length of 0 keep the composition's own end frame, because
        // superLength in loadImp stays 0.
        return loadSync(aeFragment, null, 0);
    }

    /**
     * 加载AE特效碎片 手动设置AE模板序列文字
     *
     * @param aeFragment         特效路径
     * @param listCustomTextInfo 自定义文字信息
     * @param vvSuperLength      指定时长（秒）
     * @return 特效碎片信息
     * @throws InvalidArgumentException 异常
     */
    public static AEFragmentInfo loadSync(String aeFragment, List<AECustomTextInfo> listCustomTextInfo, float vvSuperLength) throws InvalidArgumentException {

        FileInputStream stream = null;
        try {
            // The stream is closed in finally only after loadSync returns, which is safe because
            // loadImp reads it fully on this thread.
            stream = new FileInputStream(aeFragment);
            return loadSync(stream, listCustomTextInfo, vvSuperLength);
        } catch (IOException e) {
            // Only the message of the IOException is kept; the cause is not attached.
            throw new InvalidArgumentException(e.getMessage());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * 加载AE特效碎片
     *
     * @param stream 输入流
     * @throws InvalidArgumentException 异常
     */
    public static AEFragmentInfo loadSync(InputStream stream) throws InvalidArgumentException {
        return loadSync(stream, null, 0);
    }

    /**
     * 加载AE特效碎片
     *
     * @param inputStream        输入流
     * @param listCustomTextInfo 自定义文字信息
     * @param vvSuperLength      指定时长（秒）
     * @return 特效碎片信息
     * @throws InvalidArgumentException 异常
     */
    public static AEFragmentInfo loadSync(InputStream inputStream, List<AECustomTextInfo> listCustomTextInfo,
                                          float vvSuperLength) throws InvalidArgumentException {
        if (inputStream == null) {
            throw new InvalidArgumentException("null stream");
        }
        try {
            // Runs on the caller's thread, and retiming mutates the freshly parsed composition.
            AEFragmentInfo loadImp = loadImp(inputStream, listCustomTextInfo, vvSuperLength);
            if (loadImp == null) {
                throw new InvalidArgumentException("Invalid AE fragment.");
            }
            return loadImp;
        } catch (Exception e) {
            e.printStackTrace();
            // This catch also receives the InvalidArgumentException thrown just above, so every
            // failure leaves with the same message and no cause.
            throw new InvalidArgumentException("Invalid AE fragment.");
        }
    }

    /**
     * 加载实现 手动设置
     *
     * @param stream             输入流
     * @param listCustomTextInfo 自定义文字信息
     * @param vvSuperLength      指定时长（秒）
     * @return 特效碎片信息，解析失败时为null
     */
    private static synchronized AEFragmentInfo loadImp(InputStream stream, List<AECustomTextInfo> listCustomTextInfo,
                                          float vvSuperLength) {
        // getValue() returns null when the JSON cannot be parsed, which makes loadImp return null
        // at the end.
        LottieComposition lottieComposition = LottieCompositionFactory.fromJsonInputStreamSync(stream, null).getValue();
        if (lottieComposition != null) {
            // The info wraps the composition itself, so the keyframe shifts made below are visible
            // through it; layer infos are attached only after retiming.
            AEFragmentInfoImpl fragmentInfoImpl = new AEFragmentInfoImpl(lottieComposition);
            List<LayerInfoImpl> layerInfos = new ArrayList<>();

            // Largest custom end time in seconds; it stays 0 when no custom text is given.
            float compositionEndTime = 0f;
            //手动设置文字
            if (listCustomTextInfo != null && listCustomTextInfo.size() > 0) {
                //遍历文字替换层
                //1、获取layer聚焦时间点列表，即第n次输入文字和第n+1输入文字之间的时间点位置，注意第一次和最后一次
                //2、计算第n层应该的时长，计算第n层时长和第n-1层时长的差值，转换为帧，按照此差值进行前后移帧操作
                //3、遍历时间轴和圈点时间点，根据START进行时间轴和、圈点时间点移帧，时间轴全部移动，圈点只移动大于START的

                //1、获取所有替换层的 t == 1 的关键帧列表,是保存的所有图层的，并且已经按照时间排序
                List<AETextFocusTimeLine> listFocusTimeLine = getLayerFocusStartFrame(lottieComposition);
                float property = 0;
                // Texts and focus ranges are paired by index, up to the shorter list. Example: 3
                // texts and 2 replaceable layers give 2 iterations, and the third text is ignored.
                int totalCount = listCustomTextInfo.size() < listFocusTimeLine.size() ? listCustomTextInfo.size() : listFocusTimeLine.size();
                for (int i = 0; i < totalCount; i++) {
                    if (mListAdjustedLayer == null) {
                        mListAdjustedLayer = new ArrayList<>();
                    }
                    // Cleared per step so that every layer can be shifted once in each step, while
                    // duplicates within a step are copied instead.
                    mListAdjustedLayer.clear();
                    AECustomTextInfo aeCustomTextInfo = listCustomTextInfo.get(i);
                    AETextFocusTimeLine mAETextFocusTiming = listFocusTimeLine.get(i);

                    // Target end frame of this text: frame rate times end time in seconds.
                    // Example: 30 fps and 2.5 s give 75.
                    float userDefineTime = lottieComposition.getFrameRate() * aeCustomTextInfo.getEndTime();
                    // Frames to insert (or, when negative, remove) after this focus range.
                    // Example: target 75 and focus end 60 give 75 - 60 + 1 = 16.
                    float addFrame = userDefineTime - mAETextFocusTiming.getEndFrame() + 1;
                    property += addFrame;
                    // Only keyframe boundaries strictly after this frame move, so everything up to
                    // the focus start keeps its place.
                    float start = mAETextFocusTiming.getStartFrame();
                    for (Layer layer : lottieComposition.getLayers()) {
                        adjustTimeline(layer, start, addFrame);
                    }
                    //调整listFocusTiming里t == 1 帧
                    for (AETextFocusTimeLine timeLine : listFocusTimeLine) {
                        if (timeLine.getStartFrame() > start) {
                            timeLine.setStartFrame(timeLine.getStartFrame() + addFrame);
                        }
                        if (timeLine.getEndFrame() > start) {
                            timeLine.setEndFrame(timeLine.getEndFrame() + addFrame);

                        }
                    }
                    compositionEndTime = Math.max(compositionEndTime, aeCustomTextInfo.getEndTime());
                }
            }

            // The composition's start frame as a fraction of its length, e.g. start frame 30 of
            // 300 frames gives 0.1. It is computed before setEndFrame changes the end.
            final float compositionStartProgress;
            if (lottieComposition.getStartFrame() > 0) {
                // Passed below negated, so layer progress is measured relative to the
                // composition's start frame.
                compositionStartProgress = lottieComposition.getStartFrame() / lottieComposition.getDurationFrames();
            } else {
                compositionStartProgress = 0;
            }

            // New end frame: frame rate times the larger of the last custom end time and
            // vvSuperLength. Example: 25 fps with max(0, 4 s) gives 100. When both are 0, the end
            // frame is left unchanged.
            float superLength = lottieComposition.getFrameRate() * Math.max(compositionEndTime, vvSuperLength);
            if (superLength > 0) {
                lottieComposition.setEndFrame(superLength);
            }
            // Top-level call with no visible-end clip (0); layerInfos is filled in depth-first
            // layer order.
            for (Layer layer : lottieComposition.getLayers()) {
                parseLayerProgress(layer, -compositionStartProgress, 0, lottieComposition.getImages(), layerInfos);
            }
            fragmentInfoImpl.setLayerInfos(layerInfos, lottieComposition.getRdVer());
            return fragmentInfoImpl;
        }
        return null;
    }

    /**
     * For an IMAGE layer, computes its visible start and end progress, shifted by the inherited
     * offset and clipped by an ancestor's visible end, and merges the result into layerInfos by
     * refId. For a PRE_COMP layer, recurses into the precomp with the offset accumulated and the
     * end clipped. Other layer types contribute nothing. An fRefVisiableEndProgress of 0 means no
     * clip.
     */
    private static void parseLayerProgress(final Layer layer, final float fRefStartProgress, final float fRefVisiableEndProgress,
                                           final Map<String, LottieImageAsset> imageAssets, List<LayerInfoImpl> layerInfos) {
        if (layer.getLayerType() == Layer.LayerType.IMAGE) {
            // Composition duration converted from milliseconds to seconds.
            float duration = (layer.getComposition().getDuration() * 1.f / 1000.f);
            float startProgress = layer.getVisibleStartProgress();
            float endProgress = layer.getVisibleEndProgress();
            // Clipping applies only when an enclosing precomp passed a positive visible end.
            if (fRefVisiableEndProgress > 0) {
                endProgress = Math.min(fRefVisiableEndProgress, endProgress);
            }
            // Start is clamped to [0, 1]; end is only capped at 1. Example: start 0.05 with offset
            // -0.1 becomes 0.
            startProgress = Math.max(0, Math.min(1, startProgress + fRefStartProgress));//封顶
            endProgress = Math.min(1, endProgress + fRefStartProgress);//封顶

            // Layers sharing a refId use the same image asset, so further appearances become extra
            // timelines on one LayerInfoImpl. A range that is exactly equal, compared as floats,
            // is skipped.
            for (LayerInfoImpl layerInfo : layerInfos) {
                if (layerInfo.getRefId().equals(layer.getRefId())) {
                    // 相同
                    for (AEFragmentInfo.TimeLine timeLine : layerInfo.getTimeLine()) {
                        final LayerInfoImpl.TimeLineImpl tli = (LayerInfoImpl.TimeLineImpl) timeLine;
                        if (tli.getStartProgress() == startProgress
                                && tli.getEndProgress() == endProgress) {
                            // 时间相同，则不添加时间轴。
                            return;
                        }
                    }
                    // 不同，层同，添加时间轴。
                    layerInfo.addTimeLine(new LayerInfoImpl.TimeLineImpl(startProgress, endProgress, duration));
                    return;
                }
            }

            // 未找到相同refId的图层，新建图层信息
            String name = layer.getName();
            String refId = layer.getRefId();
            LayerInfoImpl layerInfo = new LayerInfoImpl(name, refId, duration);
            layerInfo.addTimeLine(new LayerInfoImpl.TimeLineImpl(startProgress, endProgress, duration));
            // The display rect takes the asset's pixel size and is set only when refId names an
            // image asset.
            LottieImageAsset asset = imageAssets.get(layer.getRefId());
            if (asset != null)
                layerInfo.setShowRectF(new RectF(0, 0, asset.getWidth(), asset.getHeight()));
            layerInfos.add(layerInfo);

        } else if (layer.getLayerType() == Layer.LayerType.PRE_COMP) {
            // Offsets accumulate: the precomp layer's own start progress is added to the offset
            // inherited from its parents.
            float startProgress = fRefStartProgress + layer.getStartProgress();
            float endProgress = fRefVisiableEndProgress;
            // A 0 inherited end stays 0, so no clip is passed down; otherwise the tighter of the
            // two ends is used.
            if (endProgress > 0) {
                endProgress = Math.min(layer.getVisibleEndProgress(), endProgress);
            }
            // A precomp with no layer list for its refId adds nothing.
            List<Layer> layers = layer.getComposition().getPrecomps(layer.getRefId());
            if (layers != null) {
                for (Layer lay : layers) {
                    parseLayerProgress(lay, startProgress, endProgress, imageAssets, layerInfos);
                }
            }
        }
    }

    /**
     * 获取替换层的，t == 1的关键帧时间轴列表（只有替换层才会获取）
     *
     * @return 聚焦时间轴列表
     */
    private static List<AETextFocusTimeLine> getLayerFocusStartFrame(LottieComposition lottieComposition) {
        List<AETextFocusTimeLine> listFocusTimeLine = new ArrayList<>();

        List<Layer> listLayer = new ArrayList<>();
        for (Layer layer : lottieComposition.getLayers()) {
            listLayer.addAll(getReplaceableLayer(layer));
        }
        //去重
        for (int i = 0; i < listLayer.size() - 1; i++) {
            for (int j = listLayer.size() - 1; j > i; j--) {
                if (listLayer.get(j).getName().equals(listLayer.get(i).getName())) {
                    listLayer.remove(j);
                }
            }
        }
        //按照出现顺序排序
        Collections.sort(listLayer, new Comparator<Layer>() {
            @Override
            public int compare(Layer layer1, Layer other) {
                float otherStart = 0;
                float layerStart = 0;
                for (Keyframe<Float> floatKeyframe : layer1.getInOutKeyframes()) {
                    if (floatKeyframe.startValue == 1) {
                        layerStart = floatKeyframe.startFrame;
                    }
                }
                for (Keyframe<Float> floatKeyframe : other.getInOutKeyframes()) {
                    if (floatKeyframe.startValue == 1) {
                        otherStart = floatKeyframe.startFrame;
                    }
                }
                return (int) (layerStart - otherStart);
            }
        });

        for (int i = 0; i < listLayer.size(); i++) {
            Layer layer = listLayer.get(i);
            // Default focus start: the first point after appearing at which a transform animation
            // segment ends.
            float startFoucs = calculateLayerFocusStartFrame(layer);
            float endFoucs = 0;
            // The last layer's range ends at the end frame of its own visible in/out keyframe;
            // every other layer's range ends at the next layer's visible start.
            if (i == listLayer.size() - 1) {
                //点对象的结束帧等于图层结束帧
                for (Keyframe<Float> floatKeyframe : layer.getInOutKeyframes()) {
                    if (floatKeyframe.startValue == 1) {
                        endFoucs = floatKeyframe.endFrame;
                    }
                }
            } else {
                Layer layerNext = listLayer.get(i + 1);
                //取下一个点对象的全局开始帧
                for (Keyframe<Float> floatKeyframe : layerNext.getInOutKeyframes()) {
                    if (floatKeyframe.startValue == 1) {
                        endFoucs = floatKeyframe.startFrame;
                    }
                }
            }
            // The first layer's focus starts when it appears, replacing the computed default.
            if (i == 0) {
                //立即激活第一个图层
                for (Keyframe<Float> floatKeyframe : layer.getInOutKeyframes()) {
                    if (floatKeyframe.startValue == 1) {
                        startFoucs = floatKeyframe.startFrame;
                    }
                }
            }
            listFocusTimeLine.add(new AETextFocusTimeLine(startFoucs, endFoucs));
        }
        return listFocusTimeLine;
    }

    /**
     * 获取替换文字的layer 包括图层内部 预合成内部的替换层
     *
     * @param layer layer对象
     * @return Layer 列表
     */
    private static List<Layer> getReplaceableLayer(Layer layer) {
        List<Layer> listLayer = new ArrayList<>();
        if (layer.getLayerType() == Layer.LayerType.IMAGE && layer.getName().toLowerCase().contains("ReplaceableText".toLowerCase())) {
            listLayer.add(layer);
        }
        if (layer.getLayerType() == Layer.LayerType.PRE_COMP) {
            List<Layer> layers = layer.getComposition().getPrecomps(layer.getRefId());
            if (layers != null) {
                for (Layer lay : layers) {
                    listLayer.addAll(getReplaceableLayer(lay));
                }
            }
        }
        return listLayer;
    }

    /**
     * 获取用户看到点文字的时机，即所有重点文字开始出现的第一时间点
     *
     * @param layer layer对象
     * @return t == 1的位置
     */
    private static float calculateLayerFocusStartFrame(Layer layer) {
        List<Float> listEndFrame = new ArrayList<>();
        float startFoucs = 0;
        // Visible start: the start frame of the last in/out keyframe with start value 1, or 0 if
        // there is none.
        for (Keyframe<Float> floatKeyframe : layer.getInOutKeyframes()) {
            if (floatKeyframe.startValue == 1) {
                startFoucs = floatKeyframe.startFrame;
            }
        }
        List<Keyframe<PointF>> listAp = layer.getTransform().getAnchorPoint().getKeyframes();
        if (listAp != null && listAp.size() > 0) {
            for (Keyframe<PointF> pointFKeyframe : listAp) {
                if (pointFKeyframe.endFrame > startFoucs) {
                    listEndFrame.add(pointFKeyframe.endFrame);
                }
            }
        }
        List<Keyframe<Integer>> listOpacity = layer.getTransform().getOpacity().getKeyframes();
        if (listOpacity != null && listOpacity.size() > 0) {
            for (Keyframe<Integer> integerKeyframe : listOpacity) {
                if (integerKeyframe.endFrame > startFoucs) {
                    listEndFrame.add(integerKeyframe.endFrame);
                }
            }
        }

        List<Keyframe<ScaleXY>> listScale = layer.getTransform().getScale().getKeyframes();
        if (listScale != null && listScale.size() > 0) {
            for (Keyframe<ScaleXY> scaleXYKeyframe : listScale) {
                if (scaleXYKeyframe.endFrame > startFoucs) {
                    listEndFrame.add(scaleXYKeyframe.endFrame);
                }
            }
        }
        if (layer.getTransform() != null && layer.getTransform().getRotation() != null) {
            List<Keyframe<Float>> listRotation = layer.getTransform().getRotation().getKeyframes();
            if (listRotation != null && listRotation.size() > 0) {
                for (Keyframe<Float> query : listRotation) {
                    if (query.endFrame > startFoucs) {
                        listEndFrame.add(query.endFrame);
                    }
                }
            }
        }
        AnimatableValue<PointF, PointF> animatableValue = layer.getTransform().getPosition();
        // Position counts only when it is animated along a path; other position kinds are not
        // examined.
        if (animatableValue instanceof AnimatablePathValue) {
            AnimatablePathValue animatablePathValue = (AnimatablePathValue) animatableValue;
            for (Keyframe<PointF> keyframe : animatablePathValue.getKeyframes()) {
                if (keyframe.endFrame > startFoucs) {
                    listEndFrame.add(keyframe.endFrame);
                }
            }
        }
        return Collections.min(listEndFrame);
    }


    /**
     * 根据图层start frame 调整时间轴
     *
     * @param layer layer对象
     * @param start 调整layer的起始帧位置 用于判断绝对时间点是否需要移动帧
     * @param addFrame 偏移帧数
     */
    private static void adjustTimeline(Layer layer, float start, float addFrame) {
        for (Layer layer1 : mListAdjustedLayer) {
            if (layer1.getName().equals(layer.getName())) {
                //重复
                copyLayerFrame(layer, layer1);
                return;
            }
        }
        // Registered before any shifting or recursion, so a same-named layer met later in this
        // step copies these frames.
        mListAdjustedLayer.add(layer);
        //调整画面出现时长，即自身的 inoutkeyframe
        for (Keyframe<Float> floatKeyframe : layer.getInOutKeyframes()) {
            //绝对时间点需要判断 点时间位置和start
            if (floatKeyframe.startFrame > start) {
                floatKeyframe.startFrame += addFrame;
            }
            if (floatKeyframe.endFrame > start) {
                floatKeyframe.endFrame += addFrame;
            }
        }
        //调整anchor point
        for (Keyframe<PointF> pointFKeyframe : layer.getTransform().getAnchorPoint().getKeyframes()) {
            if (pointFKeyframe.startFrame > start) {
                pointFKeyframe.startFrame += addFrame;
            }
            if (pointFKeyframe.endFrame > start) {
                pointFKeyframe.endFrame += addFrame;
            }
        }
        //调整opacity
        for (Keyframe<Integer> integerKeyframe : layer.getTransform().getOpacity().getKeyframes()) {
            if (integerKeyframe.startFrame > start) {
                integerKeyframe.startFrame += addFrame;
            }
            if (integerKeyframe.endFrame > start) {
                integerKeyframe.endFrame += addFrame;
            }

        }
        //调整scale frames
        if (layer.getTransform().getScale() != null && layer.getTransform().getScale().getKeyframes() != null) {
            for (Keyframe<ScaleXY> scaleXYKeyframe : layer.getTransform().getScale().getKeyframes()) {
                if (scaleXYKeyframe.startFrame > start) {
                    scaleXYKeyframe.startFrame += addFrame;
                }
                if (scaleXYKeyframe.endFrame > start) {
                    scaleXYKeyframe.endFrame += addFrame;
                }
            }
        }
        //调整rotation frames
        if (layer.getTransform().getRotation() != null && layer.getTransform().getRotation().getKeyframes() != null) {
            for (Keyframe<Float> floatKeyframe : layer.getTransform().getRotation().getKeyframes()) {
                if (floatKeyframe.startFrame > start) {
                    floatKeyframe.startFrame += addFrame;
                }
                if (floatKeyframe.endFrame > start) {
                    floatKeyframe.endFrame += addFrame;
                }
            }
        }
        //调整PATH
        AnimatableValue<PointF, PointF> value = layer.getTransform().getPosition();
        // Position keyframes move only for path-animated positions, matching what
        // calculateLayerFocusStartFrame inspects.
        if (value instanceof AnimatablePathValue) {
            AnimatablePathValue animatablePathValue = (AnimatablePathValue) value;
            for (Keyframe<PointF> keyframe : animatablePathValue.getKeyframes()) {
                if (keyframe.startFrame > start) {
                    keyframe.startFrame += addFrame;
                }
                if (keyframe.endFrame > start) {
                    keyframe.endFrame += addFrame;
                }
            }
        }
        //调整图层内部 调整子图层
        if (layer.getLayerType() == Layer.LayerType.PRE_COMP) {
            List<Layer> layers = layer.getComposition().getPrecomps(layer.getRefId());
            if (layers != null) {
                for (Layer lay : layers) {
                    adjustTimeline(lay, start, addFrame);
                }
            }
        }
    }

    /**
     * 拷贝图层关键帧
     *
     * @param layer  需要设置的图层
     * @param layer1 移动位置图层
     */
    private static void copyLayerFrame(Layer layer, Layer layer1) {
        // Values are copied pairwise by index up to the shorter list, so extra keyframes on either
        // side keep their own frames. All properties take both start and end.
        int total = 0;
        total = Math.min(layer.getInOutKeyframes().size(), layer1.getInOutKeyframes().size());
        for (int i = 0; i < total; i++) {
            layer.getInOutKeyframes().get(i).startFrame = layer1.getInOutKeyframes().get(i).startFrame;
            layer.getInOutKeyframes().get(i).endFrame = layer1.getInOutKeyframes().get(i).endFrame;
        }
        List<Keyframe<PointF>> listApLayer = layer.getTransform().getAnchorPoint().getKeyframes();
        List<Keyframe<PointF>> listApLayer1 = layer1.getTransform().getAnchorPoint().getKeyframes();
        total = Math.min(listApLayer.size(), listApLayer1.size());
        for (int i = 0; i < total; i++) {
            listApLayer.get(i).startFrame = listApLayer1.get(i).startFrame;
            listApLayer.get(i).endFrame = listApLayer1.get(i).endFrame;
        }
        List<Keyframe<Integer>> listOpacityLayer = layer.getTransform().getOpacity().getKeyframes();
        List<Keyframe<Integer>> listOpacityLayer1 = layer1.getTransform().getOpacity().getKeyframes();
        total = Math.min(listOpacityLayer.size(), listOpacityLayer1.size());
        for (int i = 0; i < total; i++) {
            listOpacityLayer.get(i).startFrame = listOpacityLayer1.get(i).startFrame;
            listOpacityLayer.get(i).endFrame = listOpacityLayer1.get(i).endFrame;
        }
        List<Keyframe<ScaleXY>> listScaleLayer = layer.getTransform().getScale().getKeyframes();
        List<Keyframe<ScaleXY>> listScaleLayer1 = layer1.getTransform().getScale().getKeyframes();
        total = Math.min(listScaleLayer.size(), listScaleLayer1.size());
        for (int i = 0; i < total; i++) {
            listScaleLayer.get(i).startFrame = listScaleLayer1.get(i).startFrame;
            listScaleLayer.get(i).endFrame = listScaleLayer1.get(i).endFrame;
        }
        // Rotation is copied only when both layers have rotation and keyframe lists.
        if (layer.getTransform().getRotation() != null && layer1.getTransform().getRotation() != null) {
            List<Keyframe<Float>> listRotationLayer = layer.getTransform().getRotation().getKeyframes();
            List<Keyframe<Float>> listRotationLayer1 = layer1.getTransform().getRotation().getKeyframes();
            if (listRotationLayer != null && listRotationLayer1 != null) {
                total = Math.min(listRotationLayer.size(), listRotationLayer1.size());
                for (int i = 0; i < total; i++) {
                    listRotationLayer.get(i).startFrame = listRotationLayer1.get(i).startFrame;
                    listRotationLayer.get(i).endFrame = listRotationLayer1.get(i).endFrame;
                }
            }
        }
        AnimatableValue<PointF, PointF> valueLayer = layer.getTransform().getPosition();
        AnimatableValue<PointF, PointF> valueLayer1 = layer1.getTransform().getPosition();
        // Position frames are copied only when both positions are path-animated.
        if (valueLayer instanceof AnimatablePathValue && valueLayer1 instanceof AnimatablePathValue) {
            total = Math.min(((AnimatablePathValue) valueLayer).getKeyframes().size(), ((AnimatablePathValue) valueLayer1).getKeyframes().size());
            for (int i = 0; i < total; i++) {
                ((AnimatablePathValue) valueLayer).getKeyframes().get(i).startFrame = ((AnimatablePathValue) valueLayer1).getKeyframes().get(i).startFrame;
                ((AnimatablePathValue) valueLayer).getKeyframes().get(i).endFrame = ((AnimatablePathValue) valueLayer1).getKeyframes().get(i).endFrame;
            }
        }
        // Children are paired by index within each layer's own precomp list, not by name, up to
        // the shorter list.
        if (layer.getLayerType() == Layer.LayerType.PRE_COMP) {
            List<Layer> layers = layer.getComposition().getPrecomps(layer.getRefId());
            List<Layer> layers1 = layer1.getComposition().getPrecomps(layer1.getRefId());
            if (layers != null && layers1 != null) {
                total = Math.min(layers.size(), layers1.size());
                for (int i = 0; i < total; i++) {
                    copyLayerFrame(layers.get(i), layers1.get(i));
                }
            }
        }
    }

    /**
     * Results of an asynchronous load. With a non-null listener, onEnd invokes exactly one of
     * these per scheduled load: onLoadComplete with the parsed fragment, or onLoadFailed with
     * VirtualVideo.RESULT_EDITOR_NO_MEDIA and a message.
     */
    public interface AEFragmentListener {
        void onLoadComplete(AEFragmentInfo fragmentInfo);

        void onLoadFailed(int errorCode, String message);
    }
}
