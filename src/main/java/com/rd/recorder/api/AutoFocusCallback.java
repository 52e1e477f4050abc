package com.rd.recorder.api;

/**
 * Told whether a focus request succeeded.
 */
public interface AutoFocusCallback {
    void onAutoFocus(boolean success);
}
