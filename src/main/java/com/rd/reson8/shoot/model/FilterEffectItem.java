/*
 * A timed effect entry holding a filter id or an EffectType, a start and end time, a display color
 * and a rectangular selection. The non-deprecated constructor sets the type to NONE and takes an
 * explicit color. The deprecated constructors take an EffectType and derive the color from
 * resources through setColor(Context, EffectType).
 */
package com.rd.reson8.shoot.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;

import com.rd.reson8.common.R;
import com.rd.vecore.models.EffectType;

public class FilterEffectItem {
    EffectType type;
    int color_2;
    float startTime;
    float endTime;
    /**
     * 加特效矩形选区
     */
    Rect specialRect = new Rect();
    /**
     * 滤镜 filterId
     */
    private int filterId = -1;

    public FilterEffectItem(int filterId, float startTime, float endTime, int color) {
        // Filter-id items are marked NONE, so the type and filterId separate the two kinds of
        // entry.
        this.type = EffectType.NONE;
        this.filterId = filterId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.color_2 = color;
    }

    @Deprecated
    public FilterEffectItem(Context context, EffectType type) {
        this.type = type;
        setColor(context, type);
    }

    @Deprecated
    public FilterEffectItem(Context context, EffectType type, float startTime, float endTime) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        setColor(context, type);
    }

    public void setColor(int color) {
        this.color_2 = color;
    }

    public int getFilterId() {
        return filterId;
    }

    @Override
    public String toString() {
        return "FilterEffectItem{" +
                "type=" + type +
                ", color=" + color_2 +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", specialRect=" + specialRect +
                ", filterId=" + filterId +
                '}';
    }

    @Deprecated
    private void setColor(Context context, EffectType type) {
        // Any type other than the four listed, including NONE, keeps this transparent value.
        int color = Color.TRANSPARENT;
        if (type == EffectType.TREMBLE) {
            color = context.getResources().getColor(R.color.color_effect_tremble_bg);
        } else if (type == EffectType.AWAKENE) {
            color = context.getResources().getColor(R.color.color_effect_awakened_bg);
        } else if (type == EffectType.HEARTBEAT) {
            color = context.getResources().getColor(R.color.color_effect_heartbeat_bg);
        } else if (type == EffectType.SPOTLIGHT) {
            color = context.getResources().getColor(R.color.color_effect_spotlight_bg);
        }
        this.color_2 = color;
    }

    public int getColor() {
        return color_2;
    }

    public EffectType getType() {
        return type;
    }

    public void setSpecialRect(Rect rect) {
        this.specialRect = rect;
    }

    /**
     * Mutates the current Rect in place; if a caller's Rect was set earlier, that same object
     * changes.
     */
    public void setSpecialRect(int l, int t, int r, int b) {
        specialRect.set(l, t, r, b);
    }

    public Rect getSpecialRect() {
        return specialRect;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }
}
