/*
 * Pairs an integer id with a RectF region and passes them across a Parcel. writeToParcel writes
 * the id and then the rect, and the Parcel constructor reads them back in that same order. The
 * no-argument constructor leaves the id at 0 and the rect null.
 */
package com.rd.reson8.shoot.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class IMixInfo implements Parcelable {
    private int bId = 0;
    /**
     * May be null; writeParcelable writes a null marker and readParcelable then returns null.
     */
    private RectF mRectF;

    public IMixInfo(int id, RectF rectF) {
        this.bId = id;
        mRectF = rectF;
    }

    public int getId() {
        return bId;
    }

    public RectF getRectF() {
        return mRectF;
    }

    @Override
    public String toString() {
        return "IMixInfo{" +
                "bId=" + bId +
                ", mRectF=" + mRectF +
                '}';
    }

    public IMixInfo() {
    }

    protected IMixInfo(Parcel in) {
        this.bId = in.readInt();
        // RectF's class loader is passed so the framework can recreate the rect from the parcel.
        this.mRectF = in.readParcelable(RectF.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bId);
        dest.writeParcelable(this.mRectF, flags);
    }

    public static final Parcelable.Creator<IMixInfo> CREATOR = new Parcelable.Creator<IMixInfo>() {
        @Override
        public IMixInfo createFromParcel(Parcel source) {
            return new IMixInfo(source);
        }

        @Override
        public IMixInfo[] newArray(int size) {
            return new IMixInfo[size];
        }
    };
}
