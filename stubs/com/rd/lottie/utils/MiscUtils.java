package com.rd.lottie.utils;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): linear interpolation.
 */
public class MiscUtils {

    public static float lerp(float a, float b, float percentage) {
        return a + percentage * (b - a);
    }

    /** out[i] = a[i] + t * (b[i] - a[i]) over the shortest of the three arrays */
    public static void lerp(float[] a, float[] b, float percentage, float[] out) {
        int n = Math.min(out.length, Math.min(a.length, b.length));
        for (int i = 0; i < n; i++) {
            out[i] = lerp(a[i], b[i], percentage);
        }
    }
}
