/*
 * Stand-in for Tencent LiteAV live push/play (com.tencent.liteav:LiteAVSDK_Smart, not served by Maven Central;
 * in reality a native streaming engine). A plain device/renderer stand-in: nothing is streamed or drawn; it keeps
 * its state and reports the events the engine would (connect, begin, first frame) on the main thread.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
