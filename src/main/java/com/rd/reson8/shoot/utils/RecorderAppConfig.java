/*
 * Singleton that keeps two recorder settings, camera facing and current flow page, in memory and
 * in a private SharedPreferences file. init loads the saved values, defaulting to the front camera
 * and page -1. Before init runs, setters only update memory and nothing is saved.
 */
package com.rd.reson8.shoot.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 拍摄相关的本地设置：前/后置镜头，以及当前所在的拍摄流程页面（-1 表示不在拍摄流程中）
 */
public class RecorderAppConfig {

    private static final String CONFIG = "recorder_app_config";
    private static final String KEY_FRONT = "camera_front";
    private static final String KEY_PAGE = "current_page";

    private static RecorderAppConfig sInstance;

    public static synchronized RecorderAppConfig getIntance() {
        if (sInstance == null) {
            sInstance = new RecorderAppConfig();
        }
        return sInstance;
    }

    private SharedPreferences mSp;
    private boolean mFront = true;
    private int mCurrentPage = -1;

    private RecorderAppConfig() {
    }

    public void init(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        mFront = mSp.getBoolean(KEY_FRONT, true);
        mCurrentPage = mSp.getInt(KEY_PAGE, -1);
    }

    public boolean isFront() {
        return mFront;
    }

    public void saveCameraFront(boolean front) {
        mFront = front;
        // Memory is updated before the asynchronous apply, so isFront shows the change at once.
        if (mSp != null) {
            mSp.edit().putBoolean(KEY_FRONT, front).apply();
        }
    }

    /**
     * @param page 0 录制，1 编辑发布，2 合拍录制，3 合拍编辑，5~7 合拍/接力页面，9 截取；-1 离开拍摄流程
     */
    public void saveCurrentPage(int page) {
        mCurrentPage = page;
        if (mSp != null) {
            mSp.edit().putInt(KEY_PAGE, page).apply();
        }
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * 不在拍摄流程中时，收到的合拍/接力邀请可以直接弹框
     */
    public boolean canForceShowCRDialog() {
        // True only while the page is -1, which holds by default, before init and after
        // saveCurrentPage(-1).
        return mCurrentPage == -1;
    }
}
