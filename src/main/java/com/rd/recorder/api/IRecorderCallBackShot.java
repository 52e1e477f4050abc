package com.rd.recorder.api;

/**
 * A recorder callback that also hears about screenshots.
 */
public interface IRecorderCallBackShot extends IRecorderCallBack {
    void onScreenShot(int result, String path);
}
