package com.rd.recorder.api;

/**
 * A recorder fed by the app's own frames instead of the camera.
 */
public interface IRecorderSourceCustom {
}
