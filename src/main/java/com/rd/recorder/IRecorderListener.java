package com.rd.recorder;

import com.rd.recorder.api.IRecorderCallBack;

/**
 * A recorder callback that also hears about live reconnection.
 */
public interface IRecorderListener extends IRecorderCallBack {
    void onReconnection(int result, String info);
}
