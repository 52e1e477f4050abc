/*
 * Builds two lists of layer descriptors from a Lottie composition: background layers, whose names
 * contain "background" in any case, and media layers, whose names (cut at the first dot) are all
 * digits. The constructor sets the duration in seconds and then walks the top-level layers through
 * praseLayerProgress. That method turns each layer's in/out keyframes into timelines on
 * LayerInfoImpl entries, asks getImageId for the image reference, and recurses into a
 * pre-composition when the layer claimed no new media name. The media list is finally ordered by
 * end progress.
 */
package com.rd.vecore.models.internal;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.rd.lottie.LottieComposition;
import com.rd.lottie.model.animatable.AnimatableFloatValue;
import com.rd.lottie.model.animatable.AnimatableIntegerValue;
import com.rd.lottie.model.animatable.AnimatablePathValue;
import com.rd.lottie.model.animatable.AnimatableScaleValue;
import com.rd.lottie.model.animatable.AnimatableValue;
import com.rd.lottie.model.layer.Layer;
import com.rd.lottie.value.Keyframe;
import com.rd.lottie.value.ScaleXY;
import com.rd.vecore.models.AnimationObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * LayerComposition，manage AE ,Lottie Layer
 */
public class LayerComposition {

    private String TAG = "LayerComposition";
    /**
     * One entry per distinct trimmed digit name; each entry's timelines only grow toward later end
     * progress.
     */
    private List<LayerInfoImpl> mediaLayerList = null;
    private List<LayerInfoImpl> bgLayerList = null;
    /**
     * When true, a layer counts as media even if its trimmed name is not all digits.
     */
    private boolean mIsVideoAnimation = false;
    /**
     * Composition length in seconds, copied into every LayerInfoImpl and TimeLineImpl created
     * here.
     */
    private float duration;

    public LayerComposition(LottieComposition composition) {
        mediaLayerList = new ArrayList<>();
        bgLayerList = new ArrayList<>();
        // This must run before the loop because every timeline built while parsing copies this
        // value; for example, 5000 ms gives 5.0 s.
        duration = composition.getDuration() / 1000f;
        for (Layer layer : composition.getLayers()) {
            praseLayerProgress(layer);
        }
        // Sorts ascending by each entry's largest timeline end progress; Collections.sort is
        // stable, so ties keep discovery order.
        Collections.sort(mediaLayerList, new Comparator<LayerInfoImpl>() {
            @Override
            public int compare(LayerInfoImpl layerInfo0, LayerInfoImpl layerInfo1) {
                return Float.compare(layerInfo0.getEndProgress(), layerInfo1.getEndProgress());
            }
        });
    }

    public float getDuration() {
        return duration;
    }


    /**
     * Returns the internal list itself, so changes made by callers also change this composition.
     */
    @Deprecated
    public List<LayerInfoImpl> getMediaLayers() {
        return mediaLayerList;
    }

    @Deprecated
    public List<LayerInfoImpl> getBgLayers() {
        return bgLayerList;
    }

    /**
     * Recursive pass over one layer and, when needed, the layers of its pre-composition.
     */
    private void praseLayerProgress(Layer layer) {
        // Set once this layer registered a new media name, even if no image was found; that blocks
        // the recursion at the end.
        boolean addTemp = false;
        for (Keyframe<Float> frame : layer.getInOutKeyframes()) {
            String name = layer.getName();
            // Only the first keyframe seen for a background name creates an entry. addTemp stays
            // false here, so a background pre-comp is still descended into.
            if (name.toLowerCase().contains("background".toLowerCase())) {
                boolean isAdd = false;
                for (LayerInfoImpl layerInfo : bgLayerList) {
                    if (layerInfo.getName().equals(name)) {
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) {
                    LayerInfoImpl layerInfo = new LayerInfoImpl(name, layer.getRefId(), duration);
                    layerInfo.addTimeLine(new LayerInfoImpl.TimeLineImpl(frame.getStartProgress(), frame.getEndProgress(), duration));
                    bgLayerList.add(layerInfo);
                }
                continue;
            }
            // Skips keyframes whose start value is exactly 0 and those ending beyond progress 1.3;
            // ends between 1 and 1.3 are later clamped to 1 by TimeLineImpl.
            if (frame.startValue != 0f && !(frame.getEndProgress() > 1.3f)) {
                // Name trimming: "12.jpg" becomes "12", and "3.a.b" becomes "3".
                if (name.contains(".")) {
                    name = name.substring(0, name.indexOf("."));
                }
                if (mIsVideoAnimation || TextUtils.isDigitsOnly(name)) {
                    boolean isUpdate = false;
                    for (LayerInfoImpl layerInfo : mediaLayerList) {
                        if (!layerInfo.getName().equals(name)) {
                            continue;
                        }
                        // A known name gains a timeline only if it ends later than all of its
                        // current ones. With a current end of 0.4, a frame of 0.3–0.35 is dropped
                        // and 0.5–0.7 is added.
                        if (frame.getEndProgress() > layerInfo.getEndProgress()) {
                            layerInfo.addTimeLine(new LayerInfoImpl.TimeLineImpl(frame.getStartProgress(), frame.getEndProgress(), duration));
                        }
                        isUpdate = true;
                        break;
                    }
                    if (!isUpdate) {
                        // Inside nested pre-comps, this call can also append a background entry
                        // that has no timeline.
                        String refId = getImageId(layer);
                        if (refId != null) {
                            LayerInfoImpl layerInfo = new LayerInfoImpl(name, refId, duration);
                            layerInfo.addTimeLine(new LayerInfoImpl.TimeLineImpl(frame.getStartProgress(), frame.getEndProgress(), duration));
                            if (mIsVideoAnimation) {
                            }
                            mediaLayerList.add(layerInfo);
                        }
                        // Set even when refId is null, so a digit-named layer with no image still
                        // stops the descent into its pre-comp.
                        addTemp = true;
                    }
                }
            }
        }

        // Recursion happens only for pre-comp layers whose refId maps to a layer list, and only
        // when this layer added no media name.
        if (!addTemp && layer.getLayerType() == Layer.LayerType.PRE_COMP && layer.getComposition().getPrecomps(layer.getRefId()) != null) {
            for (Layer precomp : layer.getComposition().getPrecomps(layer.getRefId())) {
                praseLayerProgress(precomp);
            }
        }
    }

    /**
     * Depth-first search for the refId of the first image layer, either this one or one nested in
     * pre-comps. Background-named layers are registered once and always yield null.
     */
    private String getImageId(Layer layer) {
        String name = layer.getName();
        if (name.toLowerCase().contains("background".toLowerCase())) {
            boolean isAdd = false;
            for (LayerInfoImpl layerInfo : bgLayerList) {
                if (layerInfo.getName().equals(name)) {
                    isAdd = true;
                    break;
                }
            }
            if (isAdd) {
                return null;
            }
            // Registers the background with an empty timeline list; returning null keeps
            // background layers from being used as an image source.
            bgLayerList.add(new LayerInfoImpl(name, layer.getRefId(), duration));
            return null;
        }

        String refId = null;
        if (layer.getLayerType() == Layer.LayerType.IMAGE) {
            refId = layer.getRefId();
        } else {
            // A non-image layer whose refId has no pre-comp layers yields null.
            if (layer.getComposition().getPrecomps(layer.getRefId()) != null) {
                for (Layer precomp : layer.getComposition().getPrecomps(layer.getRefId())) {
                    refId = getImageId(precomp);
                    if (null != refId) {
                        break;
                    }
                }
            }

        }
        return refId;
    }


    /**
     * After this, timelines created from later parsing would get a duration of 0, so all their
     * times become 0.
     */
    public void reset() {
        mediaLayerList.clear();
        bgLayerList.clear();
        duration = 0;
    }

    /**
     * parse layer animation based  time
     *
     * @param layer target layer
     * @return list of {@link AnimationObject}
     */
    @SuppressWarnings("unused")
    private List<AnimationObject> praseLayerAnimation(Layer layer) {
        // Turns a layer's non-static position and scale keyframes into pairs of AnimationObjects,
        // one at the keyframe's start time and one at its end time.
        List<AnimationObject> list = new ArrayList<>();

        AnimatableValue<PointF, PointF> animatableValue = layer.getTransform().getPosition();
        AnimatablePathValue pathValue = layer.getTransform().getAnchorPoint();
        AnimatableScaleValue scaleValue = layer.getTransform().getScale();

        AnimatableFloatValue rotateValue = layer.getTransform().getRotation();
        AnimatableIntegerValue opacity = layer.getTransform().getOpacity();
        AnimatableFloatValue startOpacity = layer.getTransform().getStartOpacity();
        AnimatableFloatValue endOpacity = layer.getTransform().getEndOpacity();
        // Milliseconds here, unlike the seconds field, which is why each time is divided by 1000.
        float duration = layer.getComposition().getDuration();
        int width = layer.getComposition().getBounds().width();
        int height = layer.getComposition().getBounds().height();

        // Only path-based positions produce entries; other position value types add nothing.
        if (animatableValue instanceof AnimatablePathValue) {
            for (Keyframe<PointF> keyframe : ((AnimatablePathValue) animatableValue).getKeyframes()) {
                if (keyframe.isStatic()) {
                    continue;
                }
                float startTime = keyframe.getStartProgress() * duration / 1000f;
                float endTime = keyframe.getEndProgress() * duration / 1000f;
                // Clamps to the composition end: progress 1.2 of 4000 ms gives 4.8 s, which
                // becomes 4.0 s.
                if (endTime > duration / 1000f) {
                    endTime = duration / 1000f;
                }
                AnimationObject object = new AnimationObject(startTime);
                // Normalised offset from the centre as a unit-sized rect. With width 720 and x =
                // 540: (540 − 360) / 720 = 0.25, giving the rect 0.25..1.25. width / 2 is integer
                // division, so a width of 721 uses 360.
                float startLeft = (keyframe.startValue.x - width / 2) / width;
                float startTop = (keyframe.startValue.y - height / 2) / height;
                RectF src = new RectF(startLeft, startTop, startLeft + 1f, startTop + 1f);
                object.setRectPosition(src);
                list.add(object);
                AnimationObject object2 = new AnimationObject(endTime);
                float endLeft = (keyframe.endValue.x - width / 2) / width;
                float endTop = (keyframe.endValue.y - height / 2) / height;
                object2.setRectPosition(new RectF(endLeft, endTop, endLeft + 1f, endTop + 1f));
                list.add(object2);
            }
        }
        for (Keyframe<ScaleXY> keyframe : scaleValue.getKeyframes()) {
            if (keyframe.isStatic()) {
                continue;
            }
            float startTime = keyframe.getStartProgress() * duration / 1000f;
            float endTime = keyframe.getEndProgress() * duration / 1000f;
            if (endTime > duration / 1000f) {
                endTime = duration / 1000f;
            }

            AnimationObject object = new AnimationObject(startTime);
            Matrix start_temp = new Matrix();
            // Scales the unit square about its centre; a factor of 2 on both axes maps it to
            // −0.5..1.5.
            start_temp.postScale(keyframe.startValue.getScaleX(), keyframe.startValue.getScaleY(), 0.5f, 0.5f);
            RectF startDst = new RectF();
            start_temp.mapRect(startDst, new RectF(0, 0, 1f, 1f));
            object.setRectPosition(startDst);
            list.add(object);
            AnimationObject object2 = new AnimationObject(endTime);
            Matrix endTemp = new Matrix();
            endTemp.postScale(keyframe.endValue.getScaleX(), keyframe.endValue.getScaleY(), 0.5f, 0.5f);
            RectF endDst = new RectF();
            endTemp.mapRect(endDst, new RectF(0, 0, 1f, 1f));
            object2.setRectPosition(endDst);
            list.add(object2);
        }
        for (Keyframe<Float> keyframe : rotateValue.getKeyframes()) {
            if (keyframe.isStatic()) {
                continue;
            }
        }
        for (Keyframe<PointF> keyframe : pathValue.getKeyframes()) {
            if (keyframe.isStatic()) {
                continue;
            }
        }
        for (Keyframe<Integer> keyframe : opacity.getKeyframes()) {
            if (keyframe.isStatic()) {
                continue;
            }
        }
        if (startOpacity != null) {
            for (Keyframe<Float> keyframe : startOpacity.getKeyframes()) {
                if (keyframe.isStatic()) {
                    continue;
                }

            }
        }
        if (endOpacity != null) {
            for (Keyframe<Float> keyframe : endOpacity.getKeyframes()) {
                if (keyframe.isStatic()) {
                    continue;
                }
            }
        }
        return list;
    }
}
