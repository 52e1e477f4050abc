/*
 * A radio button that, when checked, draws a mode-menu indicator drawable centred horizontally
 * along its bottom edge on top of its normal content. The drawable is loaded as the field is
 * initialized, and its intrinsic size is read once in the constructor.
 */
package com.rd.reson8.collage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.rd.reson8.collage.R;

public class ExtModeRadioButton extends AppCompatRadioButton
{
	private Drawable mDrawableBottom= getResources().getDrawable(R.mipmap.select_mode_menu_p);
	private int	bmpW;
	private int	bmpH;



	public ExtModeRadioButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		if (mDrawableBottom != null)
		{
			bmpW = mDrawableBottom.getIntrinsicWidth();
			bmpH = mDrawableBottom.getIntrinsicHeight();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		// The filter turns on anti-aliasing and bitmap filtering for everything drawn on this
		// canvas, including super.onDraw.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		super.onDraw(canvas);
		
		if (this.isChecked())
		{
			if (mDrawableBottom != null)
			{
				int padding1 = getWidth() / 2;
				
				// A 100x60 button with a 40x10 drawable gives bounds 30, 50, 70, 60; the clamps
				// keep the drawable inside the button when it is wider or taller.
				int paddingLeft = padding1 - bmpW / 2;
				paddingLeft = Math.max(0, paddingLeft);
				int paddingTop = getHeight() - bmpH;
				paddingTop = Math.max(0, paddingTop);
				
				int paddingRight = paddingLeft + bmpW;
				paddingRight = Math.min(getWidth(), paddingRight);
				
				int paddingBottom = getHeight();
				
				
				mDrawableBottom.setBounds(paddingLeft,
						paddingTop,
						paddingRight,
						paddingBottom);
				mDrawableBottom.draw(canvas);
			}
		}
	}
	
}
