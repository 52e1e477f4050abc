/*
 * Turns touches on the preview into camera actions. A confirmed single tap and a double tap go to
 * the listener through GestureDetector, two-finger pinches go to the zoom handler as scale
 * factors, and horizontal drags drive filter switching. A drag becomes a filter swipe once it
 * moves more than a twentieth of the width; during the swipe the listener receives the swiped
 * fraction, and on release the swipe completes at 30 percent of the width or is cancelled. Touches
 * are ignored until onPrepared and after recycle.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.rd.reson8.shoot.LiveCameraZoomHandler;

/**
 * 预览上的手势层：单击对焦、双击切换镜头、左右滑动切换滤镜、双指缩放
 */
public class GlTouchView extends View {

    public interface CameraCoderViewListener {
        void onSingleTapUp(MotionEvent e);

        void onDoubleTap(MotionEvent e);

        /**
         * @param leftORight       true：向左滑（换到右边的滤镜）
         * @param filterProportion 0~1 滑过的比例
         */
        void onFilterChangeStart(boolean leftORight, double filterProportion);

        void onFilterChanging(boolean leftORight, double filterProportion);

        void onFilterChangeEnd();

        void onFilterCanceling(boolean leftORight, double filterProportion);

        void onFilterChangeCanceled();
    }

    /**
     * Static, so the switch affects every instance at once; when it is false, drags are ignored
     * but taps and pinches still work.
     */
    private static boolean sEnableMoveFilter = true;

    /**
     * 录制中禁止滑动切换滤镜
     */
    public static void enableMoveFilter(boolean enable) {
        sEnableMoveFilter = enable;
    }

    private CameraCoderViewListener mListener;
    private LiveCameraZoomHandler mZoomHandler;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    /**
     * False until onPrepared and again after recycle; onTouchEvent swallows every event while it
     * is false.
     */
    private boolean mPrepared = false;
    private boolean mMoving = false;
    private boolean mLeftORight;
    /**
     * X of the last single-pointer ACTION_DOWN; every swipe fraction is measured from here.
     */
    private float mDownX;

    public GlTouchView(Context context) {
        this(context, null);
    }

    public GlTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    mListener.onSingleTapUp(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.onDoubleTap(e);
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mZoomHandler != null) {
                    // The scale factor is the change since the previous scale event, for example
                    // 1.05 for a slight spread.
                    mZoomHandler.onScale(detector.getScaleFactor());
                }
                return true;
            }
        });
    }

    public void setViewHandler(CameraCoderViewListener listener) {
        mListener = listener;
    }

    public void setZoomHandler(LiveCameraZoomHandler zoomHandler) {
        mZoomHandler = zoomHandler;
    }

    /**
     * 相机就绪后才响应手势
     */
    public void onPrepared() {
        mPrepared = true;
    }

    public void recycle() {
        mListener = null;
        mZoomHandler = null;
        mPrepared = false;
    }

    private double proportion(float x) {
        int w = getWidth();
        if (w <= 0) {
            return 0;
        }
        // Fraction of the view width moved since touch down, capped at 1: a 540-pixel drag on a
        // 1080-pixel view gives 0.5.
        return Math.min(1, Math.abs(x - mDownX) / w);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPrepared || mListener == null) {
            return true;
        }
        // While two or more fingers are down, events bypass the tap and swipe handling and go only
        // to the scale detector.
        if (event.getPointerCount() > 1) {
            mScaleDetector.onTouchEvent(event);
            return true;
        }
        // Every single-pointer event reaches the gesture detector before the switch, so tap
        // detection sees the full down-up sequence.
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!sEnableMoveFilter) {
                    break;
                }
                // The threshold is a twentieth of the width, 54 pixels on a 1080-pixel view, so
                // small jitters stay taps; the direction is fixed by the first move that crosses
                // it.
                if (!mMoving && Math.abs(event.getX() - mDownX) > getWidth() / 20f) {
                    mMoving = true;
                    mLeftORight = event.getX() < mDownX;
                    mListener.onFilterChangeStart(mLeftORight, 0);
                }
                if (mMoving) {
                    double p = proportion(event.getX());
                    // A left swipe reports the fraction moved and a right swipe reports its
                    // complement: with p = 0.2, left gives 0.2 and right gives 0.8.
                    mListener.onFilterChanging(mLeftORight, mLeftORight ? p : 1 - p);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMoving) {
                    mMoving = false;
                    double p = proportion(event.getX());
                    // A release past 30 percent completes the change; a shorter swipe reports the
                    // direction-flipped fraction and then the cancel, so p = 0.1 on a left swipe
                    // cancels with 0.9.
                    if (p >= 0.3) {
                        mListener.onFilterChangeEnd();
                    } else {
                        mListener.onFilterCanceling(mLeftORight, mLeftORight ? 1 - p : p);
                        mListener.onFilterChangeCanceled();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true keeps the whole gesture routed to this view, including the events ignored
        // before preparation.
        return true;
    }
}
