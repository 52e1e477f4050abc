/*
 * SwipeRefreshLayout that wraps an Android WebView together with an error panel, giving
 * pull-to-refresh, load-progress reporting, title callbacks and a retry screen. initView builds
 * the tree: this layout holds a FrameLayout in which the WebView and the error panel overlap, and
 * the code keeps one of them visible at a time. The WebViewClient and WebChromeClient callbacks
 * send progress to mwebprogress and titles to mback, and they show the error panel when a load
 * fails. The url field is set by loadUrl and by a load error, and it is what the retry button
 * loads and what link hosts are compared against.
 */
package com.rd.reson8.web;

import android.annotation.SuppressLint;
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

import java.lang.reflect.Method;

@SuppressLint("JavascriptInterface")
@SuppressWarnings("WeakerAccess")
public class TempRdWebView extends SwipeRefreshLayout {

	private Context mcontext;
	private WebView webview;
	private int mTouchSlop;
	private LinearLayout linear;
	private FrameLayout childRoot;
	private TextView tverror;
	/**
	 * Last address passed to loadUrl or reported as failing; loadData leaves it unchanged and
	 * destroy sets it to null.
	 */
	private String url;
	private RdWebView.webCallBack mback;
	private float mPrevX;
	private webProgress mwebprogress;

	/**
	 * When true, shouldOverrideUrlLoading loads nothing itself but still returns true.
	 */
	private boolean mEnableNewActivity;
	/**
	 * Set by addJavascriptInterface and never cleared; it turns on the host check for link clicks.
	 */
	private boolean mHasJsInterface;

	interface webProgress {
		public void getProgress(int progress);
	}

	/**
	 * While the WebView is scrolled away from the top, a move is not intercepted, so the page
	 * scrolls instead of the refresh gesture starting. At scroll 0 the parent class decides as
	 * usual.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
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
		super(context);
		initView(context);
	}

	TempRdWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	void setCallBack(RdWebView.webCallBack mcallback) {
		mback = mcallback;
	}

	void addJavascriptInterface(Object obj) {
		// Page scripts reach obj through the global name android.
		mHasJsInterface = true;
		webview.addJavascriptInterface(obj, "android");
	}

	void onResume() {
		webview.onResume();
	}

	void onPause() {
		// Loading is stopped before pausing, and setRefreshing(false) clears a spinner that
		// onPageStarted may have left on.
		webview.stopLoading();
		webview.onPause();
		setRefreshing(false);
	}

	void destroy() {
		webview.stopLoading();
		webview.destroy();
		// loadUrl, reLoad and onTouchEvent test webview for null, so they can still be called
		// after this.
		webview = null;
		linear = null;
		tverror = null;
		url = null;
		System.gc();
	}

	void clearView() {
		setRefreshing(false);
		webview.stopLoading();
		webview.clearView();
	}

	@SuppressLint("NewApi")
	private void initView(Context context) {
		mcontext = context;
		childRoot = new FrameLayout(mcontext);
		webview = new WebView(mcontext);
		// WebUtils.init below sets the cache mode again, and it switches to cache-first when the
		// network check returns 0.
		webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		android.view.ViewGroup.LayoutParams parentParams = new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		childRoot.setLayoutParams(parentParams);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams mlinearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		webview.setLayoutParams(mlinearParams);
		childRoot.addView(webview);
		WebUtils.init(webview);
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Saved so the retry button reloads the address that failed.
				TempRdWebView.this.url = failingUrl;
				view.stopLoading();
				view.clearView();
				// A network check result of 0 picks the please_open_wifi text, and any other value
				// picks load_web_error.
				if (CoreUtils.checkNetworkInfo(mcontext) == 0) {
					tverror.setText(R.string.please_open_wifi);
				} else {
					tverror.setText(R.string.load_web_error);
				}
				setRefreshing(false);
				// Swaps the WebView for the error panel; reLoad and the retry button swap them
				// back.
				linear.setVisibility(View.VISIBLE);
				webview.setVisibility(View.GONE);
			}

			/**
			 * 防止加载网页时调起系统浏览器. Once a JS interface is added, a link to a host other
			 * than the loaded url's opens in the system browser, so only that host's pages get it.
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Without a JS interface, every link loads in place. Example: with an interface
				// added and url on host A, a link to host A loads here and a link to host B goes
				// to an ACTION_VIEW intent. If url is null, host is null, so any link with a
				// non-null host goes out.
				if (!mEnableNewActivity) {
					String host = TempRdWebView.this.url == null ? null : Uri.parse(TempRdWebView.this.url).getHost();
					if (mHasJsInterface && !TextUtils.equals(Uri.parse(url).getHost(), host)) {
						view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} else {
						view.loadUrl(url);
					}
				}
				// Returning true in every case tells the WebView not to navigate on its own, so
				// with mEnableNewActivity set the link is not followed here at all.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (mwebprogress != null) {
					// Sends 100 when the page finishes, so RdWebView hides its bar even if
					// onProgressChanged never reported 100.
					mwebprogress.getProgress(100);
				}
				setRefreshing(false);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Shows the refresh spinner on every page start, including link navigation;
				// onPageFinished and onReceivedError turn it off.
				setRefreshing(true);
				if (mwebprogress != null) {
					mwebprogress.getProgress(0);
				}
			}
		});
		/*
		 * 获取网页标题
		 */
		webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				// Shows the alert in the app's own dialog. Returning true marks the alert as
				// handled, and the script waits until result.confirm runs on the button press.
				SysAlertDialog.createAlertDialog(mcontext, "", message, "确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						SysAlertDialog.cancelLoadingDialog();
						result.confirm();
					}
				}, null, null, false, null).show();

				return true;
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (mback != null) {
					mback.onTitle(title);
				}
				super.onReceivedTitle(view, title);
			}

			@Override
			public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
				return super.onJsBeforeUnload(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (mwebprogress != null) {
					mwebprogress.getProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
		linear = new LinearLayout(mcontext);
		linear.setLayoutParams(lp);
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setGravity(Gravity.CENTER);
		tverror = new TextView(mcontext);
		// Error panel: an icon above the message text, then a retry button, centred over the area
		// the WebView fills.
		tverror.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.unconnected, 0, 0);
		tverror.setGravity(Gravity.CENTER);
		linear.addView(tverror);
		Button btn = new Button(mcontext);
		btn.setText(R.string.reload);
		btn.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		btn.setGravity(Gravity.CENTER);
		btn.setTextColor(getResources().getColor(R.color.black));
		btn.setBackgroundResource(R.drawable.unconnect_btn_bg);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retries only when the network check is nonzero, reloading the saved url, which
				// after onReceivedError is the failing address; otherwise it shows an auto-hiding
				// message.
				if (CoreUtils.checkNetworkInfo(mcontext) != 0) {
					webview.clearView();
					webview.removeAllViews();
					linear.setVisibility(View.GONE);
					webview.setVisibility(View.VISIBLE);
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
		setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// Set the refresh indicator colours through reflection, if setColorScheme exists
		try {
			@SuppressWarnings("rawtypes")
			Class cl = getClass();
			@SuppressWarnings("unchecked")
			Method setColorSchemeMethod = cl.getMethod("setColorScheme", int.class, int.class, int.class, int.class);
			if (setColorSchemeMethod != null) {
				// The arguments are colour resource ids, all transparent.
				setColorSchemeMethod.invoke(this, R.color.transparent, R.color.transparent, R.color.transparent,
						R.color.transparent);
			}
		} catch (Exception e) {
			// Ignore
		}
		setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// The default swipe action is reLoad; RdWebView.setRdOnRefreshListener replaces it.
		setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				reLoad();
			}
		});
	}

	@Override
	public void setVerticalScrollBarEnabled(boolean enable) {
		webview.setVerticalScrollBarEnabled(enable);
	}

	private void autoDialog(String msg) {
		SysAlertDialog.showAutoHideDialog(getContext(), "", msg, 0);
	}

	public void setRdOnRefreshListener(OnRefreshListener listener) {
		setOnRefreshListener(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		// Once the page is scrolled more than 1 pixel down, this layout declines the touch so the
		// pull gesture does not start.
		if (webview != null && webview.getScrollY() > 1) {
			return false;
		}
		return super.onTouchEvent(arg0);
	}

	void loadUrl(String murl) {
		// url is stored even after destroy, when webview is null and nothing loads.
		url = murl;
		if (webview != null) {
			webview.loadUrl(url);
		}
	}

	void enableNewActivity(boolean enable) {
		mEnableNewActivity = enable;
	}

	void loadData(String data, String mimeTyle, String encoding) {
		// The url field is not updated, so retry and the host check still use the last loadUrl
		// address.
		webview.loadData(data, mimeTyle, encoding);
	}

	String getUrl() {
		return url;
	}

	/**
	 * 刷新webview
	 */
	void reLoad() {
		if (webview != null) {
			// The error panel is hidden first so a swipe after a failure shows the page; reload()
			// repeats the WebView's current page, not the stored url.
			linear.setVisibility(View.GONE);
			webview.setVisibility(View.VISIBLE);
			webview.reload();
		}
	}

	/**
	 * 清理 缓存
	 */
	void clearCache() {
		webview.clearHistory();
		webview.clearFormData();
		// true clears disk files as well as the in-memory cache; history and form data were
		// cleared above.
		webview.clearCache(true);
	}

}
