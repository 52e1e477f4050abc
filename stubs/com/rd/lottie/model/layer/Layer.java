package com.rd.lottie.model.layer;

import com.rd.lottie.LottieComposition;
import com.rd.lottie.model.animatable.AnimatableTransform;
import com.rd.lottie.value.Keyframe;

import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): one layer of a composition as parsed.
 */
public class Layer {

    public enum LayerType {
        PRE_COMP, SOLID, IMAGE, NULL, SHAPE, TEXT, UNKNOWN
    }

    private final LottieComposition composition;
    private final String name;
    private final LayerType layerType;
    private final String refId;
    private final AnimatableTransform transform;
    private final List<Keyframe<Float>> inOutKeyframes;
    private final float startProgress;

    public Layer(LottieComposition composition, String name, LayerType layerType, String refId,
                 AnimatableTransform transform, List<Keyframe<Float>> inOutKeyframes, float startProgress) {
        this.composition = composition;
        this.name = name;
        this.layerType = layerType;
        this.refId = refId;
        this.transform = transform;
        this.inOutKeyframes = inOutKeyframes == null ? Collections.<Keyframe<Float>>emptyList() : inOutKeyframes;
        this.startProgress = startProgress;
    }

    public LottieComposition getComposition() {
        return composition;
    }

    public String getName() {
        return name;
    }

    public LayerType getLayerType() {
        return layerType;
    }

    public String getRefId() {
        return refId;
    }

    public AnimatableTransform getTransform() {
        return transform;
    }

    public List<Keyframe<Float>> getInOutKeyframes() {
        return inOutKeyframes;
    }

    public float getStartProgress() {
        return startProgress;
    }

    /** progress where the layer is first visible: the first in-out keyframe with value 1 */
    public float getVisibleStartProgress() {
        for (Keyframe<Float> k : inOutKeyframes) {
            if (k.startValue != null && k.startValue == 1f) {
                return k.getStartProgress();
            }
        }
        return 0f;
    }

    /** progress where the layer is last visible: the end of the last in-out keyframe with value 1 */
    public float getVisibleEndProgress() {
        float end = 1f;
        for (Keyframe<Float> k : inOutKeyframes) {
            if (k.startValue != null && k.startValue == 1f) {
                end = k.getEndProgress();
            }
        }
        return end;
    }
}
