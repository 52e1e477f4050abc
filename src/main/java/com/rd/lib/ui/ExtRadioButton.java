/*
 * RadioButton that drops a click arriving sooner than the interval (800 ms by default, set per
 * button) after the last accepted click; m_lastClickTime is static, so any ExtRadioButton's last
 * click counts.
 */
package com.rd.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 按钮扩展类
 */
public class ExtRadioButton extends RadioButton {

    public ExtRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtRadioButton(Context context) {
        super(context);
    }

    private static long m_lastClickTime = 0;
    private int m_nRepeatClickIntervalTime = 800;

    @Override
    public boolean performClick() {
        /* 防止一次多次响应：屏蔽与上次点击间隔小于 m_nRepeatClickIntervalTime 毫秒的点击 */
        long mNowClickTime = System.currentTimeMillis();
        long mDiffClickTime = mNowClickTime - m_lastClickTime;
        // A dropped click returns false and leaves m_lastClickTime unchanged.
        if (0 < mDiffClickTime && mDiffClickTime < m_nRepeatClickIntervalTime) {
            return false;
        } else {
            m_lastClickTime = mNowClickTime;
            return super.performClick();
        }
    }
    
    
    public void setRepeatClickIntervalTime(int nIntervalTime)
    {
        m_nRepeatClickIntervalTime = nIntervalTime;
    }

}
