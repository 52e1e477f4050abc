/*
 * Stand-in for Tencent LiteAV live push/play (com.tencent.liteav:LiteAVSDK_Smart, not served by Maven Central;
 * in reality a native streaming engine). A plain device/renderer stand-in: nothing is streamed or drawn; it keeps
 * its state and reports the events the engine would (connect, begin, first frame) on the main thread.
 */
package com.tencent.rtmp;

public class TXVodPlayConfig {
    private String cacheFolderPath, cacheMp4ExtName;
    private int maxCacheItems;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setCacheMp4ExtName(String ext) {
        cacheMp4ExtName = ext;
    }

    public void setMaxCacheItems(int max) {
        maxCacheItems = max;
    }
}
