/*
 * Two callbacks, onFaceU and onFaceUSure, each without parameters or result.
 */
package com.rd.reson8.common.listener;

public interface IRecorderFace {
    void onFaceU();

    void onFaceUSure();
}
