/*
 * A common playback contract: media is loaded with build, then driven with start, pause, stop,
 * reset and seekTo. Time values are float seconds, and callbacks come through the VirtualVideoView
 * and VirtualVideo listener setters.
 */
package com.rd.vecore;

/**
 * 播放控制：虚拟视频预览与虚拟音频共用
 */
public interface PlayerControl {

    /**
     * 构建（加载媒体），之后可播放
     */
    void build();

    void start();

    void pause();

    void stop();

    void reset();

    /**
     * @param position 单位：秒
     */
    void seekTo(float position);

    boolean isPlaying();

    /**
     * @return 时长，单位：秒
     */
    float getDuration();

    /**
     * @return 当前位置，单位：秒
     */
    float getCurrentPosition();

    void setOnPlaybackListener(VirtualVideoView.VideoViewListener listener);

    void setOnInfoListener(VirtualVideo.OnInfoListener listener);
}
