package com.rd.vecore.models;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.rd.vecore.graphics.BitmapEx;
import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.utils.internal.Text2Bitmap;

public final class TextLayout {
    private String textContent;
    private boolean vertical;
    /**
     * A null padding passed to the constructor replaces this empty Rect. The given Rect is stored
     * by reference.
     */
    private Rect mPadding = new Rect();
    private int width, height;
    private Alignment mAlignment;

    /**
     * Stays 0, since nothing in this class assigns it.
     */
    private int fontSize = 0;

    /**
     * 获取字幕宽
     * @return width
     */
    public int getWidth() {
        return width;
    }

    /**
     * 获取字幕高
     * @return height
     */
    public int getHeight() {
        return height;
    }
    /**
     * 获取文字对齐方式
     * @return {@link TextLayout.Alignment}
     */
    public Alignment getAlignment() {
        return mAlignment;
    }
    /**
     * 设置字幕
     * @param textContent 文字
     * @param width 宽，文字显示区区域，正确的宽度
     * @param height 高，文字显示区高，正确的高度
     * @param padding 区域便宜，防止越界
     * @param algin 对齐方式
     */
    public TextLayout(int width, int height, String textContent, Rect padding, Alignment algin) {
        super();
        this.width = width;
        this.height = height;
        this.textContent = textContent;
        mPadding = padding;
        mAlignment = algin;
    }
    /**
     * 文字对齐方式
     * @see Alignment#center
     * @see Alignment#left
     * @see Alignment#right
     */
    public enum Alignment {
        /**
         * 居右
         */
        right,
        /**
         * 居中
         */
        center,
        /**
         * 居左
         */
        left
    }
    /**
     * 获取文字内容
     * @return 文字内容
     */
    public String getTextContent() {
        return textContent;
    }
    /**
     * 是否是竖排文字
     * @return true 竖排
     */
    public boolean isVertical() {
        return vertical;
    }
    /**
     * 设置竖排文字
     * @param b true 竖排文字
     */
    public void setVertical(boolean b) {
        vertical = b;
    }
    /**
     * 文本显示区域在字幕图片中填充范围
     * @return 所有填充范围
     */
    public Rect getPadding() {
        return mPadding;
    }
    /**
     * 获取文字字体大小
     * @return 字体大小
     */
    public int getFontSize() {
        return fontSize;
    }

    /**
     * 绘制文字到画面
     * @param canvas 画布
     * @param x      左边位置
     * @param y      顶部位置
     * @param paint  画笔
     */
    public final void draw(Canvas canvas, int x, int y, Paint paint) {
        draw(canvas, x, y, paint, null);
    }

    /**
     * 绘制文字到画面
     * @param canvas      画布
     * @param x           左边位置
     * @param y           顶部位置
     * @param paint       文字画笔
     * @param strokePaint 画笔，描边
     */
    public final void draw(Canvas canvas, int x, int y, Paint paint, Paint strokePaint) {
        // The text is rendered to a new bitmap on every call. When no bitmap is produced, nothing
        // is drawn.
        BitmapEx bmp = Text2Bitmap.getInstance().fixAETextEx(this, getTextContent(), paint, strokePaint);
        if (bmp != null) {
            // Drawn at the bitmap's own size with its top-left at (x, y). A 200x50 bitmap at (10,
            // 20) fills (10, 20, 210, 70).
            RectF dst = new RectF(x, y, x + bmp.getWidth(), y + bmp.getHeight());
            canvas.drawBitmap(bmp, null, dst, null);
            // The bitmap belongs to this call and is recycled straight after drawing.
            bmp.recycle();
        }
    }

}
