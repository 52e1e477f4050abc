/*
 * Custom view that draws two single-line labels in a top band above a music cropping area. The
 * left label is the formatted start time from setMin, and the right label is a fixed resource
 * string. The constructor measures the text and sizes the band. setItemDuration takes horizontal
 * anchors from the caller's layout. Each setter invalidates the view, so onDraw reads the new
 * values.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.PaintUtils;
import com.rd.reson8.common.R;
import com.rd.reson8.common.utils.DateTimeUtils;

public class CropViewText extends View
{

    private float itemWidth = 5f;

    // item间距
    private int mItemHorSpacing = 10;

    private final int mMarginLeft = CoreUtils.dpToPixel(50);

    private int descentLine = 10;

    private Paint pItem = new Paint();


    private RectF rectItem = new RectF();

    // string Paint
    private Paint pTextLeft = new Paint();
    private Paint pTextRight = new Paint();

    private String barText = null;
    private int barTextHeight = 15;
    private int barTextWidth;

    private Rect itemDuration = new Rect();

    private int mrLine = 5;

    private int mTextRMargin = 5;

    private boolean enableDrawbg = false;

    private Paint pLine = new Paint();

    private Path mPathLeft = new Path();

    private Path mPathRight = new Path();

    private Rect rect = new Rect();

    private Bitmap bmpn = null;

    private int tarbmpW = 5;
    private int tarbmpH = 5;

    public CropViewText(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        Resources res = getResources();
        pItem.setAntiAlias(true);
        pItem.setColor(res.getColor(R.color.transparent_black80));

        pTextLeft.setAntiAlias(true);
        pTextLeft.setTextSize(res.getDimensionPixelSize(R.dimen.text_size_10));
        pTextLeft.setColor(res.getColor(R.color.white));

        pTextRight.setAntiAlias(true);
        pTextRight.setTextSize(res.getDimensionPixelSize(R.dimen.text_size_10));
        pTextRight.setColor(res.getColor(R.color.white));

        barText = res.getString(R.string.crop_music_bar_text);

        pLine.setStyle(Paint.Style.STROKE);
        pLine.setColor(res.getColor(R.color.white));
        pLine.setStrokeWidth(3);
        DisplayMetrics metrics = CoreUtils.getMetrics();
        // Screens with density 3 or more get longer dashes, 15 on and 15 off with phase 20, than
        // the 10/10 pattern used below.
        if (metrics.density >= 3)
        {
            pLine.setPathEffect(new DashPathEffect(new float[]{15, 15, 15, 15}, 20));
            pLine.setStrokeWidth(3);
        } else
        {
            pLine.setStrokeWidth(2);
            pLine.setPathEffect(new DashPathEffect(new float[]{10, 10, 10, 10}, 15));
        }

        // The right label's width is measured once here, because onDraw right-aligns the label
        // against mTextRMargin.
        barTextWidth = PaintUtils.getWidth(pTextRight, barText);
        int[] heights = PaintUtils.getHeight(pTextRight);

        bmpn = BitmapFactory.decodeResource(res, R.drawable.music_crop_bar_n);

        // The first entry is used as the text height and the second as the descent offset for the
        // baseline. If null, the default sizes above are kept.
        if (heights != null)
        {
            barTextHeight = heights[0] + CoreUtils.dpToPixel(12);
            descentLine = heights[1];
            // scale the bar bitmap to the text height
            float fscal = heights[0] / (bmpn.getHeight() + 0f);
            // The bitmap is scaled to the text height. For example, a text height of 20 with a
            // 30x40 bitmap gives fscal 0.5 and a width of (int)(30*0.49)=14.
            tarbmpW = (int) (bmpn.getWidth() * (fscal - 0.01f));
            tarbmpH = heights[0];
        }
    }

    private int getViewHeight()
    {
        return getHeight() - barTextHeight;
    }

    /**
     * This reads getRight and getBottom, so it gives usable anchors only after the view has been
     * laid out. The textRMargin is measured in from the view's right edge.
     */
    public void setItemDuration(Rect rect, int rightMargin, int textRMargin)
    {
        this.itemDuration.set(rect.left, rect.top, rect.right, rect.bottom);
        mPathLeft.moveTo(itemDuration.left - 1, 0);
        mPathLeft.lineTo(itemDuration.left - 1, getBottom());

        mrLine = getRight() - rightMargin;

        mPathRight.moveTo(mrLine + 1, 0);
        mPathRight.lineTo(mrLine + 1, getBottom());

        mTextRMargin = getRight() - textRMargin;
        invalidate();
    }

    public void enableDrawBg(boolean enable)
    {
        enableDrawbg = enable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The baseline sits below the band's middle. For example, barTextHeight 50 and descentLine
        // 5 give ty = 25 + 10 = 35.
        int tw = tarbmpW / 2;
        int ty = barTextHeight / 2 + descentLine * 2;
        // The left label starts half a scaled bitmap width right of the region's left edge.
        canvas.drawText(getResources().getString(R.string.crop_music_text, DateTimeUtils.stringForTime(min)), itemDuration.left + tw, ty, pTextLeft);
        // The right label ends 5dp left of mTextRMargin. For example, getRight 1080 and
        // textRMargin 40 put its end at 1040 minus 5dp.
        canvas.drawText(barText, mTextRMargin - barTextWidth - CoreUtils.dpToPixel(5), ty, pTextRight);
    }

    private int min;

    public void setMin(int mMin)
    {
        min = mMin;
        invalidate();
    }

    /**
     * The bitmap is recycled only once and then set to null, so repeated calls do nothing to it.
     */
    public void recycle()
    {
        pTextLeft = null;
        pTextRight = null;
        pLine = null;
        if (bmpn != null)
        {
            if (!bmpn.isRecycled())
            {
                bmpn.recycle();
            }
            bmpn = null;
        }
    }
}
