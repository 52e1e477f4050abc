/*
 * Adds drawing onto a canvas at a given time, plus a duration, to the timeline entry type.
 */
package com.rd.vecore.models.internal;

import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.models.AEFragmentInfo;

public interface CustomDrawTimeline extends AEFragmentInfo.TimeLine {
    void onDraw(Canvas canvas, float timeMs);
    float getDuration();
}
