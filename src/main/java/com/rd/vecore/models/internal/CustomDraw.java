/*
 * A timeline entry between two times that hands the drawing to a listener. The span comes from the
 * constructor or setTimeLine, and both also store to minus from as the duration. This keeps
 * getStartTime, getEndTime and getDuration consistent with each other.
 */
package com.rd.vecore.models.internal;

import com.rd.vecore.graphics.Canvas;

public class CustomDraw implements CustomDrawTimeline {

    /**
     * A span with to below from gives a negative duration; nothing here rejects it.
     */
    private float timeLineFrom, timeLineTo;
    private CustomDrawListener listener;
    private float duration;

    public float getTimeLineFrom() {
        return timeLineFrom;
    }

    public float getTimeLineTo() {
        return timeLineTo;
    }

    /**
     * Also updates duration, so getDuration stays to − from.
     */
    public void setTimeLine(float timeLineFrom, float timeLineTo) {
        this.timeLineFrom = timeLineFrom;
        this.timeLineTo = timeLineTo;
        duration = this.timeLineTo - timeLineFrom;
    }

    public CustomDrawListener getListener() {
        return listener;
    }

    public void setListener(CustomDrawListener listener) {
        this.listener = listener;
    }

    public CustomDraw(float timeLineFrom, float timeLineTo, CustomDrawListener listener) {
        this.timeLineFrom = timeLineFrom;
        this.timeLineTo = timeLineTo;
        this.listener = listener;
        // Computed here and again by setTimeLine, e.g. 2 to 5 gives 3.
        duration = this.timeLineTo - timeLineFrom;
    }

    @Override
    public float getStartTime() {
        return timeLineFrom;
    }

    @Override
    public float getEndTime() {
        return timeLineTo;
    }

    @Override
    public void onDraw(Canvas canvas, float timeMs) {
        // With no listener set, the call draws nothing.
        if (null != listener) {
            listener.onDraw(canvas, timeMs);
        }
    }

    @Override
    public float getDuration() {
        return duration;
    }


    /**
     * Implemented by callers to do the actual drawing; it receives the canvas and the time
     * unchanged.
     */
    public interface CustomDrawListener {
        void onDraw(Canvas canvas, float timeMs);
    }
}
