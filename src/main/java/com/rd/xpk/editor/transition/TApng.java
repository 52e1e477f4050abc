/*
 * Builds a transition in which the incoming overlap holds still at its last shown rectangle while
 * the outgoing overlap plays an APNG file. The constructor checks the file, clamps the time,
 * creates the overlap objects and records their input status, and onApply later sets their
 * rectangles and fades. The path is parceled after the base state and read back in that same
 * order.
 */
package com.rd.xpk.editor.transition;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.T;
import com.rd.xpk.editor.modal.VisualM;

import java.io.File;
import java.security.InvalidParameterException;

/**
 * Transition that plays an APNG file over the outgoing object.
 */
public class TApng extends T {


    /**
     * Set once by the public constructor; carried into clones and parcels.
     */
    private String apngPath;

    /**
     * Used only by CREATOR, which fills the fields through readFromParcel.
     */
    private TApng() {
        // Private Constructor
    }

    /**
     * Instantiates a new APNG transition.
     *
     * @param overlapIn  the video/image object
     * @param overlapOut the video/image object
     * @param apngPath   the APNG file path
     */
    public TApng(VisualM overlapIn, VisualM overlapOut, String apngPath) {

        this(overlapIn, overlapOut, apngPath, 0);
    }

    public TApng(VisualM overlapIn, VisualM overlapOut, String apngPath, int nTransTime) {
        super(overlapIn, overlapOut);

        // A null, empty or missing path throws InvalidParameterException before any overlap
        // objects are made.
        if (TextUtils.isEmpty(apngPath) || !new File(apngPath).exists())
            throw new InvalidParameterException("Apng file path is null or not exists!");

        setTransitionTime(nTransTime);

        createOverlapObjects(overlapIn, overlapOut);

        setTransitionInputObjectsStatus(overlapIn, overlapOut);

        this.apngPath = apngPath;

    }

    @Override
    public T clone(VisualM overlapIn, VisualM overlapOut) {
        // Cloning repeats the file check, so it throws if the file is gone by then.
        return new TApng(overlapIn, overlapOut, apngPath, m_nTransitionTime);
    }


    @Override
    protected boolean onApply(EnhanceVideoEditor videoEditor) {

        /**
         * Bridge In Object
         */
        getOverlapIn().setAnimationType(VisualM.AnimationType.STATIC);

        // The rectangle falls back from end, to start, to the full output; with both empty and a
        // 1280x720 output it becomes (0,0,1280,720).
        Rect r1 = getOverlapIn(true).getShowRectangleEnd();

        if (r1.isEmpty()) {
            r1 = getOverlapIn(true).getShowRectangleStart();
        }

        if (r1.isEmpty()) {
            r1.set(0, 0, getWidth(), getHeight());
        }


        getOverlapIn().setFadeInOut(0, 0);
        getOverlapIn().setShowRectangle(r1, null, getWidth(), getHeight());


        /**
         * Bridge Out Object
         */
        getOverlapOut().setAnimationType(VisualM.AnimationType.STATIC);
        // The APNG goes on the outgoing overlap, shown at its start rectangle or the full frame.
        getOverlapOut().setAPNGMediaFilePath(apngPath);
        Rect r3 = getOverlapOut(true).getShowRectangleStart();
        if (r3.isEmpty()) {
            r3.set(0, 0, getWidth(), getHeight());
        }

        getOverlapOut().setShowRectangle(r3, null, getWidth(), getHeight());
        getOverlapOut().setFadeInOut(0, 0);

        return true;
    }


    @Override
    protected void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // Must match writeToParcel: base fields first, then the path.
        apngPath = source.readString();
    }


    @Override
    public void setTransitionTime(int transitionTime) {
        // Floor of 15; the short constructor's 0 becomes 15.
        m_nTransitionTime = Math.max(transitionTime, 15);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(apngPath);
    }

    public static final Parcelable.Creator<TApng> CREATOR = new Parcelable.Creator<TApng>() {

        @Override
        public TApng createFromParcel(Parcel source) {
            TApng t = new TApng();
            t.readFromParcel(source);
            return t;
        }

        @Override
        public TApng[] newArray(int size) {
            return new TApng[size];
        }
    };
}
