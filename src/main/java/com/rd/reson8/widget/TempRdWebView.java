/*
 * Hosts a WebView inside a pull-to-refresh layout, adds an error panel with a reload button, and
 * reports load progress and titles to its owner. The view tree is a FrameLayout that holds the
 * WebView and a hidden error panel. A failed load hides the WebView and shows the panel, while the
 * reload button or a pull swaps them back. The url field holds the page last asked for; the reload
 * button loads it and link hosts are compared with it. Touch handling lets the refresh gesture
 * start only while the page is at its top.
 */
package com.rd.reson8.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.web.WebUtils;

import java.lang.reflect.Method;

public class TempRdWebView extends SwipeRefreshLayout {
    private FrameLayout childRoot;
    private String url;
    private LinearLayout linear;

    private int mTouchSlop;
    private float mPrevX;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // Down events only record the x position and fall through to the parent so it can track
        // the gesture. Moves are left to the WebView whenever it is scrolled down at all.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                if (webview.getScrollY() != 0) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    void setWebProgress(webProgress mmwebprogress) {
        mwebprogress = mmwebprogress;
    }

    TempRdWebView(Context context) {
        // Package-private, so only classes in this package, such as RdWebView, build it.
        super(context);
        initView(context);
    }

    private RdWebView.webCallBack mback;

    interface webProgress {

        /**
         * Progress runs from 0 to 100. onPageStarted sends 0 and onPageFinished sends 100, on top
         * of the chrome client's own steps.
         */
        void getProgress(int progress);
    }

    private webProgress mwebprogress;

    private Context mcontext;

    void setCallBack(RdWebView.webCallBack mcallback) {
        mback = mcallback;
    }

    /**
     * 允许java与js的交互。
     * @param obj service对象
     */

    void addJavascriptInterface(Object obj) {
        // The object is exposed to page scripts under the name android. Setting the flag turns on
        // the host check in shouldOverrideUrlLoading for every later link.
        mHasJsInterface = true;
        webview.addJavascriptInterface(obj, "android");
    }

    /**
     * webview 的onResume方法
     */
    void onResume() {
        webview.onResume();
    }


    /**
     * webview 的onPause方法
     */

    void onPause() {
        // Loading stops and the spinner is cleared before pausing, so a pause mid-load does not
        // leave the spinner running.
        webview.stopLoading();
        webview.onPause();
        setRefreshing(false);
    }

    /**
     * 销毁
     */

    void destroy() {
        // After this the view cannot be reused. loadUrl, reLoad and onTouchEvent check the WebView
        // for null, but the other methods still dereference it.
        webview.stopLoading();
        webview.destroy();
        webview = null;
        linear = null;
        tverror = null;
        url = null;
        System.gc();
    }

    /**
     * 清空view
     */
    void clearView() {
        setRefreshing(false);
        webview.stopLoading();
        webview.clearView();

    }


    private TextView tverror;

    TempRdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * When true, shouldOverrideUrlLoading still claims every link but neither loads it nor opens
     * it.
     */
    private boolean mEnableNewActivity;
    private boolean mHasJsInterface;

    /**
     * Package-private; it is null after destroy.
     */
    WebView webview;

    private void initView(Context context) {
        mcontext = context;
        childRoot = new FrameLayout(mcontext);

        webview = new WebView(mcontext);

        // LOAD_DEFAULT serves cached pages while they are valid and fetches from the network
        // otherwise.
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        LinearLayout.LayoutParams mlinearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, 4);
        childRoot.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        // These params replace the earlier 4-pixel ones before use, so the WebView fills its
        // parent.
        mlinearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        webview.setLayoutParams(mlinearParams);
        childRoot.addView(webview);
        WebUtils.init(webview, context);


        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // The failed page is stopped and cleared, then the message depends on
                // connectivity. A result of 0 from checkNetworkInfo selects please_open_wifi, and
                // any other value selects load_web_error.
                view.stopLoading();
                view.clearView();
                if (CoreUtils.checkNetworkInfo(mcontext) == 0) {
                    tverror.setText(R.string.please_open_wifi);
                } else {
                    tverror.setText(R.string.load_web_error);

                }
                setRefreshing(false);
                linear.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!mEnableNewActivity) {
                    // Once a JS interface is added, a link to a host other than the loaded url's
                    // opens in the system browser, so only that host's pages get it.
                    String host = TempRdWebView.this.url == null ? null : Uri.parse(TempRdWebView.this.url).getHost();
                    // For example, if the stored url and the link are on different hosts,
                    // TextUtils.equals is false and the link goes to an ACTION_VIEW intent. A null
                    // stored url gives a null host, so every link that has a host is sent out.
                    if (mHasJsInterface && !TextUtils.equals(Uri.parse(url).getHost(), host)) {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else {
                        // The stored url changes only for links that stay in this view, so it
                        // keeps naming the page that the reload button and the host check use.
                        TempRdWebView.this.url = url;
                        view.loadUrl(url);
                    }
                }
                // Returning true in every case means the WebView never loads a link on its own;
                // only the branches above decide.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mwebprogress != null) {
                    // Forcing 100 here hides RdWebView's bar even if the chrome client never
                    // reported 100.
                    mwebprogress.getProgress(100);
                }
                setRefreshing(false);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The spinner shows for every page start, including those not triggered by a pull.
                setRefreshing(true);
                if (mwebprogress != null) {
                    mwebprogress.getProgress(0);
                }
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {


            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                // Returning true tells the WebView this dialog handles the alert. The page's
                // script waits until result.confirm runs in the button listener.
                SysAlertDialog.createAlertDialog(mcontext, "", message,
                        "\u786e\u5b9a",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                SysAlertDialog.cancelLoadingDialog();
                                result.confirm();
                            }
                        }, null, null, false,
                        null).show();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title goes to the owner before the default handling.
                if (mback != null) {
                    mback.onTitle(title);
                }
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url,
                                            String message, JsResult result) {
                return super.onJsBeforeUnload(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mwebprogress != null) {
                    mwebprogress.getProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsTimeout() {
                // On a script timeout, a self-hiding dialog shows the timeout text, then the
                // default answer is returned.
                autoDialog(getResources().getString(R.string.timeout));
                return super.onJsTimeout();
            }

        });
        // The error panel fills the frame, centres its icon, text and button, and starts hidden.
        linear = new LinearLayout(mcontext);
        linear.setLayoutParams(lp);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setGravity(Gravity.CENTER);
        tverror = new TextView(mcontext);
        tverror.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.unconnected, 0, 0);
        tverror.setGravity(Gravity.CENTER);
        linear.addView(tverror);
        Button btn = new Button(mcontext);
        btn.setText(R.string.reload);
        btn.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(getResources().getColor(R.color.black));
        btn.setBackgroundResource(R.drawable.unconnect_btn_bg);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retries only when checkNetworkInfo is non-zero. It hides the panel, shows the
                // WebView and loads the stored url through loadUrl, since the failed page was
                // cleared.
                if (CoreUtils.checkNetworkInfo(mcontext) != 0) {
                    webview.clearView();
                    webview.removeAllViews();
                    linear.setVisibility(View.GONE);
                    webview.setVisibility(VISIBLE);
                    loadUrl(url);
                } else {
                    autoDialog(getResources().getString(R.string.please_open_wifi));
                }
            }
        });
        linear.addView(btn);
        linear.setVisibility(View.GONE);
        childRoot.addView(linear);

        addView(childRoot);
        setLayoutParams(new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        // setColorScheme is looked up reflectively; it may be absent in this support library version
        try {
            Class<?> clsThis = getClass();
            // getMethod throws rather than returning null when the method is absent, and the empty
            // catch then leaves the default colors in place.
            Method setColorSchemeMethod = clsThis.getMethod("setColorScheme", int.class, int.class, int.class, int.class);
            if (setColorSchemeMethod != null) {
                // Passes the transparent color resource for all four color slots.
                setColorSchemeMethod.invoke(this, R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);
            }
        } catch (Exception ex) {
        }
        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));

        // A pull hides the error panel and reloads the WebView's current page.
        // setRdOnRefreshListener replaces this listener, and after that a pull no longer hides the
        // panel.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                linear.setVisibility(View.GONE);
                webview.setVisibility(VISIBLE);
                reLoad();
            }
        });
    }
    @Override
    public void setVerticalScrollBarEnabled(boolean enable) {
        webview.setVerticalScrollBarEnabled(enable);
    }


    private void autoDialog(String msg) {
        SysAlertDialog
                .showAutoHideDialog(getContext(), "", msg, 0);
    }


    public void setRdOnRefreshListener(OnRefreshListener listener) {
        setOnRefreshListener(listener);
    }


    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        // Once the WebView is scrolled more than 1 pixel, touches are left to it. For example, at
        // scrollY 2 this returns false and the refresh layout ignores the event.
        if ((null != webview) && (webview.getScrollY() > 1)) {
            return false;
        } else {
            return super.onTouchEvent(arg0);
        }
    }


    void loadUrl(String murl) {
        // The url is stored even when the WebView is gone, so getUrl still returns it.
        url = murl;
        if (webview != null) {
            webview.loadUrl(url);
        }
    }

    void enableNewActivity(boolean mbool) {
        mEnableNewActivity = mbool;
    }

    void loadData(String mstrdata, String mstrencoding, String mimeTyle) {
        // Arguments go unchanged to WebView.loadData, which reads them as data, MIME type and
        // encoding.
        webview.loadData(mstrdata, mstrencoding, mimeTyle);
    }


    String getUrl() {
        // Returns the stored url rather than asking the WebView for its current one.
        return url;
    }

    void reLoad() {
        if (webview != null) {
            webview.reload();
        }
    }


    void clearCache() {
        webview.clearHistory();
        webview.clearFormData();
        // The true argument also removes cached files on disk, not just the memory cache.
        webview.clearCache(true);
    }
}
