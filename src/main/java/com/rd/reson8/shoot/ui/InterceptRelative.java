/*
 * Wraps a pop-up panel and turns a tap that reaches this layout itself, not a child, into a cancel
 * callback.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 弹出面板的外层：点在子控件以外的地方即取消（收起面板），触摸不再传到下层
 */
public class InterceptRelative extends RelativeLayout {

    public interface ICancelListener {
        void onCancel();
    }

    private ICancelListener mICancel;

    public InterceptRelative(Context context) {
        super(context);
    }

    public InterceptRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setICancel(ICancelListener listener) {
        mICancel = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mICancel != null) {
            mICancel.onCancel();
        }
        // Returning true consumes every event, DOWN included, so the gesture stays here and never
        // reaches views below. Only UP fires onCancel.
        return true;
    }
}
