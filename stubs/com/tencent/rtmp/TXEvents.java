/*
 * Stand-in for Tencent LiteAV live push/play (com.tencent.liteav:LiteAVSDK_Smart, not served by Maven Central;
 * in reality a native streaming engine). A plain device/renderer stand-in: nothing is streamed or drawn; it keeps
 * its state and reports the events the engine would (connect, begin, first frame) on the main thread.
 */
package com.tencent.rtmp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/** Posts engine events to a listener on the main thread. */
final class TXEvents {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    interface Sink {
        void event(int event, Bundle param);
    }

    static void post(final Sink sink, final int event, String msg) {
        if (sink == null) return;
        final Bundle param = new Bundle();
        param.putString(TXLiveConstants.EVT_MSG, msg);
        handler.post(new Runnable() {
            @Override
            public void run() {
                sink.event(event, param);
            }
        });
    }

    private TXEvents() {
    }
}
