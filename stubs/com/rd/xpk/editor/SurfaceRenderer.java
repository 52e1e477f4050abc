package com.rd.xpk.editor;

/**
 * Stand-in for the engine's GL surface renderer (native, can't be had): there is no native side to
 * set up.
 */
public class SurfaceRenderer {

    public static void initializeNative() {
    }
}
