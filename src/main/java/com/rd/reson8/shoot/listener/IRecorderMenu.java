/*
 * Callbacks a recording menu uses to drive its host: beauty, face-lift and big-eye adjustments,
 * filter, faceu props, delay and invite. They also cover starting, continuing and undoing
 * recordings, music trimming with confirm or cancel, and navigation. The menu can read back the
 * current music, duration, player and mix info.
 */
package com.rd.reson8.shoot.listener;

import com.rd.reson8.shoot.model.MixInfo;
import com.rd.reson8.shoot.model.MusicInfoImpl;
import com.rd.vecore.VirtualVideoView;

public interface IRecorderMenu {

    /** 获取当前编辑进行的音频 */
    MusicInfoImpl getMusic();

    /** 美颜 */
    void onBeautify();

    /** 美型 */
    void onFaceLift();

    /** 大眼 */
    void onBigEye();

    /** 滤镜 */
    void onFilter();

    /** 邀约 */
    void onInvite();

    void onDelay();

    /** 回退 */
    void onBack();

    /** 下一步 */
    void onNext();

    /** 编辑音频 */
    void onMusicTrim();

    /** 开始录制 */
    void onStartRecord();

    /** 继续录制 */
    void onContinueRecord();

    /** 撤销上一段录像 */
    void onCancelLastRecord();

    void onTitlebarVisible();

    /** 道具选择菜单 */
    void onFaceu();

    /** 完成音频裁剪 */
    void onCropMusicAffirm(boolean close);

    /** 取消音频裁剪 */
    void onCropMusicCancel();

    void onModeListOFaceu();

    /** 停止播放音乐 */
    void stopMusic();

    /** 获取当前时长 */
    float getCurDuration();

    /** 播放引擎 */
    VirtualVideoView getMediaPlayer();

    /** 获取当前mix的信息 */
    MixInfo getCurrentMixInfo();
}
