/*
 * Base for paged requests: adds the last seen id, the last position and the page size, sent as
 * last_id, last_pos and count, and carries them through a Parcel after the RequestParamBase
 * fields.
 */
package com.rd.reson8.backend.api;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Request Page Param with uid and token.
 */
@SuppressLint("ParcelCreator")
@Keep
public class RequestPageParam extends RequestParamBase {

    public static final Parcelable.Creator<RequestPageParam> CREATOR = new Parcelable.Creator<RequestPageParam>() {
        @Override
        public RequestPageParam createFromParcel(Parcel source) {
            return new RequestPageParam(source);
        }

        @Override
        public RequestPageParam[] newArray(int size) {
            return new RequestPageParam[size];
        }
    };

    @SerializedName("last_id")
    public final String lastId;

    @SerializedName("last_pos")
    public final int lastPosition;

    @SerializedName("count")
    public final int pageSize;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first and these three follow, matching the read order of the Parcel
        // constructor; subclasses append their own fields after these.
        super.writeToParcel(dest, flags);
        dest.writeString(this.lastId);
        dest.writeInt(this.lastPosition);
        dest.writeInt(this.pageSize);
    }

    public RequestPageParam(String lastId, int lastPosition, int pageSize) {
        // A null or empty lastId becomes "", e.g. a first-page request passing null still sends
        // last_id as an empty string.
        this.lastId = TextUtils.isEmpty(lastId) ? "" : lastId;
        this.lastPosition = lastPosition;
        this.pageSize = pageSize;
    }

    protected RequestPageParam(Parcel in) {
        super(in);
        // Values read from a Parcel are taken as written; they were already normalized when first
        // constructed.
        this.lastId = in.readString();
        this.lastPosition = in.readInt();
        this.pageSize = in.readInt();

    }
}
