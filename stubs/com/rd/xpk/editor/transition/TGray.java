package com.rd.xpk.editor.transition;

import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.T;
import com.rd.xpk.editor.modal.VisualM;

/**
 * Grey-mask transition of the engine (which can't be had): the out object is revealed through the
 * grey image at grayAlphaPath.
 */
public class TGray extends T {

    private final String mGrayAlphaPath;

    public TGray(VisualM overlapIn, VisualM overlapOut, String grayAlphaPath, int nTransTime) {
        super(overlapIn, overlapOut);
        mGrayAlphaPath = grayAlphaPath;
        setTransitionTime(nTransTime);
        createOverlapObjects(overlapIn, overlapOut);
        setTransitionInputObjectsStatus(overlapIn, overlapOut);
    }

    @Override
    public T clone(VisualM overlapIn, VisualM overlapOut) {
        return new TGray(overlapIn, overlapOut, mGrayAlphaPath, m_nTransitionTime);
    }

    @Override
    public boolean onApply(EnhanceVideoEditor videoEditor) {
        getOverlapOut().setGrayMediaFilePath(mGrayAlphaPath, 0, 255, null);
        return true;
    }

    @Override
    public void setTransitionTime(int transitionTime) {
        m_nTransitionTime = Math.max(transitionTime, 15);
    }
}
