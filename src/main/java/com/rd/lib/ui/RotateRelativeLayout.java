/*
 * RelativeLayout that shows its children turned by a multiple of 90 degrees. setOrientation maps a
 * degree value to a quarter-turn index, fades the layout out and back in, and applies the index
 * when the fade-in ends, or at once when the view is not visible. Measuring and layout swap width
 * and height for odd quarter-turns; rotateMeasureMent then builds rotMatrix, which maps incoming
 * touch points into child coordinates, and its inverse invMatrix, which draws children and maps
 * their dirty rectangles back. Selection changes only through setSelectedEx.
 */
package com.rd.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

/**
 * 方向
 */
public class RotateRelativeLayout extends RelativeLayout implements Rotatable {
    private Matrix invMatrix = new Matrix();
    private Matrix rotMatrix = new Matrix();
    private RectF newRectF = new RectF();
    private Animation animin;
    private Animation animout;
    private int tempOri;
    /**
     * Quarter-turn index 0 to 3 now in use; it changes only when a fade-in ends, or immediately
     * for a view that is not visible.
     */
    private int m_nCurrentOrientation = 0;

    public RotateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        /** 低于4.1的版本手动分发PRESSED状态 */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            dispatchSetPressed(isPressed());
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // 忽略普通的选中设置，改用 setSelectedEx
    }

    @Override
    public void dispatchSetSelected(boolean s) {
        super.dispatchSetSelected(s);
    }

    public void setSelectedEx(boolean selected) {
        super.setSelected(selected);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isInEditMode()) {
            super.dispatchDraw(canvas);
        } else {
            canvas.save();
            // Children draw in their own unrotated space and concat with invMatrix turns them on
            // screen; edit mode skips the transform.
            canvas.concat(invMatrix);
            super.dispatchDraw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A copy is mapped and dispatched so the caller's event keeps its coordinates, and the
        // copy is recycled afterwards.
        MotionEvent copyEvent = MotionEvent.obtain(ev);
        float[] points = new float[]{copyEvent.getX(), copyEvent.getY()};
        rotMatrix.mapPoints(points);
        copyEvent.setLocation(points[0], points[1]);
        boolean bResult = super.dispatchTouchEvent(copyEvent);
        copyEvent.recycle();
        return bResult;
    }

    @Override
    public ViewParent invalidateChildInParent(final int[] location,
                                              final Rect dirty) {
        // The child's dirty rect is offset into this view, mapped through invMatrix into screen
        // orientation and rounded outward so partly covered pixels are invalidated too.
        dirty.offset(location[0], location[1]);
        newRectF.set(dirty);
        invMatrix.mapRect(newRectF);
        newRectF.roundOut(dirty);
        invalidate(dirty);
        return super.invalidateChildInParent(location, dirty);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // For odd quarter-turns the bounds are passed with x and y swapped so children lay out in
        // the rotated size.
        if (diffOrientationWithScreen_Inverse(m_nCurrentOrientation) % 2 > 0) {
            super.onLayout(changed, t, l, b, r);
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    protected void onMeasure(int w, int h) {
        /** 旋转90/270度时交换宽高进行measure */
        if (diffOrientationWithScreen_Inverse(m_nCurrentOrientation) % 2 > 0) {
            super.onMeasure(h, w);
        } else {
            super.onMeasure(w, h);
        }
        rotateMeasureMent();
    }

    /**
     * Runs after measuring, so the measured sizes below are the final, already swapped ones. Each
     * case rotates and translates back onto the origin, e.g. case 1 maps (x, y) to (H - y, x),
     * with H the measured height.
     */
    protected void rotateMeasureMent() {
        int m_nDiffOrientationWithScreen = diffOrientationWithScreen_Inverse(m_nCurrentOrientation);

        if (m_nDiffOrientationWithScreen % 2 > 0) {
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        }

        rotMatrix.reset();
        switch (m_nDiffOrientationWithScreen) {
            case 0:
                rotMatrix.setRotate(0);
                rotMatrix.postTranslate(0, 0);
                break;
            case 1:
                rotMatrix.setRotate(90);
                rotMatrix.postTranslate(getMeasuredHeight(), 0);
                break;
            case 2:
                rotMatrix.setRotate(180);
                rotMatrix.postTranslate(getMeasuredWidth(),
                        getMeasuredHeight());
                break;
            case 3:
                rotMatrix.setRotate(270);
                rotMatrix.postTranslate(0, getMeasuredWidth());
                break;
            default:
                rotMatrix.setRotate(0);
                rotMatrix.postTranslate(0, 0);
                break;
        }
        /** invMatrix 为 rotMatrix 的逆矩阵，用于绘制children */
        invMatrix = new Matrix(rotMatrix);
        rotMatrix.invert(invMatrix);
    }

    /**
     * Cancels running fades so only the latest call's sequence runs; tempOri holds the latest
     * target for the fade-out listener.
     */
    @Override
    public void setOrientation(int floatDegree) {
        if (animin != null) {
            animin.cancel();
            animin = null;
        }
        if (animout != null) {
            animout.cancel();
            animout = null;
        }
        int toOrientation = 0;

        // The angle is negated into 0..359: 90 gives 270 and index 3, 270 gives index 1, -90 gives
        // 90 and index 1; angles not a multiple of 90 fall to index 0.
        switch (Math.abs(-floatDegree + 360) % 360) {
            case 0:
                toOrientation = 0;
                break;
            case 90:
                toOrientation = 1;
                break;
            case 180:
                toOrientation = 2;
                break;
            case 270:
                toOrientation = 3;
                break;
            default:
                toOrientation = 0;
                break;

        }
        tempOri = toOrientation;
        clearAnimation();
        if (getVisibility() == VISIBLE) {
            animout = AnimationUtils
                    .loadAnimation(getContext(), android.R.anim.fade_out);
            animout.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animout = null;
                    onPostIn(tempOri);
                }
            });
            startAnimation(animout);
        } else {
            m_nCurrentOrientation = toOrientation;
            requestLayout();
            invalidate();
        }
    }

    /**
     * The fade-in plays with the old orientation, and the new index is applied only when it ends,
     * followed by relayout and redraw.
     */
    private void onPostIn(final int nSetOrientation) {
        animin = AnimationUtils.loadAnimation(getContext(),
                android.R.anim.fade_in);
        animin.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animin = null;
                m_nCurrentOrientation = nSetOrientation;
                requestLayout();
                invalidate();
            }
        });
        startAnimation(animin);
    }

    /**
     * Adds 4 to a negative value, e.g. -1 becomes 3; values 0 to 3 pass through.
     */
    public int diffOrientationWithScreen(int nOrientation) {
        if (nOrientation < 0) {
            return nOrientation + 4;
        }
        return nOrientation;
    }

    /**
     * Turns the stored index into the rotation used for children: 0 gives 0, 1 gives 3, 2 gives 2,
     * 3 gives 1, so setOrientation(90), stored as 3, draws with case 1 of rotateMeasureMent.
     */
    public int diffOrientationWithScreen_Inverse(int nOrientation) {
        return (4 - diffOrientationWithScreen(nOrientation)) % 4;
    }

}
