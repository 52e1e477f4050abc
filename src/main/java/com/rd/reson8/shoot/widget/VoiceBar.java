/*
 * Turns drags on a plain View into a level offset and short taps into clicks, and reports both to
 * one IVoiceBar listener. onLayout keeps the view's size current. onTouchEvent scales each move's
 * distance from the touch-down point by that size and by mMax, and mIsVer picks whether the
 * vertical or the horizontal axis counts.
 */
package com.rd.reson8.shoot.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class VoiceBar extends View {

    private String TAG = "VoiceBar";
    /**
     * Touch-down point. Every move is measured from here, so the reported value is a total offset
     * since the finger went down, not a step since the last move.
     */
    private float downX = 0, downY = 0;
    private long lastSt;
    private int mWidth = 100;
    private int mHeight = 100;
    private int mMax = 100;
    private IVoiceBar mIVoiceBar;
    private boolean mIsVer;

    public VoiceBar(Context context, boolean isVer) {
        super(context);
        mIsVer = isVer;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getWidth();
        mHeight = getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastSt = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                if (null != mIVoiceBar) {
                    mIVoiceBar.onStartTouch();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                long dt = System.currentTimeMillis() - lastSt;
                // Only an UP within 300 ms of DOWN counts as a click. CANCEL never does, and
                // offsets sent during a quick move still stay sent.
                if (dt < 300 && action == MotionEvent.ACTION_UP) {
                    if (null != mIVoiceBar) {
                        mIVoiceBar.onClick();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVer) {
                    // A move is ignored once the finger has drifted rightward by at least min(100,
                    // a third of the width).
                    if (event.getX() - downX < Math.min(100, mWidth / 3)) {
                        // An upward drag is positive: with mMax 100 and mHeight 300, a finger 150
                        // px above downY gives off = 50.
                        int off = (int) (mMax * (downY - event.getY()) / mHeight);
                        if (null != mIVoiceBar) {
                            mIVoiceBar.off(off);
                        }
                    }
                } else {
                    if (event.getY() - downY < Math.min(100, mHeight / 3)) {
                        int off = (int) (mMax * (event.getX() - downX) / mWidth);
                        if (null != mIVoiceBar) {
                            mIVoiceBar.off(off);
                        }
                    }
                }
                break;
            default:
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    public void setMax(int max) {
        mMax = max;
    }

    public void setIVoiceBar(IVoiceBar IVoiceBar) {
        mIVoiceBar = IVoiceBar;
    }

    public interface IVoiceBar {
        public void off(int off);

        public void onClick();

        void onStartTouch();
    }
}
