/*
 * Provides an abstract image item for custom drawing: subclasses implement draw, and onDraw passes
 * each frame's canvas along with the play time divided by timeScale. The constructor builds a 1x1
 * media source through the base class, because this class's setMediaSourceBytes always throws.
 * When the output size is applied, the item is resized to cover the whole output rectangle.
 */
package com.rd.xpk.editor.modal;

import android.graphics.Rect;

import com.rd.vecore.graphics.Canvas;
import com.rd.xpk.editor.EnhanceVideoEditor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 用于绘图
 */
public abstract class CustomDrawM extends ImageObject {

    private final static float timeScale = 100000000f;//内部播放时间转绘图时间的比例


    public abstract void draw(Canvas h, float timeSecond);


    @Override
    public void applyOutputRectangle(final int outputWidth, final int outputHeight,
                                     EnhanceVideoEditor ccp) {
        super.applyOutputRectangle(outputWidth, outputHeight, ccp);
        setWidth(outputWidth);
        setHeight(outputHeight);
        setShowRectangle(new Rect(0, 0, outputWidth, outputHeight));
    }

    /**
     * 不支持，调用时抛出异常
     */
    @Override
    public final CustomDrawM setMediaSourceBytes(byte[] fileBytes, final int width,
                                                 final int height) {
        throw new IllegalAccessError("Unsupport method `setMediaSourceBytes`");
    }

    /**
     * 构建CustomDrawM
     * 用于绘图,如果需要实时绘图可以新建此对象
     *
     * @param durationMs 时长
     */
    public CustomDrawM(int durationMs) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).rewind();
        // The id is packed as a 4-byte little-endian int; the base setter is called directly
        // because the override here throws.
        buffer.putInt(getId());
        super.setMediaSourceBytes(buffer.array(), 1, 1);
        setIntrinsicDuration(durationMs);
        setLayoutMode(0);
        setAnimationType(AnimationType.STATIC);

        // Flag value 2 is added or removed by enableMainMedia; new instances start with it on.
        enableMainMedia(true);
    }

    private CustomDrawM() {
    }

    /**
     * 设置为主背景
     *
     * @param enable
     */

    public void enableMainMedia(boolean enable) {
        if (enable) appendFlag(2L);
        else removeFlag(2L);
    }

    @Override
    protected int getMediaObjectType() {
        setId(hashCode());
        return 8;
    }

    /**
     * 绘图接口
     *
     * @param h             绘图对象
     * @param presentTimeMs 当前播放时间
     */
    public final void onDraw(Canvas h, int presentTimeMs) {
        // Example: presentTimeMs 250000000 divided by 100000000 gives 2.5.
        draw(h, presentTimeMs / timeScale);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            recycle();
        } finally {
            super.finalize();
        }
    }
}
