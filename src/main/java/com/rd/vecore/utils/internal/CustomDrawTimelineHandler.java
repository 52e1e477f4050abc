/*
 * Draws custom-drawn overlays and timeline items onto a canvas at a given playback position. Both
 * methods open an offscreen layer bounded by the given rect, turn the absolute position into a
 * progress fraction relative to the item's own start and duration, pass it to the item's draw
 * callback, and then restore the canvas. Restoring to the saved count also undoes any translate
 * made inside the layer.
 */
package com.rd.vecore.utils.internal;

import android.graphics.Rect;

import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.graphics.Paint;
import com.rd.vecore.models.CanvasObject;
import com.rd.vecore.models.CustomDrawObject;
import com.rd.vecore.models.internal.AEFragTimeLineInfo;
import com.rd.vecore.models.internal.CustomDrawTimeline;

public class CustomDrawTimelineHandler {

    public static void drawCustomDrawObject(Canvas canvas, ExtVirtualVideo extVirtualVideo, CustomDrawObject customDrawObject, float currentPostion, Rect rect, Paint paint) {
        CanvasObject canvasObject = customDrawObject.getCanvasObject();
        if (canvasObject == null) {
            // A new wrapper is made only when none is bound yet. Otherwise the existing one is
            // pointed at the current canvas, which assumes any bound canvas object is a
            // CanvasObjectImpl.
            canvasObject = new CanvasObjectImpl(canvas);
        } else {
            ((CanvasObjectImpl) canvasObject).setCanvas(canvas);
        }

        customDrawObject.bindCanvasObjectInternal(canvasObject, extVirtualVideo);
        int layer = canvas.saveLayer(rect.left, rect.top, rect.right, rect.bottom, paint);
        // Progress example: timeline from 2, duration 4, position 3 gives 0.25. The value is not
        // clamped, so positions outside the item give values below 0 or above 1. A zero duration
        // gives an infinite or NaN float.
        customDrawObject.draw(canvasObject, (currentPostion - customDrawObject.getTimelineFrom()) / customDrawObject.getDuration());
        canvas.restoreToCount(layer);
    }


    /**
     * 画自定义时间轴
     *
     * @param canvas          画布
     * @param customDrawTimeline 自定义画
     * @param currentPostion  当前位置
     * @param rect            画布区域
     * @param paint           画笔
     */

    public static void drawCustomTimeline(Canvas canvas, CustomDrawTimeline customDrawTimeline, float currentPostion, Rect rect, Paint paint) {
        int save = canvas.saveLayer(rect.left, rect.top, rect.right, rect.bottom, paint);
        if (customDrawTimeline instanceof AEFragTimeLineInfo) {
            AEFragTimeLineInfo atl = (AEFragTimeLineInfo) customDrawTimeline;
            int w = atl.getAeFragmentInfo().getWidth();
            int h = atl.getAeFragmentInfo().getHeight();
            float width = 0 + canvas.getWidth();
            float height = 0 + canvas.getHeight();
            float scale;
            // Fits the fragment inside the canvas without distortion and centres it. Example: a
            // 1000x1000 canvas and a 500x250 fragment give scaleW 2, scaleH 4 and scale 2. The
            // drawing is 1000x500, so the canvas is shifted by l=0 and t=250.
            float scaleW = width / w;
            float scaleH = height / h;
            scale = Math.min(scaleW, scaleH);
            int drawingWidth = (int) (w * scale);
            int drawingHeight = (int) (h * scale);
            int l = (int) ((width - drawingWidth) / 2);
            int t = (int) ((height - drawingHeight) / 2);
            canvas.translate(l, t);
        }
        float childProgress = (currentPostion - customDrawTimeline.getStartTime()) / customDrawTimeline.getDuration();
        customDrawTimeline.onDraw(canvas, childProgress);
        canvas.restoreToCount(save);
    }

}
