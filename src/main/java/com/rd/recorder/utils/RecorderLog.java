/*
 * Sends recorder messages and throwables to the platform log under one fixed tag.
 */
package com.rd.recorder.utils;

import android.util.Log;

/**
 * The recorder's log (logcat, tag "RecorderLog").
 */
public class RecorderLog {
    private static final String TAG = "RecorderLog";

    public static void writeLog(String message) {
        Log.i(TAG, message);
    }

    public static void writeThrowable(Throwable t) {
        // A null message is logged as the text "null".
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
