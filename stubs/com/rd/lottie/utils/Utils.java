package com.rd.lottie.utils;

import android.content.res.Resources;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): screen density.
 */
public class Utils {

    public static float dpScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
