/*
 * One time effect drawn on the thumbnail strip: its effect type, start and end times, the
 * rectangle it covers, and a highlight color. The color is read once from resources at
 * construction. The rectangle is a single object updated in place.
 */
package com.rd.reson8.shoot.model;

import android.content.Context;
import android.graphics.Rect;

import com.rd.reson8.R;
import com.rd.vecore.models.EffectType;

/**
 * 时间特效（倒放、反复、慢动作）在缩略图上的区域
 */
public class TimeEffectItem {

    private EffectType mType;
    private float mStartTime;
    private float mEndTime;
    /**
     * getEffectRect returns this same object, so anyone holding it sees later changes made through
     * setEffectRect.
     */
    private Rect mEffectRect = new Rect();
    private int mColor;

    public TimeEffectItem(Context context) {
        // Read once here; later resource changes do not update it.
        mColor = context.getResources().getColor(R.color.time_effect_color);
    }

    public EffectType getType() {
        return mType;
    }

    public void setType(EffectType type) {
        mType = type;
    }

    public float getStartTime() {
        return mStartTime;
    }

    public void setStartTime(float startTime) {
        mStartTime = startTime;
    }

    public float getEndTime() {
        return mEndTime;
    }

    public void setEndTime(float endTime) {
        mEndTime = endTime;
    }

    public Rect getEffectRect() {
        return mEffectRect;
    }

    public void setEffectRect(int left, int top, int right, int bottom) {
        // This class does not keep the rectangle in step with the start and end times; callers
        // must set both.
        mEffectRect.set(left, top, right, bottom);
    }

    public int getColor() {
        return mColor;
    }
}
