/*
 * Stand-in for Tencent LiteAV live push/play (com.tencent.liteav:LiteAVSDK_Smart, not served by Maven Central;
 * in reality a native streaming engine). A plain device/renderer stand-in: nothing is streamed or drawn; it keeps
 * its state and reports the events the engine would (connect, begin, first frame) on the main thread.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

public class TXLivePusher {
    private ITXLivePushListener listener;
    private TXLivePushConfig config;
    private boolean pushing, paused, bgmPaused;
    private long framesSent;

    public TXLivePusher(Context context) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    /** 0 when started (reports connect and push begin); -1 for an empty address. */
    public int startPusher(String url) {
        if (url == null || url.isEmpty()) return -1;
        pushing = true;
        paused = false;
        TXEvents.Sink sink = new TXEvents.Sink() {
            @Override
            public void event(int event, Bundle param) {
                if (pushing && listener != null) listener.onPushEvent(event, param);
            }
        };
        TXEvents.post(sink, TXLiveConstants.PUSH_EVT_CONNECT_SUCC, "connected");
        TXEvents.post(sink, TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "push begin");
        return 0;
    }

    public void stopPusher() {
        pushing = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    public void pausePusher() {
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    public boolean pauseBGM() {
        bgmPaused = true;
        return true;
    }

    public boolean resumeBGM() {
        bgmPaused = false;
        return true;
    }

    /** Takes one camera frame; 0 while pushing and not paused, -1 otherwise. */
    public int sendCustomVideoData(byte[] data, int format, int width, int height) {
        if (!pushing || paused || data == null) return -1;
        framesSent++;
        return 0;
    }
}
