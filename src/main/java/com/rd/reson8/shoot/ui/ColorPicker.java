/*
 * Paints a grid of color swatches, filled row by row, and lets a tap select one. setColors,
 * setColumn and setRow define the grid. onDraw splits the view into equal cells and outlines the
 * checked cell in white. onTouchEvent maps a lifted finger to a cell index, updates the selection
 * and reports it to the listener. Colors beyond row times column cells are not drawn.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 颜色格子：row 行 column 列，点选一个颜色
 */
public class ColorPicker extends View {

    public interface IColorListener {
        void getColor(int color, int position);
    }

    private int[] mColors = new int[]{Color.WHITE};
    private int mColumn = 1;
    private int mRow = 1;
    /**
     * Index into mColors of the selected swatch; it is reset to 0 whenever the palette changes.
     */
    private int mChecked = 0;
    private IColorListener mListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        mColors = colors;
        mChecked = 0;
        invalidate();
    }

    /**
     * Clamped to at least 1 so the cell-size division never divides by zero; setColumn and setRow
     * do not invalidate, so the new layout shows on the next redraw.
     */
    public void setColumn(int column) {
        mColumn = Math.max(1, column);
    }

    public void setRow(int row) {
        mRow = Math.max(1, row);
    }

    public void setColorListener(IColorListener listener) {
        mListener = listener;
    }

    /**
     * With an empty palette, index 0 does not exist and this access throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getColor() {
        return mColors[mChecked];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() / (float) mColumn, h = getHeight() / (float) mRow;
        for (int i = 0; i < mColors.length && i < mColumn * mRow; i++) {
            float l = (i % mColumn) * w, t = (i / mColumn) * h;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mColors[i]);
            canvas.drawRect(l + 4, t + 4, l + w - 4, t + h - 4, mPaint);
            if (i == mChecked) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(3);
                mPaint.setColor(Color.WHITE);
                canvas.drawRect(l + 1, t + 1, l + w - 1, t + h - 1, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            // Finds the cell from the touch position: on a 300-pixel-wide view with 3 columns, x =
            // 250 gives 250 / 100 = column 2. The column is clamped into range, and the index
            // check below drops touches that land past the last color.
            int col = (int) (event.getX() / (getWidth() / (float) mColumn));
            col = Math.max(0, Math.min(mColumn - 1, col));
            int row = (int) (event.getY() / (getHeight() / (float) mRow));
            int index = row * mColumn + col;
            if (index >= 0 && index < mColors.length) {
                mChecked = index;
                invalidate();
                if (mListener != null) {
                    mListener.getColor(mColors[index], index);
                }
            }
        }
        // Always consumes the event so the view keeps receiving the gesture through ACTION_UP.
        return true;
    }
}
