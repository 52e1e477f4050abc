/*
 * Builds a transition between two groups that is drawn through a shader filter. Each filter type
 * and its parameters are stored as marshalled parcel bytes in native slot 201. The type at the
 * head of filterTypes is mirrored into the low 32 bits of slot 4. The constructor also sets the
 * base flag and blending and picks linear interpolation. onApply puts both overlaps on MOVE at
 * their own rectangles, copies the incoming duration to the transition and refreshes slot 4.
 */
package com.rd.xpk.editor.transition;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.MGroup;
import com.rd.xpk.editor.modal.T;
import com.rd.xpk.editor.modal.VisualM;
import com.rd.xpk.editor.utils.ParcelEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Transition rendered with a custom shader filter.
 */
public class TCustomShader extends T {

    /**
     * Flag appended once in the constructor.
     */
    private final long baseFlags = 0x1L;
    /**
     * Kept only in memory; the parcel methods write nothing for it.
     */
    private List<Integer> filterTypes = new ArrayList<>();

    private TCustomShader() {
        // Private Constructor
    }

    /**
     * Instantiates a new custom shader transition.
     *
     * @param overlapIn  the video/image object
     * @param overlapOut the video/image object
     */
    public TCustomShader(MGroup overlapIn, MGroup overlapOut, int transitionDuration) {
        this(overlapIn, overlapOut, transitionDuration, (VisualM.FilterParameters) null, 0);
    }

    public TCustomShader(MGroup overlapIn, MGroup overlapOut, int transitionDuration, int shaderType) {
        this(overlapIn, overlapOut, transitionDuration, (VisualM.FilterParameters) null, shaderType);
    }

    public TCustomShader(MGroup overlapIn, MGroup overlapOut, int transitionDuration, VisualM.FilterParameters filterParameters, int shaderType) {
        super(overlapIn, overlapOut);

        // The time is set before the overlaps are created, as in the other transitions.
        setTransitionTime(transitionDuration);

        createOverlapObjects(overlapIn, overlapOut);

        setTransitionInputObjectsStatus(overlapIn, overlapOut);

        setFilterType(shaderType, filterParameters);

        appendFlag(baseFlags);

        setBlendEnabled(true);

        interpolation = VisualM.AnimationInterpolation.LINER;
    }


    /**
     * With addHead the record is only the parameters; otherwise a type int comes first, with
     * negatives written as 0. Null parameters become a default FilterParameters, so a record is
     * always written. The type is returned as given.
     */
    private int writeFilterType(int shaderType, VisualM.FilterParameters filterParameters, ParcelEx dst, boolean addHead) {

        if (!addHead) {
            dst.writeInt(shaderType < 0 ? 0 : shaderType);
        }

        if (filterParameters == null) {
            filterParameters = new VisualM.FilterParameters();
        }
        filterParameters.writeToParcel(dst);

        return shaderType;
    }

    /**
     * addHead clears slot 201 and starts from an empty buffer; otherwise the stored bytes are
     * loaded first so the new record follows them. The finally block writes the bytes back even if
     * writing fails, then recycles the buffer.
     */
    private int storeFilterType(int filterType, VisualM.FilterParameters filterParameters, boolean addHead) {
        ParcelEx src = ParcelEx.obtain();
        try {
            if (addHead) {
                native_setData(201, null);
            } else {
                final byte[] b = native_getByteArray(201);
                if (b != null && b.length > 0) {
                    src.unmarshall(b, 0, b.length);
                }
            }

            return writeFilterType(filterType, filterParameters, src, addHead);
        } finally {
            native_setData(201, src.marshall());
            src.recycle();
        }
    }

    /**
     * Keeps the high half of slot 4 and replaces the low half with the list head, or 0 if the list
     * is empty. For example, 0x0000000500000003 with head 7 becomes 0x0000000500000007.
     */
    private void updateFilterType() {
        long flags = native_getLong(4);

        flags &= ~0xffffffffL;

        flags |= filterTypes.size() > 0 ? filterTypes.get(0) : 0;

        native_setData(4, flags);
    }

    private void putFilterType(int shaderType, VisualM.FilterParameters filterParameters, boolean addHead) {

        int b = storeFilterType(shaderType, filterParameters, addHead);

        // Appended types go to slot 201 only; only a head entry enters the list.
        if (addHead) {
            filterTypes.add(0, b);
        }
    }


    public void addFilterType(int filterType) {
        putFilterType(filterType, null, false);
    }

    @Override
    public synchronized void applyOutputRectangle(int originalWidth, int originalHeight, EnhanceVideoEditor videoEditor) {
        super.applyOutputRectangle(originalWidth, originalHeight, videoEditor);
        // After the base sizes the output, the transition itself covers the full frame.
        setShowRectangle(new Rect(0, 0, getWidth(), getHeight()), null);
    }


    @Override
    public T clone(VisualM overlapIn, VisualM overlapOut) {
        // The constructor used here sets shader type 0 with default parameters.
        return new TCustomShader((MGroup) overlapIn, (MGroup) overlapOut, m_nTransitionTime);
    }

    public int getFilterType() {
        return (int) (native_getLong(4) & 0xffffffffL);
    }


    @Override
    protected boolean onApply(EnhanceVideoEditor videoEditor) {

        /**
         * Bridge In Object
         */
        getOverlapIn().setAnimationType(VisualM.AnimationType.MOVE, interpolation);

        // The rectangle falls back from end, to start, to the full output.
        Rect r1 = getOverlapIn(true).getShowRectangleEnd();

        if (r1.isEmpty()) {
            r1 = getOverlapIn(true).getShowRectangleStart();
        }

        if (r1.isEmpty()) {
            r1.set(0, 0, getWidth(), getHeight());
        }


        getOverlapIn().setFadeInOut(0, 0);
        getOverlapIn().setShowRectangle(r1, null);


        /**
         * Bridge Out Object
         */
        getOverlapOut().setAnimationType(VisualM.AnimationType.MOVE, interpolation);
        Rect r3 = getOverlapOut(true).getShowRectangleStart();
        if (r3.isEmpty()) {
            r3.set(0, 0, getWidth(), getHeight());
        }
        getOverlapOut().setShowRectangle(r3, null);
        getOverlapOut().setFadeInOut(0, 0);

        // The transition duration follows the incoming overlap.
        setIntrinsicDuration(getOverlapIn().getDuration());

        // Slot 4 is rewritten from the list head on every apply.
        updateFilterType();

        return true;
    }


    @Override
    protected void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }

    public void setBlendEnabled(boolean on) {
        if (on)
            appendFlag(0x200L);
        else
            removeFlag(0x200L);
    }

    public void setFilterType(int filterType) {
        setFilterType(filterType, null);
    }

    /**
     * Resets slot 201 to this one record and pushes the type to the head of the list before
     * refreshing slot 4.
     */
    public void setFilterType(int filterType, VisualM.FilterParameters filterParameters) {
        putFilterType(filterType, filterParameters, true);
        updateFilterType();
    }

    @Override
    public void setTransitionTime(int transitionTime) {
        // Floor of 15.
        m_nTransitionTime = Math.max(transitionTime, 15);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<TCustomShader> CREATOR = new Parcelable.Creator<TCustomShader>() {

        @Override
        public TCustomShader createFromParcel(Parcel source) {
            TCustomShader t = new TCustomShader();
            t.readFromParcel(source);
            return t;
        }

        @Override
        public TCustomShader[] newArray(int size) {
            return new TCustomShader[size];
        }
    };
}
