package com.rd.reson8.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout whose children get touches only inside the enabled rectangle (in window coordinates,
 * set with {@link #setEnableViewRect(Rect)}); a tap anywhere else is the layout's own click (e.g.
 * to close the keyboard of the edit box that the rectangle covers).
 */
public class ClickLayout extends RelativeLayout {

    private Rect mEnableViewRect;
    private final int[] mLocation = new int[2];

    public ClickLayout(Context context) {
        super(context);
    }

    public ClickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnableViewRect(Rect rect) {
        mEnableViewRect = rect;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mEnableViewRect != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            getLocationInWindow(mLocation);
            int x = (int) ev.getX() + mLocation[0];
            int y = (int) ev.getY() + mLocation[1];
            if (!mEnableViewRect.contains(x, y)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mEnableViewRect != null) {
            performClick();
            return true;
        }
        return super.onTouchEvent(event) || mEnableViewRect != null;
    }
}
