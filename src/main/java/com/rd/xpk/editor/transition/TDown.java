/*
 * Slides one view down and out while the next comes down from above. The incoming overlap moves
 * from its shown rectangle to one shifted to the output's bottom edge. The outgoing overlap starts
 * the same distance above its start rectangle and moves down into it. Both use MOVE with the
 * shared interpolation.
 */
package com.rd.xpk.editor.transition;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.T;
import com.rd.xpk.editor.modal.VisualM;

public class TDown extends T {
    private TDown() {
        // Private Constructor
    }

    public TDown(VisualM overlapIn, VisualM overlapOut) {

        this(overlapIn, overlapOut, 0);
    }


    public TDown(VisualM overlapIn, VisualM overlapOut, int nTransTime) {
        super(overlapIn, overlapOut);

        setTransitionTime(nTransTime);

        createOverlapObjects(overlapIn, overlapOut);

        setTransitionInputObjectsStatus(overlapIn, overlapOut);
    }

    @Override
    public T clone(VisualM overlapIn, VisualM overlapOut) {
        return new TDown(overlapIn, overlapOut, m_nTransitionTime);
    }

    @Override
    public boolean onApply(EnhanceVideoEditor videoEditor) {
        getOverlapIn().setAnimationType(VisualM.AnimationType.MOVE, interpolation);


        VisualM overlapIn = getOverlapIn(true);

        Rect r1 = overlapIn.getShowRectangleEnd();

        if (r1.isEmpty()) {
            r1 = overlapIn.getShowRectangleStart();
            if (r1.isEmpty()) {
                r1.set(0, 0, getWidth(), getHeight());
            }
        }


        // The slide distance is measured from this top edge.
        int oy = r1.top;

        Rect r2 = new Rect(r1);
        // The shift is height minus top, so the rectangle's top lands at the bottom edge; with
        // height 720 and top 100 it moves 620.
        r2.offset(0, getHeight() - oy);

        getOverlapIn().setShowRectangle(r1, r2, getWidth(), getHeight());


        getOverlapOut().setAnimationType(VisualM.AnimationType.MOVE, interpolation);

        Rect r3 = getOverlapOut(true).getShowRectangleStart();

        Rect r4;
        if (r3.isEmpty()) {
            r3 = new Rect(0, 0, getWidth(), getHeight());
            // The target is copied before the offset, so it keeps the resting position.
            r4 = new Rect(r3);
        } else {
            r4 = new Rect(r3);
        }

        // The offset is the mirror shift, top minus height; with top 0 and height 720 the start is
        // 720 above the target.
        r3.offset(0, oy - getHeight());
        getOverlapOut().setShowRectangle(r3, r4, getWidth(), getHeight());


        return true;
    }

    @Override
    public void setTransitionTime(int transitionTime) {
        // Floor of 15; the short constructor's 0 becomes 15.
        m_nTransitionTime = Math.max(transitionTime, 15);
    }

    public static final Parcelable.Creator<TDown> CREATOR = new Parcelable.Creator<TDown>() {

        @Override
        public TDown createFromParcel(Parcel source) {
            TDown t = new TDown();
            t.readFromParcel(source);
            return t;
        }

        @Override
        public TDown[] newArray(int size) {
            return new TDown[size];
        }
    };
}
