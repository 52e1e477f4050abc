/*
 * Stacks a thin progress bar over a TempRdWebView in a vertical layout and forwards its public
 * calls to that inner view. The inner view reports load progress through the IWebProgress listener
 * set in init, which drives the bar. Page alerts and titles reach the host through webCallBack
 * once setCallBack is called.
 */
package com.rd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 主题：  负责Web
 * 功能：  1.下拉刷新 2.加载失败提示界面 3.监听加载进度
 */
public class RdWebView extends LinearLayout {
    private ProgressBar pb;
    private TempRdWebView mWebView;

    @SuppressLint("NewApi")
    public RdWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RdWebView(Context context) {
        super(context);
        init();
    }

    /**
     * @param callBack 仅提供   url,标题获取,弹窗
     */
    public void setCallBack(webCallBack callBack) {
        mWebView.setCallBack(callBack);
    }

    public void addJavascriptInterface(Object obj) {
        mWebView.addJavascriptInterface(obj);
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onPause() {
        mWebView.onPause();
    }

    /**
     * 清除View
     */
    public void clearView() {
        mWebView.clearView();
    }

    public void onDestroy() {
        mWebView.destroy();
    }

    public void setRefreshing(boolean refreshing) {
        mWebView.setRefreshing(refreshing);
    }

    /**
     * 划动刷新监听
     */
    public void setRdOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // SwipeRefreshLayout keeps one listener, so this replaces the inner view's own handler,
        // which hid the error panel and reloaded; the given listener then has to do that work.
        mWebView.setOnRefreshListener(listener);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public String getUrl() {
        return mWebView.getUrl();
    }

    /**
     * 重新加载页面
     */
    public void reLoad() {
        mWebView.reLoad();
    }

    /**
     * 初始化
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // The bar takes its look from the rd_webv_progressbar_style style, applied through a
        // ContextThemeWrapper rather than a style attribute.
        pb = new ProgressBar(new ContextThemeWrapper(getContext(), R.style.rd_webv_progressbar_style), null, 0);
        // The height 4 is in pixels, not dp, because LayoutParams takes raw sizes.
        LayoutParams mlinearParams = new LayoutParams(LayoutParams.MATCH_PARENT, 4);
        pb.setLayoutParams(mlinearParams);
        // Progress runs 0 to 100, the same range the inner view reports.
        pb.setMax(100);
        pb.setProgress(0);
        addView(pb);
        mWebView = new TempRdWebView(getContext());
        // 设置自定义Progress
        mWebView.setWebProgress(new TempRdWebView.IWebProgress() {
            @Override
            public void getProgress(int progress) {
                pb.setProgress(progress);// 设置进度
                // At 100 the bar leaves the layout; any lower value, including the 0 sent on each
                // page start, brings it back.
                if (progress == 100) {
                    pb.setVisibility(View.GONE);// 消失
                } else if (pb.getVisibility() != View.VISIBLE) {
                    pb.setVisibility(View.VISIBLE);// 显示
                }
            }
        });
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Implemented by the host; once set, onJsAlert must confirm or cancel result itself, since the
     * inner view no longer does it.
     */
    public interface webCallBack {
        public void onJsAlert(WebView view, String url, String message, final JsResult result);

        public void onTitle(String title);
    }

}
