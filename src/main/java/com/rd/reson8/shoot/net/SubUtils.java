/*
 * Keeps one process-wide text style in a lazily created singleton: callers read it with
 * getDefaultStyleInfo and replace it with setDefualtStyleInfo.
 */
package com.rd.reson8.shoot.net;

import com.rd.reson8.shoot.model.StyleInfo;

/**
 * 当前使用的文字样式
 */
public class SubUtils {

    private static SubUtils sInstance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized SubUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SubUtils();
        }
        return sInstance;
    }

    private StyleInfo mDefaultStyleInfo = new StyleInfo();

    public void setDefualtStyleInfo(StyleInfo info) {
        mDefaultStyleInfo = info;
    }

    public StyleInfo getDefaultStyleInfo() {
        return mDefaultStyleInfo;
    }
}
