/*
 * Wraps ViewPager with one flag; when it is false, both touch hooks return false before ViewPager
 * sees the event, so the pager neither takes touches from its children nor drags.
 */
package com.rd.reson8.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off (pages still change by code).
 */
public class ExtViewPager extends ViewPager {

    private boolean mScrollable = true;

    public ExtViewPager(Context context) {
        super(context);
    }

    public ExtViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && skips the call, so when disabled ViewPager never tracks the gesture at all.
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollable && super.onTouchEvent(ev);
    }
}
