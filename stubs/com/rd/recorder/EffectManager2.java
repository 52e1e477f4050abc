package com.rd.recorder;

/**
 * Stand-in for the recorder's face-effect manager (native, can't be had): keeps the effect path.
 */
public class EffectManager2 {
    private static String effectPath;

    public static void setEffectPath(String path) {
        effectPath = path;
    }

    public static void release() {
        effectPath = null;
    }
}
