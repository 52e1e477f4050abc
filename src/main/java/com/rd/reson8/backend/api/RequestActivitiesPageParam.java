/*
 * Paged request for activities that adds a type field, "star" or "normal", chosen by a boolean at
 * construction, and extends RequestPageParam's parceling to carry it.
 */
package com.rd.reson8.backend.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * RequestActivitiesPageParam.
 */
@Keep
public class RequestActivitiesPageParam extends RequestPageParam {

    /**
     * Parcel unpacking looks up the CREATOR of the concrete class, so this one is needed to get a
     * RequestActivitiesPageParam back rather than its parent type.
     */
    public static final Parcelable.Creator<RequestActivitiesPageParam> CREATOR = new Parcelable.Creator<RequestActivitiesPageParam>() {
        @Override
        public RequestActivitiesPageParam createFromParcel(Parcel source) {
            return new RequestActivitiesPageParam(source);
        }

        @Override
        public RequestActivitiesPageParam[] newArray(int size) {
            return new RequestActivitiesPageParam[size];
        }
    };

    @SerializedName("type")
    private String type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // type is written after every parent field, and the Parcel constructor reads it back at
        // that same position.
        dest.writeString(this.type);
    }

    public RequestActivitiesPageParam(boolean star, String lastId, int lastPosition, int pageSize) {
        super(lastId, lastPosition, pageSize);
        if (star) {
            type = "star";
        } else {
            type = "normal";
        }

    }

    protected RequestActivitiesPageParam(Parcel in) {
        super(in);
        this.type = in.readString();
    }
}
