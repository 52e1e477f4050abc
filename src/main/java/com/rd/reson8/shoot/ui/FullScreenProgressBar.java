package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制进度条（毫秒）：进度、每段的分隔线；一圈的长度是 durationPerCircle
 */
public class FullScreenProgressBar extends View {

    private int mProgress;
    private int mDuration;
    private int mDurationPerCircle = 15000;
    private List<Integer> mItems = new ArrayList<>();
    private Paint mPaint = new Paint();

    public FullScreenProgressBar(Context context) {
        this(context, null);
    }

    public FullScreenProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDurationPerCircle(int durationPerCircle) {
        mDurationPerCircle = Math.max(1, durationPerCircle);
        invalidate();
    }

    public void addItemLine(int progress) {
        mItems.add(progress);
        invalidate();
    }

    public void addItemLines(int[] progresses) {
        mItems.clear();
        if (progresses != null) {
            for (int p : progresses) {
                mItems.add(p);
            }
        }
        invalidate();
    }

    public void removeLastItem() {
        if (mItems.size() > 0) {
            mItems.remove(mItems.size() - 1);
        }
        invalidate();
    }

    public void removeItems() {
        mItems.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float k = getWidth() / (float) mDurationPerCircle;
        mPaint.setColor(Color.YELLOW);
        canvas.drawRect(0, 0, Math.min(getWidth(), mProgress * k), getHeight(), mPaint);
        mPaint.setColor(Color.WHITE);
        for (int p : mItems) {
            canvas.drawRect(p * k - 1, 0, p * k + 1, getHeight(), mPaint);
        }
    }

    public void recycle() {
        mItems.clear();
    }
}
