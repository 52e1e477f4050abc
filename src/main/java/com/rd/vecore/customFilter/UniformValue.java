/*
 * Holds one shader constant, stored in a single Object field as either a float array or a boxed
 * int, optionally tied to a timeline span and an interpolation mode. Setters return this so calls
 * can be chained, and each later setValue replaces the earlier value and its type. Getters check
 * the stored type at run time and fall back to null or 0 when it does not match. Constructors that
 * take only a value leave both timeline ends at 0.
 */
package com.rd.vecore.customFilter;

import android.renderscript.Matrix4f;

import com.rd.xpk.editor.modal.VisualM;

/**
 * @hide
 * 自定义滤镜,着色器常量 ,只支持 float[] 以及 int
 */
public final class UniformValue {
    private int timelineFrom;
    private int timelineTo;
    /**
     * Either a float[] or an Integer; a Matrix4f is kept only as its float array.
     */
    private Object value;
    private VisualM.AnimationInterpolation interpolation = VisualM.AnimationInterpolation.LINER;

    public UniformValue(int timelineFrom, int timelineTo) {
        this.timelineFrom = timelineFrom;
        this.timelineTo = timelineTo;
    }

    /**
     * 正常的常量数组
     */
    public UniformValue(int timelineFrom, int timelineTo, float[] value) {
        this(timelineFrom, timelineTo, VisualM.AnimationInterpolation.LINER, value);
    }


    public UniformValue(int timelineFrom, int timelineTo, VisualM.AnimationInterpolation interpolation, float[] value) {
        this.timelineFrom = timelineFrom;
        this.timelineTo = timelineTo;
        this.interpolation = interpolation;
        this.value = value;
    }

    /**
     * 正常的常量
     */
    public UniformValue(float[] value) {
        this.value = value;
    }

    /**
     * 正常的常量
     */
    public UniformValue(int value) {
        this.value = value;
    }


    public UniformValue(int timelineFrom, int timelineTo, int value) {
        this(timelineFrom, timelineTo, VisualM.AnimationInterpolation.LINER, value);
    }

    public UniformValue(int timelineFrom, int timelineTo, VisualM.AnimationInterpolation interpolation, int value) {
        this.timelineFrom = timelineFrom;
        this.timelineTo = timelineTo;
        this.interpolation = interpolation;
        this.value = value;
    }

    public UniformValue setInterpolation(VisualM.AnimationInterpolation interpolation) {
        this.interpolation = interpolation;
        return this;
    }

    public UniformValue setTimeline(int timelineFrom, int timelineTo) {
        this.timelineFrom = timelineFrom;
        this.timelineTo = timelineTo;
        return this;
    }

    public UniformValue setValue(Matrix4f matrix4f) {
        // The matrix is flattened to its array here, so getMat4Value can later rebuild it from
        // those 16 floats.
        value = matrix4f.getArray();
        return this;
    }

    public UniformValue setValue(int value) {
        this.value = value;
        return this;
    }

    public UniformValue setValue(float[] value) {
        this.value = value;
        return this;
    }

    /**
     * Returns null when an int is stored or nothing is set.
     */
    public float[] getFloatArrayValue() {
        if (value instanceof float[]) {
            return (float[]) value;
        }
        return null;
    }

    /**
     * Returns 0 when a float array is stored or nothing is set, so a stored 0 looks the same as a
     * missing int.
     */
    public int getIntegerValue() {
        if (value instanceof Integer) {
            return ((Integer) value).intValue();
        }
        return 0;
    }

    public VisualM.AnimationInterpolation getInterpolation() {
        // A null passed to a constructor or to setInterpolation is reported as LINER.
        return interpolation == null ? VisualM.AnimationInterpolation.LINER : interpolation;
    }

    public Matrix4f getMat4Value() {
        // Only a 16-element array yields a matrix; a 9-element array returns null.
        if ((value instanceof float[]) && ((float[]) value).length == 16) {
            return new Matrix4f((float[]) value);
        }
        return null;
    }

    /**
     * 开始时间
     */
    public int getTimelineFrom() {
        return timelineFrom;
    }

    /**
     * 结束时间
     */
    public int getTimelineTo() {
        return timelineTo;
    }

    public Object getValue() {
        return value;
    }
}
