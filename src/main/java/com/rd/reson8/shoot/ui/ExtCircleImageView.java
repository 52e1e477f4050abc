/*
 * Adds a yellow ring while checked and a white clockwise arc for download progress over the image,
 * both stroked 4 pixels wide. The setters store state and invalidate. onDraw rebuilds the oval on
 * each pass from the current size, so it follows layout changes.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 列表图标：选中时画一圈边框，下载中画进度弧
 */
public class ExtCircleImageView extends AppCompatImageView {

    private boolean mChecked = false;
    private boolean mShowProgress = false;
    private int mProgress = 0;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();

    public ExtCircleImageView(Context context) {
        this(context, null);
    }

    public ExtCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        // Also sets the view's selected state, so selector drawables on the image can follow the
        // check.
        setSelected(checked);
        invalidate();
    }

    public void setShowProgressBarUI(boolean show) {
        mShowProgress = show;
        invalidate();
    }

    /**
     * @param progress 0~100
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by 2 pixels, half the stroke width, keeps the stroke inside the view bounds.
        mOval.set(2, 2, getWidth() - 2, getHeight() - 2);
        if (mChecked) {
            mPaint.setColor(Color.YELLOW);
            canvas.drawOval(mOval, mPaint);
        }
        if (mShowProgress) {
            mPaint.setColor(Color.WHITE);
            // The arc starts at the top (-90 degrees) and sweeps 3.6 degrees per percent, so
            // progress 25 draws a quarter circle.
            canvas.drawArc(mOval, -90, 360 * mProgress / 100f, false, mPaint);
        }
    }
}
