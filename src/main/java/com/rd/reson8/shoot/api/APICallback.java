package com.rd.reson8.shoot.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rd.reson8.backend.api.RequestParamBase;
import com.rd.reson8.shoot.model.MusicInfoImpl;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;

/**
 * Host-app hooks the recorder module calls for navigation, export progress and publishing. An
 * instance is passed once through RecorderAPI.initialize(). The two onChangeMusic overloads
 * differ: one takes a requestCode to open the music screen, the other an Intent carrying the
 * chosen music.
 */
public interface APICallback {
    /**
     * 进入添加片段录制界面
     *
     * @param activity Activity
     */
    void gotoRelayPart(Context activity, String text);

    /**
     * 进入选择挑战数据
     *
     * @param activity Activity
     */
    void gotoCPRecord(Context activity);

    /**
     * 进入/替换背景音乐
     *
     * @param activity Activity
     */
    void onChangeMusic(Activity activity, int requestCode);

    /**
     * 进入编辑界面
     *
     * @param activity Activity
     */
    void gotoMixEdit(Context activity);

    /**
     * 进入录制界面
     *
     * @param activity Activity
     */
    @Deprecated
    void gotoMixRecord(Context activity);

    /**
     * 进入首页界面
     *
     * @param activity Activity
     */
    void onGotoMain(Context activity);

    /**
     * 创建短视频之后进入播放界面
     *
     * @param activity Activity
     */
    void gotoPlay(Context activity, String path);

    /**
     * 导出开始
     *
     * @param videoInfo ShortVideoInfoImpl
     */
    void onExportStart(ShortVideoInfoImpl videoInfo);

    /**
     * 导出进度改变
     */
    void onExporting(int current, int maximum);

    /**
     * 导出成功
     */
    void onExportEnd(String fileOutputPath, boolean isSave);

    /**
     * 邀请好友
     *
     * @param activity    Activity
     * @param requestCode int
     */
    void onInviteFriends(Activity activity, Intent data, int requestCode);

    /**
     * 更换背景音乐
     *
     * @param activity Activity
     * @param data     Intent
     */
    void onChangeMusic(Activity activity, Intent data);

    /**
     * 发布
     *
     * @param requestParamBase RequestParamBase
     * @param cpStartTime      挑战开始时间 float
     * @param cplength         挑战时长 float
     */
    void onPublish(RequestParamBase requestParamBase, float cpStartTime, float cplength, MusicInfoImpl musicInfo);


}
