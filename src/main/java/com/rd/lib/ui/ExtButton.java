/*
 * Button that drops repeated clicks arriving too soon after the last accepted one.
 */
package com.rd.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 按钮扩展类：屏蔽短时间内的重复点击
 */
public class ExtButton extends Button {

    public ExtButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExtButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtButton(Context context) {
        super(context);
    }

    /**
     * Time of the last click let through; starting at 0 lets the first click pass.
     */
    private long m_lastClickTime = 0;
    /**
     * Minimum gap in milliseconds between accepted clicks; 0 or below accepts every click.
     */
    private int m_nRepeatClickIntervalTime = 800;

    @Override
    public boolean performClick() {
        /* 防止一次多次响应：屏蔽与上次点击间隔小于 m_nRepeatClickIntervalTime 毫秒的点击 */
        long mNowClickTime = System.currentTimeMillis();
        long mDiffClickTime = mNowClickTime - m_lastClickTime;
        // Example with 800: after a click accepted at 1000, a click at 1500 (gap 500) is dropped
        // and doesn't move the time, so the next accepted click needs 1800 or later. A gap of 0 or
        // less, such as after a clock change, is accepted.
        if (0 < mDiffClickTime && mDiffClickTime < m_nRepeatClickIntervalTime) {
            return false;
        } else {
            m_lastClickTime = mNowClickTime;
            return super.performClick();
        }
    }

    public void setRepeatClickIntervalTime(int nIntervalTime) {
        m_nRepeatClickIntervalTime = nIntervalTime;
    }
}
