/*
 * Stand-in for Tencent LiteAV live push/play (com.tencent.liteav:LiteAVSDK_Smart, not served by Maven Central;
 * in reality a native streaming engine). A plain device/renderer stand-in: nothing is streamed or drawn; it keeps
 * its state and reports the events the engine would (connect, begin, first frame) on the main thread.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private TXLivePlayConfig config;
    private boolean playing, hardwareDecode;
    private int renderMode;
    private float position;
    private String url;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
    }

    /** 0 when started; -1 for an empty address. Reports connect, begin and first frame. */
    public int startPlay(String url, int type) {
        if (url == null || url.isEmpty()) return -1;
        this.url = url;
        playing = true;
        TXEvents.Sink sink = new TXEvents.Sink() {
            @Override
            public void event(int event, Bundle param) {
                if (playing && listener != null) listener.onPlayEvent(event, param);
            }
        };
        TXEvents.post(sink, TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected");
        TXEvents.post(sink, TXLiveConstants.PLAY_EVT_RTMP_STREAM_BEGIN, "stream begin");
        TXEvents.post(sink, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        TXEvents.post(sink, TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, "first frame");
        return 0;
    }

    public int stopPlay(boolean keepLastFrame) {
        playing = false;
        url = null;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (url != null) playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }
}
