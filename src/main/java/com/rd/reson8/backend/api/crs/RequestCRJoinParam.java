/*
 * Body for CollageServerApi.joinCR that is also Parcelable. It names the item to join by join_id
 * and always uses a fixed title. One constructor sets status and mbindex explicitly; the other
 * sets status to 2 and leaves mbindex at 0.
 */
package com.rd.reson8.backend.api.crs;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class RequestCRJoinParam extends RequsetVideoBase {
    private int status = 1;
    private String join_id;
    private String title = "加入";
    private String mbid = "";
    private int mbindex;
    private String mbmax = "";


    public RequestCRJoinParam(String video_id, int mbindex, int status) {
        super();

        this.join_id = video_id;
        this.mbindex = mbindex;
        this.status = status;
        this.title = "加入";
    }

    /**
     * mbid and mbmax stay empty strings with this constructor.
     */
    public RequestCRJoinParam(String video_id) {
        super();

        this.join_id = video_id;
        this.title = "加入";
        status = 2;
    }

    /**
     * Field order must match writeToParcel after the superclass part, using readInt for the two
     * int fields.
     */
    protected RequestCRJoinParam(Parcel in) {
        super(in);
        status = in.readInt();
        join_id = in.readString();
        title = in.readString();
        mbid = in.readString();
        mbindex = in.readInt();
        mbmax = in.readString();
    }

    public static final Parcelable.Creator<RequestCRJoinParam> CREATOR = new Parcelable.Creator<RequestCRJoinParam>() {
        @Override
        public RequestCRJoinParam createFromParcel(Parcel in) {
            return new RequestCRJoinParam(in);
        }

        @Override
        public RequestCRJoinParam[] newArray(int size) {
            return new RequestCRJoinParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(status);
        dest.writeString(join_id);
        dest.writeString(title);
        dest.writeString(mbid);
        dest.writeInt(mbindex);
        dest.writeString(mbmax);
    }
}
