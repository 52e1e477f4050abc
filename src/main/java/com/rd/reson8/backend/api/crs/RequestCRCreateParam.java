/*
 * Builds the body for RelayServerApi.createCR and can travel between Android components as a
 * Parcelable. One constructor prepares a relay and derives mbmax from the invite list. The other
 * prepares a collage from explicit template values. Every numeric value is stored as a string, and
 * parcel reading mirrors writing field for field after the superclass part.
 */
package com.rd.reson8.backend.api.crs;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

@Keep
public class RequestCRCreateParam extends RequsetVideoBase {
    private String type="";
    private String title = "";
    private String desc = "";
    private String notify_uid_list = "";
    private String invite_who = "";

    /**
     * These fields keep "0" for a public relay or when there are no invitees. The collage
     * constructor overwrites all three.
     */
    private String mbid = "0";
    private String mbmax = "0";
    private String mbindex = "0";
    private String mburl = "";
    private String timelimit = "";


    /**
     * 创建联拍param
     *
     * @param isPublic
     * @param title
     * @param desc
     * @param notify_uid_list
     */
    public RequestCRCreateParam(boolean isPublic, String title, String desc, String notify_uid_list, String inviteWho) {
        super();
        this.type = isPublic ? CRType.PUBLIC_RELAY : CRType.PRIVATE_RELAY;
        this.title = title;
        this.desc = desc;
        this.notify_uid_list = notify_uid_list;
        this.invite_who = inviteWho;
        // Only a private relay with invitees gets a slot count, equal to the number of
        // comma-separated ids plus one. For example, "a,b,c" gives mbmax "4". String.split drops
        // trailing empty parts, so "a,b," counts two ids and gives "3".
        if (type.equals(CRType.PRIVATE_RELAY) &&!TextUtils.isEmpty(invite_who)) {

            if (invite_who.contains(",")) {
                String[] ids = invite_who.split(",");
                mbmax = Integer.toString(ids.length + 1);
            } else {
                // A single id with no comma yields two slots.
                mbmax = Integer.toString(2);
            }

        }

    }

    /**
     * 创建合拍param
     *
     * @param isPublic
     * @param title
     * @param desc
     * @param notify_uid_list
     */
    public RequestCRCreateParam(boolean isPublic,
                                String title,
                                String desc,
                                String notify_uid_list,
                                String inviteWho,
                                int mbid,
                                String mburl,
                                int collageMax,
                                int hosterBindex,
                                int timelimit) {
        super();

        // The collage type depends on isPublic alone. invite_who is stored here but does not feed
        // mbmax; collageMax is sent exactly as passed.
        this.type = isPublic ? CRType.PUBLIC_COLLAGE : CRType.PRIVATE_COLLAGE;
        this.title = title;
        this.desc = desc;
        this.notify_uid_list = notify_uid_list;
        this.invite_who = inviteWho;
        this.mbid = Integer.toString(mbid);
        this.mbmax = Integer.toString(collageMax);
        this.mbindex=Integer.toString(hosterBindex);
        this.mburl = mburl;


        this.timelimit=Integer.toString(timelimit);
    }

    /**
     * Splits invite_who on commas. It returns null, not an empty array, when invite_who is empty,
     * so callers must null-check. A value without a comma yields a one-element array.
     */
    public String[] getInviteWho() {
        String[] ids = null;
        if (!TextUtils.isEmpty(invite_who)) {
            if (invite_who.contains(",")) {
                ids = invite_who.split(",");
            } else {
                ids = new String[]{invite_who};
            }
        }
        return ids;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, after the superclass state.
     * Reordering either side would shift every later field into the wrong variable.
     */
    protected RequestCRCreateParam(Parcel in) {
        super(in);
        type = in.readString();
        title = in.readString();
        desc = in.readString();
        notify_uid_list = in.readString();
        invite_who=in.readString();
        mbid=(in.readString());
        mbmax=(in.readString());
        mbindex=(in.readString());
        mburl=(in.readString());
        timelimit=(in.readString());

    }

    public static final Parcelable.Creator<RequestCRCreateParam> CREATOR = new Parcelable.Creator<RequestCRCreateParam>() {
        @Override
        public RequestCRCreateParam createFromParcel(Parcel in) {
            return new RequestCRCreateParam(in);
        }

        @Override
        public RequestCRCreateParam[] newArray(int size) {
            return new RequestCRCreateParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(notify_uid_list);
        dest.writeString(invite_who);
        dest.writeString(mbid);
        dest.writeString(mbmax);
        dest.writeString(mbindex);
        dest.writeString(mburl);
        dest.writeString(timelimit);
    }
}
