/*
 * Applies one fixed set of WebSettings to a WebView: JavaScript and script-opened windows,
 * built-in zoom, file access, DOM storage, and database and app-cache storage in app-private
 * directories named rd_database and rd_cache, with the app cache capped at 8 MiB.
 * TempRdWebView.initView calls it right after creating its WebView.
 */
package com.rd.reson8.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rd.lib.utils.CoreUtils;

final class WebUtils {

	private WebUtils() {
	}

	@SuppressLint("NewApi")
	public static void init(WebView web) {
		Context context = web.getContext();
		WebSettings webSettings = web.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// A check result of 0 selects cache-first loading, so stored pages can show without a
		// network; otherwise normal HTTP caching applies.
		if (CoreUtils.checkNetworkInfo(context) == 0) {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		// 让WebView支持缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setDomStorageEnabled(true);
		// 设置数据库缓存路径
		webSettings.setDatabaseEnabled(true);
		// getDir creates the directory if it is missing and keeps it private to the app.
		String dir = context.getDir("rd_database", Context.MODE_PRIVATE).getPath();
		webSettings.setDatabasePath(dir);
		// 设置H5缓存（离线缓存）
		webSettings.setAppCacheEnabled(true);
		String appCachePath = context.getDir("rd_cache", Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(appCachePath);
		// 设置appCache的最大缓存值
		webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
		webSettings.setAppCacheEnabled(true);
	}
}
