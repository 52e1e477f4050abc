/*
 * Hands out HttpURLConnection objects backed by OkHttp, all opened through one lazily built,
 * shared OkUrlFactory.
 */
package com.rd.lib.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

/**
 * http 连接
 */
public class HttpUtils {

    /**
     * Created on first use and then reused. Access goes only through the synchronized method, so a
     * single factory is made.
     */
    private static OkUrlFactory sUrlFactory;

    /**
     * 打开 url 的连接(http 或 https)，实现与 Android 系统的 HttpURLConnection 相同（OkHttp）
     */
    @SuppressWarnings("deprecation")
    public static synchronized HttpURLConnection getHttpUrlConnection(String url) throws IOException {
        if (sUrlFactory == null) {
            sUrlFactory = new OkUrlFactory(new OkHttpClient());
        }
        // A malformed url string throws MalformedURLException, which is an IOException.
        return sUrlFactory.open(new URL(url));
    }
}
