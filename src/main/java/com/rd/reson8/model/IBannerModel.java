/*
 * Holds a banner's model id and type string so they can cross Android component boundaries as a
 * Parcelable. The Parcel constructor reads the two strings in the order writeToParcel writes them,
 * id then type, so the two methods must change together.
 */
package com.rd.reson8.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IBannerModel implements Parcelable {
    private String mModelId;
    private String mType;

    public IBannerModel(String modelId, String type) {
        mModelId = modelId;
        mType = type;
    }

    /**
     * Used only by CREATOR; it reads the fields in the order writeToParcel wrote them.
     */
    protected IBannerModel(Parcel in) {
        mModelId = in.readString();
        mType = in.readString();
    }

    public static final Creator<IBannerModel> CREATOR = new Creator<IBannerModel>() {
        @Override
        public IBannerModel createFromParcel(Parcel in) {
            return new IBannerModel(in);
        }

        @Override
        public IBannerModel[] newArray(int size) {
            return new IBannerModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mModelId);
        dest.writeString(mType);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getModelId() {
        return mModelId;
    }

    public String getType() {
        return mType;
    }
}
