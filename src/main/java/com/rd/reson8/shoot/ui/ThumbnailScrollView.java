/*
 * A horizontal scroll view that passes every scroll change, with its new and old offsets, to a
 * single listener.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 缩略图条的横向滚动，滚动时回调位置
 */
public class ThumbnailScrollView extends HorizontalScrollView {

    public interface OnThumbnailScrollChangeListener {
        void onThumbnailScroll(int l, int t, int oldl, int oldt);
    }

    private OnThumbnailScrollChangeListener mListener;

    public ThumbnailScrollView(Context context) {
        this(context, null);
    }

    public ThumbnailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnThumbnailScrollChangeListener(OnThumbnailScrollChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view's own scroll handling is done before the listener hears
        // the new offset.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onThumbnailScroll(l, t, oldl, oldt);
        }
    }
}
