/*
 * Lets the user pan and pinch-zoom a bitmap behind a fixed frame and reads the visible part back
 * as a crop. onLayout records the view and bitmap bounds and applies either a matrix saved through
 * setClip or an initial fill scale; onTouchEvent edits a working matrix and commits it only while
 * the scaled bitmap still covers the whole view. getClip and getMatrixValue read the committed
 * image matrix, and values from getMatrixValue can later be restored with setClip. The bitmap set
 * with setBmp is installed only in onLayout when the size has changed.
 */
package com.rd.reson8.collage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DragZoomImageView extends AppCompatImageView
{
	private Bitmap						bmp;
	/** 模式 */
	private int							mode					= 0;									
	/** 无模式 */
	private static final int			MODE_NONE				= 0;									
	/** 拖拽 */
	private static final int			MODE_DRAG				= 1;									
	/** 放大缩小 */
	private static final int			MODE_ZOOM				= 2;									
	/** 起始点 */
	private PointF						startPoint				= new PointF();							
	/** 现在偏移到哪里了 */
	private Matrix						matrix					= new Matrix();							
	/** 缩放前预判用的矩阵 */
	private Matrix						tmpMatrix				= new Matrix();							
	/** 手势开始时的图片矩阵 */
	private Matrix						currentMatrix			= new Matrix();							
	
	/** 开始缩放的长度 */
	private float						startDis;																
	/** 开始的中间点 */
	private PointF						midPoint;																
	
	/** 最大能放大多少 */
	private final float					MAX_SCALE				= 2.0f;									
	/**bmp大小*/
	private RectF						bmpRect					= new RectF();
	/**view大小*/
	private RectF						viewRect				= new RectF();
	
	/**
	 * Nine matrix values from setClip, kept so that a later layout reapplies them instead of the
	 * default fill.
	 */
	private float[]						clipMatrixValue			= null;									
	
	private RectF								mBmpScaledRectF			= new RectF();
	private RectF								mBmpTmpScaledRectF		= new RectF();
	
	private String						TAG						= "DragZoomImageView";
	
	
	public DragZoomImageView(Context context)
	{
		this(context, null);
	}
	
	public DragZoomImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public DragZoomImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public void setBmp(Bitmap bm)
	{
		bmp = bm;
	}
	
	public void recycle()
	{
		if (bmp != null)
		{
			bmp.recycle();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		
		if (changed)
		{
			int thisWidthP = this.getWidth();
			int thisHeightP = this.getHeight();
			viewRect.set(0, 0, thisWidthP, thisHeightP);
			if (bmp != null)
			{
				int bmpWidth = bmp.getWidth();
				int bmpHeight = bmp.getHeight();
				bmpRect.set(0, 0, bmpWidth, bmpHeight);
				if (clipMatrixValue != null)
				{
					setClipImp(clipMatrixValue);
				}else
				{
					Matrix tmpMatrix = new Matrix();
					float imgWidth = bmpWidth + 0.0f;
					float imgHeight = bmpHeight + 0.0f;
					float tScaleW = thisWidthP / imgWidth;
					float tScaleH = thisHeightP / imgHeight;
					// The larger ratio makes the bitmap cover the view on both axes: a 1000x500
					// bitmap in a 300x300 view gives 0.3 and 0.6, so scale 0.6 yields a 600x300
					// image.
					float scale = Math.max(tScaleW, tScaleH);
					float wCenter = bmpWidth / 2f;
					float hCenter = bmpHeight / 2f;
					tmpMatrix.setTranslate(wCenter, hCenter);
					tmpMatrix.setScale(scale, scale);
					tmpMatrix.mapRect(mBmpScaledRectF, bmpRect);
					setImageMatrix(tmpMatrix);
				}
				setImageBitmap(bmp);
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (bmp == null)
		{
			return super.onTouchEvent(event);
		}
		boolean flag = false;
		
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP://松开的时候
			// Lifting any finger ends the gesture; a new ACTION_DOWN or POINTER_DOWN starts the
			// next one.
			mode = MODE_NONE;
			break;
		case MotionEvent.ACTION_DOWN:
			mode = MODE_DRAG;
			// Moves are computed from this snapshot plus the total offset from startPoint, not
			// accumulated event by event.
			currentMatrix.set(getImageMatrix());
			matrix.set(currentMatrix);
			startPoint.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_DRAG)
			{
				float dx = event.getX() - startPoint.x;
				float dy = event.getY() - startPoint.y;
				matrix.set(currentMatrix);
				// Each axis whose offset falls within the 20-pixel threshold contributes no
				// movement: dx of 15 becomes 0, while dx of 25 moves the full 25.
				if (Math.abs(dx) <= 20)
				{
					dx = 0;
				}
				if (Math.abs(dy) < 20)
				{
					dy = 0;
				}
				matrix.postTranslate(dx, dy);
			}else if (mode == MODE_ZOOM)
			{
				float endDis = distance(event);
				if (endDis > 10f)
				{
					// The scale is the current finger spread over the spread at POINTER_DOWN, so
					// 300 over 150 doubles the snapshot around the midpoint.
					float scale = (endDis / startDis);
					tmpMatrix.reset();
					tmpMatrix.set(currentMatrix);
					tmpMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					tmpMatrix.mapRect(mBmpTmpScaledRectF, bmpRect);
					float imgWidth = mBmpTmpScaledRectF.width() + 0.0f;
					float imgHeight = mBmpTmpScaledRectF.height() + 0.0f;
					float tScaleW = imgWidth / (viewRect.width() + 0.0f);
					float tScaleH = imgHeight / (viewRect.height() + 0.0f);
					// Zoom is refused once the smaller ratio of scaled image to view exceeds
					// MAX_SCALE: a 700x650 image over a 300x300 view gives 2.33 and 2.17, so the
					// step is rejected and the committed matrix stays as it was.
					if (Math.min(tScaleW, tScaleH) > MAX_SCALE)
					{
						return false;
					}
				
					matrix.set(currentMatrix);
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDis = distance(event);
			// A pinch starts only when the fingers are more than 10 pixels apart, which also keeps
			// startDis from being tiny in the later division.
			if (startDis > 10f)
			{
				mode = MODE_ZOOM;
				midPoint = mid(event);
				currentMatrix.set(getImageMatrix());
			}
			break;
		}
		// The working matrix is applied only if the mapped bitmap contains the whole view, so a
		// pan or shrink that would expose an empty edge is ignored for that event.
		matrix.mapRect(mBmpScaledRectF, bmpRect);
		if (mBmpScaledRectF.contains(viewRect))
		{
			setImageMatrix(matrix);
		}
		
		flag = true;
		return flag;
	}
	
	public RectF getClip()
	{
		RectF imgScaledRect = new RectF();
		getImageMatrix().mapRect(imgScaledRect, bmpRect);
		if (imgScaledRect.isEmpty() || viewRect.isEmpty())
		{
			return null;
		}
		RectF rectF = new RectF();
		
		float imgWidth = imgScaledRect.width();
		float imgHeight = imgScaledRect.height();
		// The view edges measured from the image origin, divided by the scaled size, give
		// fractions of the bitmap: an image 600x300 at left -150 under a 300x300 view yields left
		// 0.25, right 0.75, top 0, bottom 1.
		float left = viewRect.left - imgScaledRect.left;
		float top = viewRect.top - imgScaledRect.top;
		
		float right = viewRect.right - imgScaledRect.left;
		float bottom = viewRect.bottom - imgScaledRect.top;
		rectF.set(left / imgWidth, top / imgHeight, right / imgWidth, bottom / imgHeight);
		return rectF;
		
	}
	
	public float[] getMatrixValue()
	{
		// Values are in Matrix order and can be passed back to setClip.
		float[] values = new float[9];
		getImageMatrix().getValues(values);
		return values;
	}
	
	public void setClip(float[] values)
	{
		this.clipMatrixValue = values;
		setClipImp(clipMatrixValue);
	}
	
	private void setClipImp(float[] clipMatrixValue)
	{
		if (clipMatrixValue != null)
		{
			Matrix matrix = new Matrix();
			matrix.setValues(clipMatrixValue);
			setImageMatrix(matrix);
		}
	}
	
	private float distance(MotionEvent event)
	{
		// Uses pointers 0 and 1, so it is called only for events that carry at least two pointers.
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(x * x + y * y);
	}
	
	private PointF mid(MotionEvent event)
	{
		float midX = (event.getX(1) + event.getX(0)) / 2;
		float midY = (event.getY(1) + event.getY(0)) / 2;
		return new PointF(midX, midY);
		
	}
	
}
