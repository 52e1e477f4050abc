package com.rd.recorder.api;

/**
 * 相机预览帧回调
 */
public interface IRecorderPreivewCallBack {
    /**
     * @param data 预览帧 (NV21)，可能为 null
     */
    void onPreviewFrame(byte[] data, int width, int height);
}
