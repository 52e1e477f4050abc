/*
 * Parcelable holder for one interest: an id, a name and two meizi fields, all read-only through
 * getters. Parcelling writes and reads the four strings in one fixed order.
 */
package com.rd.reson8.tcloud.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/**
 * 兴趣 (get_interest_list.php)；meizi1/meizi2 为图片地址
 */
@Keep
public class Hobby implements Parcelable {

    private String interest_id;
    private String interest_name;
    private String interest_meizi1;
    private String interest_meizi2;

    public String getInterest_id() {
        return interest_id;
    }

    public String getInterest_name() {
        return interest_name;
    }

    public String getInterest_meizi1() {
        return interest_meizi1;
    }

    public String getInterest_meizi2() {
        return interest_meizi2;
    }    protected Hobby(Parcel in) {
        // The read order must match writeToParcel exactly (id, name, meizi1, meizi2); changing one
        // side alone shifts every field on unparcelling.
        interest_id = in.readString();
        interest_name = in.readString();
        interest_meizi1 = in.readString();
        interest_meizi2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(interest_id);
        dest.writeString(interest_name);
        dest.writeString(interest_meizi1);
        dest.writeString(interest_meizi2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Hobby> CREATOR = new Creator<Hobby>() {
        @Override
        public Hobby createFromParcel(Parcel in) {
            return new Hobby(in);
        }

        @Override
        public Hobby[] newArray(int size) {
            return new Hobby[size];
        }
    };
}
