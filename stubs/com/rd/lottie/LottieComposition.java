/*
 * Holds a parsed animation's bounds, layers, precompositions by id, images and frame range;
 * duration in ms is (end − start) / rate × 1000, so 60 frames at 30 fps give 2000 ms.
 */
package com.rd.lottie;

import android.graphics.Rect;

import com.rd.lottie.model.layer.Layer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): a parsed animation: bounds, frames,
 * layers, precompositions and images.
 */
public class LottieComposition {
    private final Rect bounds = new Rect();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, List<Layer>> precomps = new HashMap<>();
    private final Map<String, LottieImageAsset> images = new HashMap<>();
    private float startFrame;
    private float endFrame;
    private float frameRate = 30f;
    private int rdVer;

    public Rect getBounds() {
        return bounds;
    }

    public List<Layer> getLayers() {
        return layers;
    }

    public List<Layer> getPrecomps(String id) {
        return precomps.get(id);
    }

    public Map<String, LottieImageAsset> getImages() {
        return images;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    public void setEndFrame(float endFrame) {
        this.endFrame = endFrame;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }

    /** ms */
    public float getDuration() {
        return getDurationFrames() / frameRate * 1000f;
    }

    public int getRdVer() {
        return rdVer;
    }
}
