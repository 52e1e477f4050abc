/*
 * Reports scroll gestures to any number of listeners as begin, progress and end callbacks. Finger
 * scrolling sends begin on ACTION_DOWN and end on ACTION_UP or ACTION_CANCEL, with appScroll
 * false. appScrollTo wraps a programmatic scrollTo in the same begin and end pair. Progress comes
 * from onScrollChanged and carries mAppScroll, which is set only while appScrollTo runs.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可通知滚动开始、进行、结束的横向滚动条；appScroll 表示由程序滚动
 */
public class ExtHorizontalScrollView extends HorizontalScrollView {

    public interface ScrollViewListener {
        void onScrollBegin(View view, int scrollX, int scrollY, boolean appScroll);

        void onScrollProgress(View view, int scrollX, int scrollY, boolean appScroll);

        void onScrollEnd(View view, int scrollX, int scrollY, boolean appScroll);
    }

    private List<ScrollViewListener> mListeners = new ArrayList<>();
    /**
     * True only while appScrollTo runs, so onScrollProgress can tell programmatic movement apart
     * from finger or fling movement.
     */
    private boolean mAppScroll = false;

    public ExtHorizontalScrollView(Context context) {
        this(context, null);
    }

    public ExtHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScrollListener(ScrollViewListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeScrollListener(ScrollViewListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 程序滚动到 x，appScroll 标记会传给回调
     */
    public void appScrollTo(int x, boolean appScroll) {
        mAppScroll = appScroll;
        // Iterates over a copy so a listener can add or remove listeners inside its callback
        // without a ConcurrentModificationException.
        for (ScrollViewListener l : new ArrayList<>(mListeners)) {
            l.onScrollBegin(this, getScrollX(), getScrollY(), appScroll);
        }
        // scrollTo calls onScrollChanged synchronously when the position changes, so progress
        // callbacks arrive between begin and end while the flag is still set.
        scrollTo(x, 0);
        for (ScrollViewListener l : new ArrayList<>(mListeners)) {
            l.onScrollEnd(this, getScrollX(), getScrollY(), appScroll);
        }
        mAppScroll = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ScrollViewListener listener : new ArrayList<>(mListeners)) {
            listener.onScrollProgress(this, l, t, mAppScroll);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            for (ScrollViewListener l : new ArrayList<>(mListeners)) {
                l.onScrollBegin(this, getScrollX(), getScrollY(), false);
            }
        }
        // Begin is sent before the base class handles the event and end after it, so end sees the
        // position the touch left behind; a fling that keeps moving afterwards reports only
        // through progress.
        boolean r = super.onTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            for (ScrollViewListener l : new ArrayList<>(mListeners)) {
                l.onScrollEnd(this, getScrollX(), getScrollY(), false);
            }
        }
        return r;
    }
}
