/*
 * Hides and reveals a top frame (child 0, offPY pixels tall, parked above the view by a negative
 * top margin) that sits over a content view (child 1). While any of the top frame shows, this
 * layout takes touches below its band. Upward drags move all children up with the finger. On
 * release, animOut slides the top frame out of view. A downward pull of more than 10 pixels also
 * calls IPush.onPush on ACTION_UP. Children are moved with layout() during a gesture, and
 * onResetContent then writes the hidden position into layout params so it survives the next layout
 * pass.
 */
package com.rd.reson8.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rd.reson8.R;

public class ExtHomeDragWidget extends FrameLayout {
    private String TAG = "ExtHomeDragWidget";
    private View mContentGroup;
    private View mTopFrame;
    /**
     * Y of the previous touch event in this gesture; each move is compared with it, so children
     * shift by the per-event change rather than the total drag.
     */
    private int nLastDownY = 0;
    /**
     * Set when the last move was upward or still and cleared when it was downward; on release it
     * chooses between only hiding the top frame and also firing onPush.
     */
    private boolean needAnim = false;
    private boolean childTopIsVisible;
    /**
     * Y where the current gesture went down; the release position is measured against it with a 10
     * pixel margin.
     */
    private int downY = 0;
    /**
     * Pixel height of the top frame: the hidden offset in onResetContent and the Y line above
     * which touches go to the top frame.
     */
    private int offPY = getResources().getDimensionPixelSize(R.dimen.home_top_frame_height);
    private IPush mIPush;

    public ExtHomeDragWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        childTopIsVisible = childTopIsVisible();

        // While the top frame shows, touches inside its band stay with its own children; below the
        // band this view takes the whole gesture.
        if (childTopIsVisible && ev.getY() < offPY) {
            return false;
        }

        return childTopIsVisible || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        Log.e(TAG, "onTouchEvent: " + action + "......." + event.getY() + ">>" + childTopIsVisible);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A down inside the top band starts no drag; clearing the flag makes the method
                // fall back to FrameLayout handling.
                if ((int) event.getY() > offPY) {
                    // Children are looked up by index: 0 is the top frame and 1 is the content,
                    // the same order that animOut and onResetContent assume.
                    mTopFrame = getChildAt(0);
                    mContentGroup = getChildAt(1);
                    needAnim = false;
                    downY = nLastDownY = (int) event.getY();
                } else {
                    childTopIsVisible = false;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {

                if ((int) event.getY() > offPY) {
                    childTopIsVisible = childTopIsVisible();
                    if (childTopIsVisible && ((int) event.getY()) > offPY) {

                        int nCurY = (int) event.getY();
                        // A move from Y 400 to 380 gives poff -20, so each child's top goes from 0
                        // to -20 and the top frame slides up together with the content.
                        int poff = nCurY - nLastDownY;
                        nLastDownY = nCurY;
                        // Downward moves never shift children; they only mark that the release may
                        // count as a pull.
                        if (poff > 0) {
                            //需要降低
                            needAnim = false;
                        } else if (poff < 0) {
                            //升高
                            int len = getChildCount();
                            for (int i = 0; i < len; i++) {
                                View child = getChildAt(i);
                                int top = child.getTop();
                                int nT = top + poff;
                                // layout() places the child only until the next layout pass, which
                                // is why onResetContent later writes matching layout params.
                                child.layout(child.getLeft(), nT, child.getRight(), (child.getHeight() + nT));
                                needAnim = true;
                            }
                        } else {
                            needAnim = true;
                        }
                    }
                } else {
                    childTopIsVisible = false;
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                Log.e(TAG, "onTouchEvent: up   > " + childTopIsVisible + " " + needAnim);
                if ((int) event.getY() > offPY) {
                    //计算是否满足隐藏条件
                    if (childTopIsVisible) {
                        // With downY 300, a release at 305 keeps 300 > 295 and only hides the top
                        // frame; a release at 315 after a downward move passes 300 + 10 < 315 and
                        // also calls onPush.
                        if (needAnim || (downY > (event.getY() - 10))) {
                            animOut(false);
                        } else {
                            //隐藏头
                            if (downY + 10 < event.getY()) {
                                animOut(false);
                                if (mIPush != null && action == MotionEvent.ACTION_UP) {
                                    mIPush.onPush();
                                }
                            }
                        }
                    } else {
                        //隐藏头
                        if (downY + 10 < event.getY()) {
                            animOut(false);
                            if (mIPush != null && action == MotionEvent.ACTION_UP) {
                                mIPush.onPush();
                            }
                        }
                    }
                } else {
                    childTopIsVisible = false;
                }
            }
            break;
        }
        // Returning true while the top frame shows keeps the rest of the gesture coming to this
        // view.
        return childTopIsVisible || super.onTouchEvent(event);
    }

    public void setIPush(IPush push) {
        mIPush = push;
    }

    private boolean childTopIsVisible() {
        // A bottom edge below Y 0 means part of the top frame is on screen.
        return getChildCount() >= 1 && getChildAt(0).getBottom() > 0;
    }

    /**
     * Commits the hidden state as layout params: content at top margin 0 and the top frame at
     * -offPY, just above the view; setLayoutParams requests a layout that replaces positions set
     * with layout().
     */
    private void onResetContent() {
        ViewGroup.LayoutParams vlp = null;
        if (mContentGroup != null) {
            vlp = mContentGroup.getLayoutParams();
            if (vlp != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vlp;
                lp.topMargin = 0;
                mContentGroup.setLayoutParams(lp);
            }
        }

        if (mTopFrame != null) {
            vlp = mTopFrame.getLayoutParams();
            if (vlp != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vlp;
                lp.topMargin = -offPY;
                mTopFrame.setLayoutParams(lp);
            }
        }
    }

    /**
     * With goneNow true, or when no part of the top frame shows, the layout params are reset at
     * once with no animation.
     */
    public void animOut(boolean goneNow) {
        if (childTopIsVisible()) {
            int pOff;
            //需要恢复， 直接就设置 为不见
            if (goneNow) {
                onResetContent();
            } else {
                if (mTopFrame == null) {
                    mTopFrame = getChildAt(0);
                    mContentGroup = getChildAt(1);
                }
                // pOff is how far the top frame still reaches into view, capped at offPY; with
                // offPY 200 and bottom 120 it is 120, at least half of 200, so the slide takes 300
                // ms instead of 150.
                pOff = Math.min(offPY, mTopFrame.getBottom());
                if (mContentGroup == null || pOff == 0) {
                    onResetContent();
                } else {
                    ValueAnimator valueAnimator = new ValueAnimator();
                    valueAnimator.setIntValues(pOff, 0);
                    valueAnimator.setDuration(pOff >= (offPY / 2) ? 300 : 150);

                    // Sizes and horizontal bounds are read once, so each frame moves the two
                    // children only vertically: the content's top sits at the animated value and
                    // the top frame ends just above it.
                    final int height = mContentGroup.getHeight();
                    final int left = mContentGroup.getLeft();
                    final int right = mContentGroup.getRight();
                    final int heightT = mTopFrame.getHeight();
                    final int leftT = mTopFrame.getLeft();
                    final int rightT = mTopFrame.getRight();

                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int po = (Integer) animation.getAnimatedValue();
                            mContentGroup.layout(left, po, right, height + po);
                            mTopFrame.layout(leftT, po - heightT, rightT, po);
                        }
                    });

                    valueAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // When the slide ends, the final positions are written as layout
                            // params so a later layout keeps them.
                            onResetContent();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    valueAnimator.start();
                }
            }
        } else {
            onResetContent();
        }
    }

    public interface IPush {
        void onPush();
    }
}
