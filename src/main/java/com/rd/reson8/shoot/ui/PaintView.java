/*
 * A finger-drawing canvas. Each touch gesture made while drawing is enabled becomes one Stroke
 * with the colour chosen when it began. onTouchEvent builds the strokes, and onDraw replays them
 * all through one shared Paint whose colour changes per stroke. save renders the same strokes onto
 * a transparent bitmap the size of the view and writes it as a PNG.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦画板：手指画线，可清空，可存成与画板同大的透明 PNG
 */
public class PaintView extends View {

    /**
     * Each stroke stores its own colour, so a later setPaintColor leaves existing lines unchanged.
     */
    private static class Stroke {
        Path path = new Path();
        int color;
    }

    private List<Stroke> mStrokes = new ArrayList<>();
    private Stroke mCurrent;
    private int mPaintColor = Color.WHITE;
    private boolean mCanDraw = false;
    /**
     * Width 8, round caps and round joins are set once in the constructor. Only the colour changes
     * between strokes.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setCanDraw(boolean canDraw) {
        mCanDraw = canDraw;
    }

    public void setPaintColor(int color) {
        mPaintColor = color;
    }

    public void clear() {
        mStrokes.clear();
        mCurrent = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrokes(canvas);
    }

    private void drawStrokes(Canvas canvas) {
        for (Stroke s : mStrokes) {
            mPaint.setColor(s.color);
            canvas.drawPath(s.path, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanDraw) {
            // Returning false while drawing is off lets the touch reach views underneath.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurrent = new Stroke();
                mCurrent.color = mPaintColor;
                mCurrent.path.moveTo(x, y);
                // The stroke is added on DOWN so it shows while it is still being drawn. A tap
                // with no MOVE leaves a path that holds only its moveTo.
                mStrokes.add(mCurrent);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) {
                    mCurrent.path.lineTo(x, y);
                }
                break;
            // UP, CANCEL and any other action end the stroke. MOVE events after that are ignored
            // until the next DOWN.
            default:
                mCurrent = null;
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 存成 PNG
     */
    public void save(String path) {
        // Both sizes are clamped to at least 1, because createBitmap rejects zero, which is the
        // size before layout. The bitmap is never filled, so areas with no strokes stay
        // transparent.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        drawStrokes(new Canvas(bmp));
        try {
            FileOutputStream out = new FileOutputStream(path);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The bitmap is recycled in every case, whether the write succeeded or failed.
            bmp.recycle();
        }
    }
}
