/*
 * Callbacks from a live screen's main view to its host: preview readiness and elapsed push time.
 */
package com.rd.reson8.live.ui;

public interface ILiveMainListener {
    void onPrepared();

    void onPushTimeChanged(long elapseTime);
}
