/*
 * A FrameLayout that sizes and places itself from a rectangle given as fractions (0 to 1) of the
 * area it first measured, draws a border over its children, and can swap those children for a
 * camera preview container. The first onMeasure records that area, and a rectangle stored before
 * then is applied at that moment; resetChildSize called later applies at once. setTargetSize turns
 * the fractions into pixel layout params, and dispatchDraw draws the border from the same pixel
 * rectangle.
 */
package com.rd.reson8.shoot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rd.reson8.shoot.R;

public class VideoPreviewLayoutBase extends FrameLayout {
    private final int STROKE_WIDTH = 4;
    /**
     * Fixed id for the camera container, so removeCameraView can find it again.
     */
    private int cameraViewId = "cameraParent".hashCode();
    /**
     * Set when a rectangle is stored before it can be applied; only the first onMeasure consumes
     * it.
     */
    private boolean needChangSize = false;
    private boolean bClearBorderLine = false;// 清除边框
    private boolean bShowBorderLine = true;// 显示边框
    /**
     * Fractions of mGroupSrcRect; null until a rectangle is given.
     */
    private RectF videoRectF = null;// 转换比例
    private boolean viewPrepared = false;
    /**
     * Pixel form of the fractions; it stays empty until setTargetSize runs, so before then the
     * border is drawn with zero size.
     */
    private RectF rectVideo = new RectF();// 视频区域
    /**
     * Size from the first measure pass, used as the base for every later fraction conversion.
     */
    private Rect mGroupSrcRect = new Rect();
    private Paint mPaint = new Paint();
    private boolean bIsFirst = true;
    private String TAG = "VideoPreviewLayoutBase";
    private int color_p, color_n;

    public VideoPreviewLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        color_n = getResources().getColor(R.color.dark_bg_color);
        color_p = getResources().getColor(R.color.dark_bg_color);
        mPaint.setColor(color_n);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(STROKE_WIDTH);
    }

    /**
     * Picks the checked or normal paint color and redraws the border.
     */
    public void setCheck(boolean isChecked) {
        mPaint.setColor(isChecked ? color_p : color_n);
        invalidate();
    }

    /**
     * 设置自定义视频矩形区域
     */
    public void setCustomRect(RectF rectf) {
        // Only raises the flag; after the first measure nothing consumes it, so from then on the
        // new rectangle changes the border and getVideoRectF but not the layout.
        videoRectF = rectf;
        needChangSize = true;
    }

    /**
     * 创建相机预览布局，并隐藏其它子视图
     */
    public RelativeLayout createCameraView() {
        RelativeLayout m_rlPreviewLayout = new RelativeLayout(getContext(), null);

        m_rlPreviewLayout.setId(cameraViewId);
        // Hides every child already present; the camera container is added afterwards, so it stays
        // visible.
        int len = getChildCount();
        for (int i = 0; i < len; i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
        addView(m_rlPreviewLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return m_rlPreviewLayout;
    }

    public void removeCameraView() {
        View temp = findViewById(cameraViewId);
        if (temp != null) {
            removeView(temp);
        }
        // Makes every remaining child visible, whatever its visibility was before
        // createCameraView.
        int len = getChildCount();
        for (int i = 0; i < len; i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    public RectF getVideoRectF() {
        // Without a stored rectangle a new full-area rectangle is returned; otherwise the stored
        // object itself, so any change the caller makes reaches this view.
        return videoRectF == null ? new RectF(0.0f, 0.0f, 1.0f, 1.0f) : videoRectF;
    }

    /**
     * 重置该布局大小
     */
    public void resetChildSize(RectF rectF) {
        videoRectF = rectF;

        if (viewPrepared) {
            setTargetSize();
        } else {
            needChangSize = true;
        }
    }

    /**
     * 设置是否显示边框线
     */
    public void setClearBorderLine(boolean clearLine) {
        setClearBorderLine(clearLine, true);
    }

    public void setClearBorderLine(boolean clearLine, boolean showBorderLine) {
        bClearBorderLine = clearLine;
        bShowBorderLine = showBorderLine;
        invalidate();
    }

    /**
     * 重设视频大小
     */
    private void setTargetSize() {
        // Example: a first measure of 1080x1920 and fractions (0.5, 0, 1, 0.5) give a 540x960 view
        // with margins of 540 and 0; sizes round up and margins round down.
        int srcWidth = mGroupSrcRect.width();
        int srcHeight = mGroupSrcRect.height();
        float left = srcWidth * videoRectF.left;
        float top = srcHeight * videoRectF.top;
        float width = srcWidth * videoRectF.width();
        float height = srcHeight * videoRectF.height();
        rectVideo.set(left, top, left + width, top + height);
        LayoutParams lpview = new LayoutParams((int) Math.ceil(rectVideo.width()), (int) Math.ceil(rectVideo.height()));
        lpview.leftMargin = (int) rectVideo.left;
        lpview.topMargin = (int) rectVideo.top;
        // Replaces the layout params with FrameLayout params, so the margins take effect only in a
        // parent that reads them.
        setLayoutParams(lpview);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the border over them; clearing overrides both border
        // modes.
        super.dispatchDraw(canvas);
        if (bClearBorderLine) {
            return; // 去除边框
        }
        if (bShowBorderLine) {
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo(rectVideo.width(), 0);
            path.lineTo(rectVideo.width(), rectVideo.height());
            path.lineTo(0, rectVideo.height());
            path.lineTo(0, 0);
            path.close();
            canvas.drawPath(path, mPaint);
        } else
        // 显示边框
        {
            int w = (int) rectVideo.width();
            int h = (int) rectVideo.height();
            // The partial mode draws only the edges lying more than 10% inside the outer area; it
            // reads videoRectF, so a rectangle must be set first.
            if (videoRectF.top > 0.1f)// left--top
            {
                canvas.drawLine(0, 0, w, 0, mPaint);
            }
            if (videoRectF.left > 0.1f)// left--left
            {
                canvas.drawLine(0, 0, 0, h, mPaint);
            }
            if (videoRectF.right < 0.9f)// left---right
            {
                canvas.drawLine(w, 0, w, h, mPaint);
            }
            if (videoRectF.bottom < 0.9f)// left---bottom
            {
                canvas.drawLine(0, h, w, h, mPaint);
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int previewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int previewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Forces this view and its children to exactly the offered size, whatever the spec mode.
        super.onMeasure(MeasureSpec.makeMeasureSpec(previewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(previewHeight, MeasureSpec.EXACTLY));
        // Only the first pass records the base size and applies a pending rectangle; later passes,
        // including those after setLayoutParams shrinks the view, leave mGroupSrcRect unchanged.
        if (bIsFirst) {
            bIsFirst = false;

            mGroupSrcRect.set(0, 0, previewWidth, previewHeight);

            viewPrepared = true;
            if (videoRectF != null && needChangSize) {
                needChangSize = false;
                setTargetSize();
            }
        }
    }


}
