/*
 * A pull-to-refresh container whose child is a FrameLayout holding a WebView and a hidden error
 * panel with a message and a reload button. initView builds all of it and installs the
 * WebViewClient and WebChromeClient, which turn page events into spinner state and progress values
 * for IWebProgress, and swap the WebView for the error panel on failure. The url field is the
 * shared state: loadUrl and in-page link clicks set it, while the reload button, getUrl and the
 * host check in shouldOverrideUrlLoading read it. destroy releases the WebView and sets it to
 * null, after which loadUrl and reLoad do nothing.
 */
package com.rd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.LogUtil;

import java.lang.reflect.Method;

/**
 * 主题：RdWebView
 * 功能：1.下拉刷新 2.加载失败提示界面 3.监听加载进度
 */
class TempRdWebView extends SwipeRefreshLayout {
    private String TAG = "TempRdWebView";
    private String url;// 目前加载的Url
    /**
     * 父View,供断网时候调换
     */
    private FrameLayout mChildRoot;
    /**
     * 无网络情况显示的界面
     */
    private LinearLayout mNetFailedLayout;
    private TextView mTvError;// 无网时候提示界面
    private IWebProgress iWebProgress;// 进度条接口
    private WebView mWebView;// 核心Web
    private Context mContext;
    /**
     * JS回调
     */
    private RdWebView.webCallBack mCallBack;
    /**
     * Set by addJavascriptInterface and never cleared; while true, links leaving the current host
     * open outside this view.
     */
    private boolean mHasJsInterface;

    TempRdWebView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * X of the last ACTION_DOWN, compared with each ACTION_MOVE to measure horizontal drag.
     */
    private float mPrevX;
    private int mTouchSlop;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - mPrevX);

                // A horizontal drag beyond mTouchSlop plus 60 pixels is not intercepted, so the
                // WebView gets it for sideways scrolling; with a slop of 8, a move 70 pixels from
                // the down point passes to the child.
                if (xDiff > mTouchSlop + 60) {// 下拉刷新表现怪,手动事件判断
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 设置加载进度
     *
     * @param webProgress
     */
    void setWebProgress(IWebProgress webProgress) {
        iWebProgress = webProgress;
    }

    /**
     * js回调
     *
     * @param callBack
     */
    void setCallBack(RdWebView.webCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 增加JS接口
     *
     * @param obj
     */
    @SuppressLint("JavascriptInterface")
    void addJavascriptInterface(Object obj) {
        mHasJsInterface = true;
        // Exposed to page scripts as the global object named android.
        mWebView.addJavascriptInterface(obj, "android");
    }

    void onResume() {
        mWebView.onResume();
    }

    void onPause() {
        // Loading is stopped before pausing and the spinner cleared, so a resumed view does not
        // show a stale refresh indicator.
        mWebView.stopLoading();
        mWebView.onPause();
        setRefreshing(false);
    }

    void destroy() {
        // The parent check makes a second call skip the teardown; the view is detached before
        // destroy so it no longer sits in the layout.
        if (mWebView != null && mWebView.getParent() != null) {
            mWebView.stopLoading();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        mNetFailedLayout = null;
        mTvError = null;
        url = null;
        System.gc();
    }

    void clearView() {
        setRefreshing(false);
        mWebView.stopLoading();
        mWebView.clearView();
    }

    private void initView(Context context) {
        mContext = context;
        mChildRoot = new FrameLayout(mContext);
        mWebView = new WebView(mContext);
        mChildRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The WebView is added first and the error panel later, so the panel is drawn above it;
        // the code keeps only one of them visible at a time.
        mChildRoot.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // 初始化WEB
        WebUtils.init(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.e(TAG, "onReceivedError>" + errorCode + ">" + description);
                view.stopLoading();
                view.clearView();
                // checkNetworkInfo returning 0 selects the message asking the user to turn on
                // wifi; any other value gets the generic load error.
                if (CoreUtils.checkNetworkInfo(mContext) == 0) {
                    mTvError.setText(R.string.rd_webv_please_open_wifi);
                } else {
                    mTvError.setText(R.string.rd_webv_load_error);
                }
                setRefreshing(false);
                mNetFailedLayout.setVisibility(VISIBLE);
                // The reload button or a pull to refresh later restores the WebView and hides the
                // panel.
                mWebView.setVisibility(GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Once a JS interface is added, a link to a host other than the loaded url's opens
                // in the system browser, so only that host's pages get it.
                String host = TempRdWebView.this.url == null ? null : Uri.parse(TempRdWebView.this.url).getHost();
                if (mHasJsInterface && !TextUtils.equals(Uri.parse(url).getHost(), host)) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // Recording the clicked url keeps the reload button and the host check tied to the
                // page actually shown.
                TempRdWebView.this.url = url;
                // Loading here and returning true keeps every followed link inside this WebView.
                view.loadUrl(url);
                LogUtil.i(TAG, "shouldOverrideUrlLoading>>" + url);
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.i(TAG, "onPageFinished>" + url);
                if (iWebProgress != null) {
                    // Finishing forces progress to 100 even if onProgressChanged never reported
                    // it, which is what hides the bar in RdWebView.
                    iWebProgress.getProgress(100);
                }
                setRefreshing(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.i(TAG, "onPageStarted>" + url);
                // Each page start shows the spinner and resets progress to 0, so the bar returns
                // for link navigation as well as for a pull to refresh.
                setRefreshing(true);
                if (iWebProgress != null) {
                    iWebProgress.getProgress(0);
                }
            }

            /** 证书错误时中止加载*/
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.i(TAG, "onReceivedSslError: " + error);
                handler.cancel();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                LogUtil.i(TAG, "onJsAlert>>" + "url" + "--" + url + "MSG" + "--" + "MESSAGE=" + message + "JsResult"
                        + result.toString());
                // Returning true makes the page's alert wait on result; with no callback it is
                // confirmed at once so the script is not left waiting.
                if (mCallBack != null) {
                    mCallBack.onJsAlert(view, url, message, result);
                } else {
                    result.confirm();
                }
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title reaches the host only when a callback is set.
                if (mCallBack != null) {
                    mCallBack.onTitle(title);
                }
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                Log.e(TAG, "onJsBeforeUnload>>" + url + ">>msg:" + message + ".." + "JsResult" + result.toString());
                return super.onJsBeforeUnload(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtil.i(TAG, "onProgressChanged__>" + newProgress);
                if (iWebProgress != null) {
                    iWebProgress.getProgress(newProgress);
                }
            }

            /** 重写onJsTimeout,提示JS超时*/
            @Override
            public boolean onJsTimeout() {
                autoDialog(getResources().getString(R.string.rd_webv_js_timeout));
                return super.onJsTimeout();
            }
        });
        mNetFailedLayout = new LinearLayout(mContext);
        // Uses the same full-size params as the WebView, so the panel fills the same area.
        mNetFailedLayout.setLayoutParams(lp);
        mNetFailedLayout.setOrientation(LinearLayout.VERTICAL);
        mNetFailedLayout.setGravity(Gravity.CENTER);
        mTvError = new TextView(mContext);
        mTvError.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.rd_webv_unconnected, 0, 0);
        mTvError.setGravity(Gravity.CENTER);
        mNetFailedLayout.addView(mTvError);
        Button btn = new Button(mContext);
        btn.setText(R.string.rd_webv_reload);
        btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CoreUtils.dip2px(mContext, 45.0F)));
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(getResources().getColor(R.drawable.rd_webv_unconnect_btn_txcolor));
        btn.setBackgroundResource(R.drawable.rd_webv_unconnect_btn_bg);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network is checked again on tap; while checkNetworkInfo still returns 0 only a
                // toast appears and the panel stays.
                if (CoreUtils.checkNetworkInfo(mContext) != 0) {// 一次验证
                    mWebView.clearView();
                    mWebView.removeAllViews();
                    mNetFailedLayout.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    // Goes through loadUrl with the stored url, which records it again and starts
                    // the load from that address.
                    loadUrl(url);
                } else {
                    autoDialog(getResources().getString(R.string.rd_webv_please_open_wifi));
                }
            }
        });
        mNetFailedLayout.addView(btn);
        mNetFailedLayout.setVisibility(GONE);
        // 加入根View
        mChildRoot.addView(mNetFailedLayout);
        addView(mChildRoot);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        try {
            // setColorScheme is looked up by name at run time; getMethod finds only public
            // methods, and any failure is swallowed so the view still builds with default colors.
            Class<?> cls = getClass();
            Method method = cls.getMethod("setColorScheme", int.class, int.class, int.class, int.class);
            if (null != method) {
                // The same color resource fills all four slots, giving a single-color spinner.
                method.invoke(this, R.color.rd_webv_progressbar_color_scheme,
                        R.color.rd_webv_progressbar_color_scheme, R.color.rd_webv_progressbar_color_scheme, R.color.rd_webv_progressbar_color_scheme);
            }
        } catch (Exception e) {
        }
        setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                LogUtil.i(TAG, "onRefresh: " + url);
                // A pull also recovers from the error panel: it is hidden and the WebView shown
                // before the current page reloads.
                mNetFailedLayout.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                reLoad();
            }
        });
    }

    private void autoDialog(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void setRdOnRefreshListener(OnRefreshListener listener) {
        setOnRefreshListener(listener);
    }

    /**
     * 拦截竖向的划动事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        // The refresh gesture is handled only while the page is at its top (scrollY at most 1);
        // once scrolled down, the event is refused so a downward drag scrolls the page instead.
        return !(null != mWebView && mWebView.getScrollY() > 1) && super.onTouchEvent(arg0);
    }

    void loadUrl(String url) {
        this.url = url;
        // mWebView is null after destroy, so the url is still recorded but nothing loads.
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    String getUrl() {
        return this.url;
    }

    void reLoad() {
        if (mWebView != null) {
            mWebView.reload();
        }

    }

    /**
     * Receives 0 on page start, each onProgressChanged value, and 100 on page finish.
     */
    interface IWebProgress {
        public void getProgress(int progress);
    }
}
