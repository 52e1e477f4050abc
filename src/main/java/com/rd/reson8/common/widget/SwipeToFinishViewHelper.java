/*
 * Replaces the activity window's callback with a wrapper that shows every touch to a gesture
 * detector before normal dispatch. A fling to the right that is long enough and mostly horizontal
 * finishes the activity. Views still receive every event because the detector's result is ignored.
 */
package com.rd.reson8.common.widget;

import android.app.Activity;
import android.support.v7.view.WindowCallbackWrapper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;

/**
 * Closes the activity on a fast swipe from left to right (mostly horizontal), watching the
 * window's touches before its views get them.
 */
public class SwipeToFinishViewHelper {

    private final Activity mActivity;
    private final GestureDetector mDetector;

    public SwipeToFinishViewHelper(Activity activity) {
        mActivity = activity;
        mDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The first event can be null, so such a fling is ignored.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // The swipe must cover a quarter of the screen width: 270 px on a 1080 px screen.
                float minDistance = mActivity.getResources().getDisplayMetrics().widthPixels / 4f;
                // The horizontal move must exceed twice the vertical one, so 300 right and 100
                // down passes, while 300 right and 200 down does not.
                if (dx > minDistance && Math.abs(dx) > 2 * Math.abs(dy) && velocityX > 0) {
                    mActivity.finish();
                    return true;
                }
                return false;
            }
        });
        Window window = activity.getWindow();
        // Wraps the existing callback so that every other window event still reaches it.
        window.setCallback(new WindowCallbackWrapper(window.getCallback()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                mDetector.onTouchEvent(event);
                return super.dispatchTouchEvent(event);
            }
        });
    }
}
