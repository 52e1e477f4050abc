package com.rd.vecore.models;

import android.os.Parcel;

import com.rd.xpk.editor.modal.VisualM;

/**
 * Extra parameters of a visual animation: its interpolation, handed to the engine as a parcel.
 */
public class AnimationParameters {

    private VisualM.AnimationInterpolation interpolation;

    public AnimationParameters(VisualM.AnimationInterpolation interpolation) {
        this.interpolation = interpolation;
    }

    public VisualM.AnimationInterpolation getInterpolation() {
        return interpolation;
    }

    public byte[] marshall() {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInt(interpolation == null ? -1 : interpolation.ordinal());
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
