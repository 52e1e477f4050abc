package com.rd.xpk.editor.transition;

import android.graphics.Rect;

import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.T;
import com.rd.xpk.editor.modal.VisualM;

/**
 * Slide transition of the engine (which can't be had), laid out like TDown: the in object moves up out of frame while the out object rises from below.
 */
public class TUp extends T {

    public TUp(VisualM overlapIn, VisualM overlapOut, int nTransTime) {
        super(overlapIn, overlapOut);
        setTransitionTime(nTransTime);
        createOverlapObjects(overlapIn, overlapOut);
        setTransitionInputObjectsStatus(overlapIn, overlapOut);
    }

    @Override
    public T clone(VisualM overlapIn, VisualM overlapOut) {
        return new TUp(overlapIn, overlapOut, m_nTransitionTime);
    }

    @Override
    public boolean onApply(EnhanceVideoEditor videoEditor) {
        Rect r1 = getOverlapIn(true).getShowRectangleEnd();
        if (r1.isEmpty()) {
            r1 = getOverlapIn(true).getShowRectangleStart();
            if (r1.isEmpty()) {
                r1.set(0, 0, getWidth(), getHeight());
            }
        }
        Rect r2 = new Rect(r1);
        r2.offset(0, -r1.bottom);
        getOverlapIn().setAnimationType(VisualM.AnimationType.MOVE, interpolation);
        getOverlapIn().setShowRectangle(r1, r2, getWidth(), getHeight());

        Rect r4 = getOverlapOut(true).getShowRectangleStart();
        if (r4.isEmpty()) {
            r4 = new Rect(0, 0, getWidth(), getHeight());
        }
        Rect r3 = new Rect(r4);
        r3.offset(0, getHeight() - r4.top);
        getOverlapOut().setAnimationType(VisualM.AnimationType.MOVE, interpolation);
        getOverlapOut().setShowRectangle(r3, r4, getWidth(), getHeight());
        return true;
    }

    @Override
    public void setTransitionTime(int transitionTime) {
        m_nTransitionTime = Math.max(transitionTime, 15);
    }
}
