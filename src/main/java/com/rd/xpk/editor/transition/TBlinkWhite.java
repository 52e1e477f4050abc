package com.rd.xpk.editor.transition;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.ImageObject;
import com.rd.xpk.editor.modal.T;
import com.rd.xpk.editor.modal.VisualM;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Blinks through a solid colour between two objects, white by default. Both overlap objects get a
 * 1x1 image of the colour as their source, and each lasts half the transition time. In onApply the
 * incoming overlap fades in over its whole duration and the outgoing one fades out over its whole
 * duration, both covering the full output with no angle or clip.
 */
public class TBlinkWhite extends T {


    /**
     * Used by CREATOR, which fills the state through readFromParcel.
     */
    protected TBlinkWhite() {
    }

    public TBlinkWhite(VisualM overlapIn, VisualM overlapOut) {

        this(overlapIn, overlapOut, 0);
    }


    public TBlinkWhite(VisualM overlapIn, VisualM overlapOut, int nTransTime) {
        // With 0xffffffff all four pixel bytes are 0xff whatever the byte order.
        this(overlapIn, overlapOut, nTransTime, 0xffffffff);
    }

    protected TBlinkWhite(VisualM overlapIn, VisualM overlapOut, int nTransTime, int color) {
        super(overlapIn, overlapOut);

        // The overlaps must exist before setTransitionTime, so its duration split reaches them.
        createOverlapObjects(overlapIn, overlapOut, true);

        setTransitionTime(nTransTime);

        // 1x1 pixel of the given color as image source
        ByteBuffer b = ByteBuffer.allocate(4);
        // Little-endian puts the int's low byte first in the pixel bytes, which matters for any
        // other colour.
        b.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) b).rewind();
        b.putInt(color);
        byte[] bytes = b.array();

        if (getOverlapIn() instanceof ImageObject) {
            ImageObject imageObject = (ImageObject) getOverlapIn();
            imageObject.setMediaSourceBytes(bytes, 1, 1);
        }

        if (getOverlapOut() instanceof ImageObject) {
            ImageObject imageObject = (ImageObject) getOverlapOut();
            imageObject.setMediaSourceBytes(bytes, 1, 1);
        }

        // Run after both sources are set, so the shared id covers both objects.
        setOverlapObjectsSameId();


        setTransitionInputObjectsStatus(overlapIn, overlapOut);
    }

    @Override
    public T clone(VisualM overlapIn, VisualM overlapOut) {
        // Rebuilds with only the current time, so the default colour is used.
        return new TBlinkWhite(overlapIn, overlapOut, m_nTransitionTime);
    }

    @Override
    public boolean onApply(EnhanceVideoEditor videoEditor) {
        Rect showRect = new Rect(0, 0, getWidth(), getHeight());

        getOverlapIn().setAnimationType(VisualM.AnimationType.STATIC);
        // A fade-in equal to the whole duration makes the colour ramp across the first half.
        getOverlapIn().setFadeInOut(getOverlapIn().getDuration(), 0);
        getOverlapIn().setShowRectangle(showRect, null);
        getOverlapIn().setClipRectangle(null, null);
        getOverlapIn().setAngle(0);



        getOverlapOut().setAnimationType(VisualM.AnimationType.STATIC);
        getOverlapOut().setShowRectangle(showRect, null);
        getOverlapOut().setFadeInOut(0, getOverlapOut().getDuration());
        getOverlapOut().setAngle(0);
        getOverlapOut().setClipRectangle(null, null);

        return true;
    }

    @Override
    public void setTransitionTime(int transitionTime) {
        // The halves use the argument before clamping; 1000 gives each image 500.
        m_nTransitionTime = Math.max(transitionTime, 15);

        if (getOverlapIn() instanceof ImageObject) {
            ImageObject imageObject = (ImageObject) getOverlapIn();
            imageObject.setIntrinsicDuration(transitionTime / 2);
        }

        if (getOverlapOut() instanceof ImageObject) {
            ImageObject imageObject = (ImageObject) getOverlapOut();
            imageObject.setIntrinsicDuration(transitionTime / 2);
        }
    }

    public static final Parcelable.Creator<TBlinkWhite> CREATOR = new Parcelable.Creator<TBlinkWhite>() {

        @Override
        public TBlinkWhite createFromParcel(Parcel source) {
            TBlinkWhite t = new TBlinkWhite();
            t.readFromParcel(source);
            return t;
        }

        @Override
        public TBlinkWhite[] newArray(int size) {
            return new TBlinkWhite[size];
        }
    };
}
