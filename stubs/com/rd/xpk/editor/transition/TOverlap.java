package com.rd.xpk.editor.transition;

import android.graphics.Rect;

import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.T;
import com.rd.xpk.editor.modal.VisualM;

/**
 * Cross-fade transition of the engine (which can't be had): the in object fades out while the out
 * object fades in over the same place.
 */
public class TOverlap extends T {

    public TOverlap(VisualM overlapIn, VisualM overlapOut, int nTransTime) {
        super(overlapIn, overlapOut);
        setTransitionTime(nTransTime);
        createOverlapObjects(overlapIn, overlapOut);
        setTransitionInputObjectsStatus(overlapIn, overlapOut);
    }

    @Override
    public T clone(VisualM overlapIn, VisualM overlapOut) {
        return new TOverlap(overlapIn, overlapOut, m_nTransitionTime);
    }

    @Override
    public boolean onApply(EnhanceVideoEditor videoEditor) {
        Rect showRect = new Rect(0, 0, getWidth(), getHeight());
        getOverlapIn().setAnimationType(VisualM.AnimationType.STATIC);
        getOverlapIn().setShowRectangle(showRect, null);
        getOverlapIn().setFadeInOut(0, m_nTransitionTime);
        getOverlapOut().setAnimationType(VisualM.AnimationType.STATIC);
        getOverlapOut().setShowRectangle(showRect, null);
        getOverlapOut().setFadeInOut(m_nTransitionTime, 0);
        return true;
    }

    @Override
    public void setTransitionTime(int transitionTime) {
        m_nTransitionTime = Math.max(transitionTime, 15);
    }
}
