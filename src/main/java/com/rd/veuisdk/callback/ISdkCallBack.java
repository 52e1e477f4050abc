package com.rd.veuisdk.callback;

import android.content.Context;

/**
 * Callbacks of the UI SDK to its host app, given once to SdkEntry.initialize.
 */
public interface ISdkCallBack {

    void onGetVideo(Context context);

    void onGetPhoto(Context context);

    void onGetVideoTrim(Context context, int exportType);

    void onGetVideoTrimTime(Context context, int exportType, float startTime, float endTime);

    void onGetVideoPath(Context context, int exportType, String videoPath);
}
