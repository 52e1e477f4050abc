package com.rd.recorder;

import android.content.Context;

/**
 * Stand-in for the recorder's camera view of devices before Android 4.3 (the camera can't be had):
 * BaseCameraView's recording as it is.
 */
public class BasicCamera extends BaseCameraView {

    public BasicCamera(Context context) {
        super(context);
    }
}
