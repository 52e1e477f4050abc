/*
 * Applies one fixed set of WebSettings to a WebView: scripting, zoom, file access, DOM and
 * database storage, and an application cache, with the cache mode chosen from the network state at
 * the moment init runs.
 */
package com.rd.widget;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rd.lib.utils.CoreUtils;

final class WebUtils {
    private WebUtils(){}
    public static void init(WebView web) {
        Context context = web.getContext();
        WebSettings webSettings = web.getSettings();
        // 设置WebView属性，能够执行JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With checkNetworkInfo at 0, cached pages are used even when stale and the network only
        // as fallback; otherwise normal cache rules apply. The mode is not updated when the
        // network changes later.
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // 设置是否可以缩放
        webSettings.setBuiltInZoomControls(true);
        // 设置是否可以访问本地文件
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // 设置是否开启数据库存储API权限
        webSettings.setDatabaseEnabled(true);
        // 设置数据库存储路径
        webSettings.setDatabasePath(context.getDir("rd_database", Context.MODE_PRIVATE).getPath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(context.getDir("rd_cache", Context.MODE_PRIVATE).getPath());
        // 1024 * 1024 * 8 is 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8); // 8M

        webSettings.setAppCacheEnabled(true);
    }
}
