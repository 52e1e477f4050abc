/*
 * Holds one video id string, and @Keep preserves the class through code shrinking.
 */
package com.rd.reson8.backend.model;

import android.support.annotation.Keep;

@Keep
public class VidInfo {
    private String vid;
}
