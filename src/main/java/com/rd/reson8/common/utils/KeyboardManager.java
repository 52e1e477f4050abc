/*
 * Detects the soft keyboard by watching layout passes of the activity's content view and comparing
 * the view's height with the bottom of the window's visible frame. The constructor registers this
 * object as the global layout listener when the content view is found. Each layout recomputes the
 * height difference, and only a change is passed to the listener set through setKeyBoardListener.
 * destroy unregisters the object from the view tree.
 */
package com.rd.reson8.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 辅助工具类
 * 
 */
public class KeyboardManager implements ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Log tag
	 */
	private final static String TAG = "ListenerHandler";
	/**
	 * 键盘监听接口
	 */
	private KeyBoardListener mKeyBoardListen;
	/**
	 * 布局跟界面
	 */
	private View mContentView;
	/**
	 * 可见区域高度和整体高度差
	 */
	private int mDiffHeight;

	public void setKeyBoardListener(KeyBoardListener keyBoardListen) {
		mKeyBoardListen = keyBoardListen;
	}

	public KeyboardManager(Activity contextObj) {
		if (contextObj == null) {
			Log.i(TAG, "contextObj is null");
		} else {
			mContentView = findContentView(contextObj);
			if (mContentView != null) {
				addContentTreeObserver();
			}
		}
	}

	private View findContentView(Activity contextObj) {
		return contextObj.findViewById(android.R.id.content);
	}

	private void addContentTreeObserver() {
		mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		mContentView.getWindowVisibleDisplayFrame(r);

		int viewHeight = mContentView.getHeight();

		int curHeight = r.bottom;
		// A bottom of 0 means no visible frame is known yet, so the pass is skipped and the stored
		// difference is kept.
		if (curHeight != 0) {
			int curDiffHeight = viewHeight - curHeight;
			// Only a changed difference is reported. For example, a 1800 px view with a frame
			// bottom of 1100 gives 700, which is above the 200 px threshold, so shown=true is sent
			// once.
			if (mDiffHeight != curDiffHeight) {
				mDiffHeight = curDiffHeight;

				boolean isShow = false;
				if (mDiffHeight > 200) {
					isShow = true;
				}
				if (mKeyBoardListen != null) {
					mKeyBoardListen.onKeyboardChange(isShow, mDiffHeight);
				}
			}
		}
	}

	public void destroy() {
		if (mContentView != null) {
			// removeOnGlobalLayoutListener exists only from API 16, so on older devices no removal
			// is done here.
			if (Build.VERSION.SDK_INT >= 16)
				mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	}

	public interface KeyBoardListener {
		/**
		 * 第一个参数，键盘是否显示 第二个参数，可见区域与整体的高度差
		 * 
		 * @param flag
		 * @param keyboardHeight
		 */
		void onKeyboardChange(boolean flag, int keyboardHeight);
	}

}
