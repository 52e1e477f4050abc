package com.rd.xpk.editor.transition;

import com.rd.xpk.editor.modal.T;
import com.rd.xpk.editor.modal.VisualM;

/**
 * Blink through black: TBlinkWhite with a black pixel (transition object of the engine, which
 * can't be had; nothing is rendered).
 */
public class TBlinkBlack extends TBlinkWhite {

    public TBlinkBlack(VisualM overlapIn, VisualM overlapOut, int nTransTime) {
        super(overlapIn, overlapOut, nTransTime, 0xff000000);
    }

    @Override
    public T clone(VisualM overlapIn, VisualM overlapOut) {
        return new TBlinkBlack(overlapIn, overlapOut, m_nTransitionTime);
    }
}
