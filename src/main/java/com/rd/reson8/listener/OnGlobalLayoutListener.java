package com.rd.reson8.listener;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps an input bar above the soft keyboard: on each layout of the tree view it measures how
 * much of the window the keyboard covers and lifts the input bar (and the content above it) by
 * that much; {@link #resetUI()} puts them back.
 */
public class OnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mTreeView;
    private final View mContentView;
    private final View mInputView;

    public OnGlobalLayoutListener(View treeView, View contentView, View inputView) {
        mTreeView = treeView;
        mContentView = contentView;
        mInputView = inputView;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mTreeView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = mTreeView.getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        // less than a sixth of the screen is a navigation bar, not a keyboard
        if (keyboardHeight > screenHeight / 6) {
            mInputView.setTranslationY(-keyboardHeight);
            mContentView.setTranslationY(-keyboardHeight);
        } else {
            resetUI();
        }
    }

    public void resetUI() {
        mInputView.setTranslationY(0);
        mContentView.setTranslationY(0);
    }
}
