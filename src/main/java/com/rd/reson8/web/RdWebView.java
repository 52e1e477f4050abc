/*
 * Vertical container that stacks a thin horizontal progress bar above a TempRdWebView and forwards
 * its public calls to that inner view. The inner view reports load progress through a webProgress
 * callback set in init, and that callback drives the bar. Every constructor runs init, so mwebview
 * is set once the view is built. Title, refresh and JavaScript hooks pass straight through to the
 * inner view.
 */
package com.rd.reson8.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.rd.reson8.R;

public class RdWebView extends LinearLayout {

	/**
	 * Inner swipe-to-refresh web view that does all the loading; every public method here
	 * delegates to it.
	 */
	private TempRdWebView mwebview;
	private ProgressBar pb;

	/**
	 * Receives the page title each time the inner view's chrome client reports one; register it
	 * with setCallBack.
	 */
	public interface webCallBack {
		void onTitle(String title);
	}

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

	public void setCallBack(webCallBack mcallback) {
		mwebview.setCallBack(mcallback);
	}

	public void addJavascriptInterface(Object obj) {
		mwebview.addJavascriptInterface(obj);
	}

	public void onResume() {
		mwebview.onResume();
	}

	public void onPause() {
		mwebview.onPause();
	}

	public void clearView() {
		mwebview.clearView();
	}

	public void destroy() {
		mwebview.destroy();
	}

	public void setRefreshing(boolean mrefreshing) {
		mwebview.setRefreshing(mrefreshing);
	}

	/**
	 * SwipeRefreshLayout keeps a single listener, so this replaces the inner view's default
	 * listener, which reloads the page.
	 */
	public void setRdOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
		mwebview.setOnRefreshListener(listener);
	}

	/**
	 * The inner view remembers this address for the retry button after a load error and for the
	 * host check on link clicks.
	 */
	public void loadUrl(String murl) {
		mwebview.loadUrl(murl);
	}

	public String getUrl() {
		return mwebview.getUrl();
	}

	public void loadData(String data, String mimeType, String encoding) {
		mwebview.loadData(data, mimeType, encoding);
	}

	public void enableNewActivity(boolean enable) {
		mwebview.enableNewActivity(enable);
	}

	/**
	 * 刷新webview
	 */
	public void reLoad() {
		mwebview.reLoad();
	}

	/**
	 * 清理 缓存
	 */
	public void clearCache() {
		mwebview.clearCache();
	}

	@Override
	public void setVerticalScrollBarEnabled(boolean enable) {
		mwebview.setVerticalScrollBarEnabled(enable);
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		pb = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		pb.setProgressDrawable(getResources().getDrawable(R.drawable.webprogress_horizontal));
		// Full width and 4 tall; an int height in LayoutParams is in pixels.
		LinearLayout.LayoutParams mlinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 4);
		pb.setLayoutParams(mlinearParams);
		pb.setMax(100);
		pb.setProgress(0);
		addView(pb);
		mwebview = new TempRdWebView(getContext());
		mwebview.setWebProgress(new TempRdWebView.webProgress() {

			@Override
			public void getProgress(int progress) {
				pb.setProgress(progress);
				// Progress 100 hides the bar so it takes no space, and any lower value shows it
				// again. For a load reporting 0, 45, 100, the bar shows empty, fills to 45, then
				// is gone.
				if (progress == 100) {
					pb.setVisibility(View.GONE);
				} else {
					if (pb.getVisibility() != View.VISIBLE) {
						pb.setVisibility(View.VISIBLE);
					}
				}

			}
		});
		// Added after the bar, so in this vertical layout the web view sits below it.
		addView(mwebview);
	}
}
