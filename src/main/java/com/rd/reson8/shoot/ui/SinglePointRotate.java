/*
 * A text label on the edit page that can be typed into, dragged, rotated and scaled. Its place is
 * kept as a centre point in the parent's pixels. The constructor applies the text, colour, size,
 * font file, shadow, style zoom factor and background image, then the scale and angle. onLayout
 * turns mCenter into a translation, so a drag only replaces the centre and requests layout.
 * onTouchEvent treats a movement of more than 10 pixels as a drag. On a selected label, a press
 * held longer than 800 ms without moving deletes it.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.rd.reson8.shoot.model.StyleInfo;

import java.io.File;

/**
 * 编辑页上的一条文字：可输入、拖动，角度与缩放可设；选中（control）时画边框，
 * 选中状态下长按删除。位置以中心点表示（父布局内的像素）。
 */
public class SinglePointRotate extends AppCompatEditText {

    public interface onClickListener {
        void onClick(SinglePointRotate v);
    }

    public interface onDelListener {
        void onDelete(SinglePointRotate single);
    }

    private onClickListener mClickListener;
    private onDelListener mDelListener;
    private Point mCenter;
    /**
     * This scale is applied equally to both axes through setScaleX and setScaleY. setDisf replaces
     * 0 or a negative value with 1.
     */
    private float mDisf = 1f;
    /**
     * Taken from the StyleInfo and returned by getZoomFactor. Nothing in this class uses it for
     * drawing.
     */
    private float mZoomFactor = 1f;
    private int mShadowColor;
    /**
     * Kept for getTTFlocal even when the file is missing and the default typeface is in use.
     */
    private String mTtfLocal;
    /**
     * While this is true, onDraw outlines the view and a long press deletes it.
     */
    private boolean mControl = false;
    private boolean mFirstIn = false;
    private Paint mBorderPaint = new Paint();
    private float mDownX, mDownY;
    private boolean mMoved;
    private long mDownTime;

    public SinglePointRotate(Context context, float rotate, String text, int textColor, String ttfLocal, float disf,
                             Point layoutSize, Point center, int textSize, int shadowColor, StyleInfo styleInfo, String bgPath) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(2);
        setText(text);
        setTextColor(textColor);
        // A size of 0 or less keeps the default. A positive size is read as raw pixels.
        if (textSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        mTtfLocal = ttfLocal;
        if (!TextUtils.isEmpty(ttfLocal) && new File(ttfLocal).exists()) {
            setTypeface(Typeface.createFromFile(ttfLocal));
        }
        mShadowColor = shadowColor;
        // A shadow colour of 0 means no shadow. Any other colour gets a shadow of radius 2, offset
        // by 1,1.
        if (shadowColor != 0) {
            setShadowLayer(2, 1, 1, shadowColor);
        }
        if (styleInfo != null) {
            mZoomFactor = styleInfo.zoomFactor;
        }
        // The background image replaces the transparent background only if the file exists.
        if (!TextUtils.isEmpty(bgPath) && new File(bgPath).exists()) {
            setBackground(new BitmapDrawable(getResources(), bgPath));
        }
        setDisf(disf);
        setRotate(rotate);
        // center may be null. In that case getCenter works the centre out from the current bounds,
        // and onLayout applies no translation.
        mCenter = center;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnClickListener(onClickListener listener) {
        mClickListener = listener;
    }

    public void setDelListener(onDelListener listener) {
        mDelListener = listener;
    }

    public void setInputText(CharSequence text) {
        setText(text);
        if (text != null) {
            // Moves the cursor to the end of the new text.
            setSelection(text.length());
        }
    }

    public String getInputText() {
        return getText() == null ? "" : getText().toString();
    }

    public void setInputTextColor(int color) {
        setTextColor(color);
    }

    public int getTextColor() {
        return getCurrentTextColor();
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    public String getTTFlocal() {
        return mTtfLocal;
    }

    public void setRotate(float angle) {
        setRotation(angle);
    }

    public float getRotateAngle() {
        return getRotation();
    }

    public float getDisf() {
        return mDisf;
    }

    public void setDisf(float disf) {
        // For example, disf 1.5 draws the label at 150%, and disf 0 becomes 1.
        mDisf = disf > 0 ? disf : 1f;
        setScaleX(mDisf);
        setScaleY(mDisf);
    }

    public float getZoomFactor() {
        return mZoomFactor;
    }

    public void setCenter(Point center) {
        mCenter = center;
        // requestLayout causes onLayout to run again, which recomputes the translation for the new
        // centre.
        requestLayout();
    }

    public Point getCenter() {
        if (mCenter == null) {
            // Integer halves of the laid-out bounds, which do not include the translation.
            return new Point(getLeft() + getWidth() / 2, getTop() + getHeight() / 2);
        }
        return mCenter;
    }

    public void setControl(boolean control) {
        mControl = control;
        invalidate();
    }

    public void setFirstIn(boolean firstIn) {
        mFirstIn = firstIn;
    }

    /**
     * 图片样式：以样式的第一帧为背景
     */
    public void setImageStyle(StyleInfo info) {
        if (info != null && info.frameArray.size() > 0) {
            String pic = info.frameArray.valueAt(0).pic;
            if (!TextUtils.isEmpty(pic) && new File(pic).exists()) {
                setBackground(new BitmapDrawable(getResources(), pic));
            }
        }
    }

    public void setStyleInfo(boolean invalidate, StyleInfo info, int durationMs, boolean reset, float disf) {
        if (info != null) {
            mZoomFactor = info.zoomFactor;
            setImageStyle(info);
        }
        // disf is applied even when info is null.
        setDisf(disf);
        if (invalidate) {
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mCenter != null) {
            // Moves the laid-out centre onto mCenter. For example, bounds 100..300 with mCenter.x
            // 250 give translationX 50.
            setTranslationX(mCenter.x - (left + right) / 2f);
            setTranslationY(mCenter.y - (top + bottom) / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mControl) {
            // Inset by 1 so the 2-pixel stroke is not clipped at the edges.
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, mBorderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the drag distance independent of the view's own
                // translation, rotation and scale.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDownTime = event.getEventTime();
                mMoved = false;
                // DOWN, MOVE and UP return here without being passed to the EditText's own touch
                // handling.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX, dy = event.getRawY() - mDownY;
                // Until one axis moves more than 10 pixels, the gesture still counts as a tap.
                // After that, every MOVE drags the label.
                if (mMoved || Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    mMoved = true;
                    Point c = getCenter();
                    setCenter(new Point((int) (c.x + dx), (int) (c.y + dy)));
                    // Resets the reference point, so each MOVE adds only the distance since the
                    // previous one.
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    // Only a press held longer than 800 ms on a selected label deletes it. Any
                    // other release without a move is a click.
                    if (mControl && mDelListener != null && event.getEventTime() - mDownTime > 800) {
                        mDelListener.onDelete(this);
                    } else if (mClickListener != null) {
                        mClickListener.onClick(this);
                    }
                }
                return true;
            default:
                // CANCEL and any other action go to the normal EditText handling.
                return super.onTouchEvent(event);
        }
    }

    public void recycle() {
        mClickListener = null;
        mDelListener = null;
    }
}
