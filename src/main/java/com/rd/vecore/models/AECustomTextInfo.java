package com.rd.vecore.models;

/**
 * AE 模板中一段自定义文字的时长设置：该文字的焦点在 endTime 秒处结束
 */
public class AECustomTextInfo {

    private final float mEndTime;

    /**
     * @param endTime 单位：秒
     */
    public AECustomTextInfo(float endTime) {
        mEndTime = endTime;
    }

    public float getEndTime() {
        return mEndTime;
    }
}
