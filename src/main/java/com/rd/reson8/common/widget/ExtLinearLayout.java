/*
 * Reports the layout's window rectangle to an IViewPrepared listener. This happens when its bounds
 * change during layout, or at once if the listener is set after the first layout, so late
 * listeners are not left waiting.
 */
package com.rd.reson8.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that reports its rectangle in window coordinates once it has been laid out.
 */
public class ExtLinearLayout extends LinearLayout {

    public interface IViewPrepared {
        void prepared(Rect rect);
    }

    private IViewPrepared mViewPrepared;
    private final int[] mLocation = new int[2];

    public ExtLinearLayout(Context context) {
        super(context);
    }

    public ExtLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIViewPrepared(IViewPrepared viewPrepared) {
        mViewPrepared = viewPrepared;
        // isLaidOut is true after the first layout pass, so the current rectangle is delivered
        // immediately.
        if (viewPrepared != null && isLaidOut()) {
            notifyPrepared();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only changed bounds notify; a re-layout with the same size and position stays silent.
        if (changed) {
            notifyPrepared();
        }
    }

    private void notifyPrepared() {
        if (mViewPrepared != null) {
            getLocationInWindow(mLocation);
            // The window location plus the size gives the rectangle: at (0, 1200) with size
            // 1080x120, the rectangle is (0, 1200, 1080, 1320).
            mViewPrepared.prepared(new Rect(mLocation[0], mLocation[1], mLocation[0] + getWidth(), mLocation[1] + getHeight()));
        }
    }
}
