/*
 * Common fields sent with every request: a version, the current user's id and token, a device id,
 * the OS name, GPS coordinates, an IP address and a language. The public constructor fills them
 * from ServiceLocator at construction time, so a param built before login carries empty uid and
 * token. The Parcel constructor instead restores them in the order writeToParcel writes them.
 * Subclasses call one of the two constructors and append their own fields.
 */
package com.rd.reson8.backend.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.tcloud.model.UserInfo;

/**
 * Request Param Base Class.
 */
@Keep
public class RequestParamBase implements Parcelable {
    protected int ver = 3;
    private String uid;
    private String token;
    private String machineid;
    private String os = "android";
    @SerializedName("gps_jingdu")
    private String longitude = "0.0";
    @SerializedName("gps_weidu")
    private String latitude = "0.0";
    /**
     * ipAddress keeps this default, because no code here changes it except reading it back from a
     * Parcel.
     */
    @SerializedName("ip_address")
    private String ipAddress = "127.0.0.1";
    @SerializedName("lang")
    private String language = "cn";

    public static final Parcelable.Creator<RequestParamBase> CREATOR = new Parcelable.Creator<RequestParamBase>() {
        @Override
        public RequestParamBase createFromParcel(Parcel source) {
            return new RequestParamBase(source);
        }

        @Override
        public RequestParamBase[] newArray(int size) {
            return new RequestParamBase[size];
        }
    };

    /**
     * The read order must match writeToParcel field for field; a new field has to be added at the
     * same place in both.
     */
    protected RequestParamBase(Parcel in) {
        this.ver = in.readInt();
        this.uid = in.readString();
        this.token = in.readString();
        this.machineid = in.readString();
        this.os = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.ipAddress = in.readString();
        this.language = in.readString();
    }

    public RequestParamBase() {

        UserInfo userInfo = ServiceLocator.getInstance(null).getCurrentUser();
        // uid and token start as empty strings so they are not null when no user is logged in; a
        // logged-in user with a null token keeps the empty token.
        setUid("");
        setToken("");
        //登陆
        if (userInfo != null) {
            setUid(userInfo.getId());
            if (userInfo.getToken() != null) {
                setToken(userInfo.getToken());
            }

            // The language is chosen only for a logged-in user: "en" stays "en" and any other
            // value becomes "cn"; without a user the field default "cn" stands.
            if (ServiceLocator.getInstance(null).getLanguage().equals("en")) {
                setLanguage("en");
            } else {
                setLanguage("cn");
            }

        }
        //位置信息
        double tLong1 = ServiceLocator.getInstance(null).getLongitude();
        double tlong2 = ServiceLocator.getInstance(null).getLatitude();

        // A zero coordinate is sent as "0.0", otherwise in Double.toString form, e.g. 116.39 gives
        // "116.39"; the equality test also catches -0.0, which would otherwise become "-0.0".
        if (tLong1 == 0) {
            this.longitude = "0.0";
        } else {
            this.longitude = Double.toString(tLong1);
        }

        if (tlong2 == 0) {
            this.latitude = "0.0";
        } else {
            this.latitude = Double.toString(tlong2);
        }


        setMachineid(ServiceLocator.getMachineId());
    }

    public double getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMachineid() {
        return machineid;
    }

    public void setMachineid(String machineid) {
        this.machineid = machineid;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ver);
        dest.writeString(this.uid);
        dest.writeString(this.token);
        dest.writeString(this.machineid);
        dest.writeString(this.os);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.ipAddress);
        dest.writeString(this.language);
    }
}
