package com.rd.reson8.collage.listener;

/**
 * 裁剪回调接口
 */
public interface ICropListener {

    /**
     * 已经裁剪时间
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    void onTrimChanged(float startTime, float endTime);


    boolean beginTouch();
}
