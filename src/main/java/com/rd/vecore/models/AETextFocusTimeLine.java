/*
 * Mutable pair of float frame positions, a start and an end, set in the constructor and changeable
 * later. Nothing checks that the start comes before the end or that either value is non-negative.
 */
package com.rd.vecore.models;

/**
 * ae文本的焦点位置
 */
public class AETextFocusTimeLine {
    private float startFrame;
    private float endFrame;

    public AETextFocusTimeLine(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public void setStartFrame(float startFrame) {
        this.startFrame = startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    public void setEndFrame(float endFrame) {
        this.endFrame = endFrame;
    }
}
