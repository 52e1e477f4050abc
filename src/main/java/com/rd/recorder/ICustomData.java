package com.rd.recorder;

/**
 * Custom data the app hands to the camera view's renderer.
 */
public interface ICustomData {
}
