/*
 * Adds an onFuSure confirmation callback to the FURenderer access inherited from IFURenderer.
 */
package com.rd.reson8.shoot.listener;

public interface IFuCallBack extends IFURenderer {
    void onFuSure();
}
