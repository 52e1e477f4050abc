package com.rd.recorder;

/**
 * Gives the camera view the zoom level (0..1) chosen by the user's gesture.
 */
public interface ICameraZoomHandler {
    float getZoomLevel();
}
