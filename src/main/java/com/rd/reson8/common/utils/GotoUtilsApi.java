/*
 * Declares the screen changes that common code asks for without depending on the app's activities.
 * Callers pass a Context and the data the target screen needs. The implementation decides how each
 * screen is opened, and whether a request code leads to a result.
 */
package com.rd.reson8.common.utils;

import android.content.Context;

import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.ShareTypeEnum;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.repository.Listener.IShareListener;

/**
 * Screen navigation that the common layer asks for; the app hands its implementation
 * (utils/GotoUtils) to the ServiceLocator.
 */
public interface GotoUtilsApi {

    void userInfo(Context context, TinyUserInfo userInfo);

    void share(Context context, ShareTypeEnum type, VideoInfo videoInfo, String shardId, String url, IShareListener listener);

    void showAdWeb(Context context, String title, String url);

    void musicInfo(Context context, MusicInfo info);

    /**
     * Same target as the two-argument musicInfo, plus a position and a request code that are
     * handed to the implementation unchanged.
     */
    void musicInfo(Context context, MusicInfo info, int musicIndex, int requsetCode);

    void wallet(Context context, int requestCode);

    void gotoMain(Context context);

    void gotoLogin(Context context, boolean isBackHome);
}
