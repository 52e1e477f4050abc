/*
 * Callbacks a recorder calls with its prepare result, camera events, recording begin, end and
 * failure, progress, and missing permissions. Every method takes a result code and text, except
 * onGetRecordStatus, which takes a position and two further values.
 */
package com.rd.recorder.api;

/**
 * 录制回调
 */
public interface IRecorderCallBack {

    /**
     * 相机准备结果
     *
     * @param nResult 大于 0 为成功
     */
    void onPrepared(int nResult, String strResultInfo);

    /**
     * 相机事件（打开、切换等）
     */
    void onCamera(int nResult, String strResultInfo);

    void onRecordBegin(int nResult, String strResultInfo);

    void onRecordEnd(int nResult, String strResultInfo);

    void onRecordFailed(int nResult, String strResultInfo);

    /**
     * 录制状态（时长、音量）
     */
    void onGetRecordStatus(int nPosition, int arg1, int arg2);

    /**
     * 缺少相机或录音权限
     */
    void onPermissionFailed(int nResult, String strResultInfo);
}
