package com.rd.xpk.editor.modal;

import com.rd.xpk.editor.EnhanceVideoEditor;

/**
 * Stand-in for the engine's transition object (the native engine can't be had). It keeps the two
 * media it joins, the overlap objects shown while it runs, its time and interpolation, and sits on
 * the timeline over the last m_nTransitionTime ms of the first medium. The subclasses (TDown,
 * TBlinkWhite, ...) set up the overlap objects in onApply; nothing is rendered here.
 */
public abstract class T extends M {

    protected int m_nTransitionTime;
    protected VisualM.AnimationInterpolation interpolation = VisualM.AnimationInterpolation.ACCELERATE_DECELERATE;

    private VisualM mInputIn;
    private VisualM mInputOut;
    private VisualM mOverlapIn;
    private VisualM mOverlapOut;

    protected T() {
    }

    protected T(VisualM overlapIn, VisualM overlapOut) {
        mInputIn = overlapIn;
        mInputOut = overlapOut;
    }

    public abstract T clone(VisualM overlapIn, VisualM overlapOut);

    protected abstract boolean onApply(EnhanceVideoEditor videoEditor);

    public abstract void setTransitionTime(int transitionTime);

    @Override
    protected int getMediaObjectType() {
        return 4;
    }

    public VisualM getOverlapIn() {
        return mOverlapIn;
    }

    public VisualM getOverlapOut() {
        return mOverlapOut;
    }

    /** input true: the medium joined; false: the overlap object shown for it */
    public VisualM getOverlapIn(boolean input) {
        return input ? mInputIn : mOverlapIn;
    }

    public VisualM getOverlapOut(boolean input) {
        return input ? mInputOut : mOverlapOut;
    }

    /** the overlap objects as copies of the two media */
    protected void createOverlapObjects(VisualM overlapIn, VisualM overlapOut) {
        createOverlapObjects(overlapIn, overlapOut, false);
    }

    /** blank: plain images that get their own source instead of copies */
    protected void createOverlapObjects(VisualM overlapIn, VisualM overlapOut, boolean blank) {
        if (blank) {
            mOverlapIn = new ImageObject();
            mOverlapOut = new ImageObject();
        } else {
            mOverlapIn = overlapIn == null ? null : (VisualM) overlapIn.clone();
            mOverlapOut = overlapOut == null ? null : (VisualM) overlapOut.clone();
        }
    }

    protected void setOverlapObjectsSameId() {
        if (mOverlapIn != null && mOverlapOut != null) {
            mOverlapOut.setId(mOverlapIn.getId());
        }
    }

    /** places the transition over the end of the first medium */
    protected void setTransitionInputObjectsStatus(VisualM overlapIn, VisualM overlapOut) {
        if (overlapIn != null) {
            int to = overlapIn.getTimelineTo();
            setTimelineRange(Math.max(0, to - m_nTransitionTime), to);
        }
    }

    public int getTransitionTime() {
        return m_nTransitionTime;
    }

    /** takes the output size and lets the subclass lay out its overlap objects */
    public void applyOutputRectangle(int outWidth, int outHeight, EnhanceVideoEditor editor) {
        setWidth(outWidth);
        setHeight(outHeight);
        onApply(editor);
    }
}
