/*
 * Holds an ad-schedule response as a list of Item records, each with the same keys as BannerBean
 * but with every value kept as a String. Dadian is a separate flat record that describes two ad
 * slots side by side by suffixing each key with _1 or _2. It implements Parcelable so it can be
 * passed between Android components, and its fields travel through the Parcel in one fixed order.
 * ConductTypeEnum names three kinds of conduct listing. The outer list is reached only through
 * getItem and setItem.
 */
package com.rd.reson8.backend.model.backend;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.List;

/**
 * 导播接口
 */
@Keep
public class ConductList {

    /**
     * May be null when the response carries no item key, and getItem returns it as is without
     * substituting an empty list.
     */
    private List<Item> item;

    /**
     * type : open
     * ad_id_1 : 27
     * ad_src_url_1 : /view/img/ad/2015/01/Wise.gif
     * ad_dest_url_1 : http://www.baidu.com/mindex.html
     * ad_width_1 : 940
     * ad_height_1 : 618
     * pos_1 : 0
     * start_time_1 : 0
     * keep_time_1 : 2
     * ad_id_2 : 21
     * ad_src_url_2 : /view/img/ad/2015/01/f3_bg.png
     * ad_dest_url_2 : http://www.baidu.com/mindex.html
     * ad_width_2 : 850
     * ad_height_2 : 557
     * pos_2 : 0
     * start_time_2 : 2
     * keep_time_2 : 3
     */
    @Keep
    public static class Dadian implements Parcelable {
        /**
         * Every value is a String even where the sample above shows numbers, so widths, positions
         * and times must be parsed by whoever uses them, and a non-numeric value fails there
         * rather than here.
         */
        private String type;
        private String ad_id_1;
        private String ad_src_url_1;
        private String ad_dest_url_1;
        private String ad_width_1;
        private String ad_height_1;
        private String pos_1;
        private String start_time_1;
        private String keep_time_1;

        /**
         * The second slot repeats the first slot's eight keys with a _2 suffix; there is no list,
         * so a third slot would need new fields, accessors and Parcel steps.
         */
        private String ad_id_2;
        private String ad_src_url_2;
        private String ad_dest_url_2;
        private String ad_width_2;
        private String ad_height_2;
        private String pos_2;
        private String start_time_2;
        private String keep_time_2;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAd_id_1() {
            return ad_id_1;
        }

        public void setAd_id_1(String ad_id_1) {
            this.ad_id_1 = ad_id_1;
        }

        public String getAd_src_url_1() {
            return ad_src_url_1;
        }

        public void setAd_src_url_1(String ad_src_url_1) {
            this.ad_src_url_1 = ad_src_url_1;
        }

        public String getAd_dest_url_1() {
            return ad_dest_url_1;
        }

        public void setAd_dest_url_1(String ad_dest_url_1) {
            this.ad_dest_url_1 = ad_dest_url_1;
        }

        public String getAd_width_1() {
            return ad_width_1;
        }

        public void setAd_width_1(String ad_width_1) {
            this.ad_width_1 = ad_width_1;
        }

        public String getAd_height_1() {
            return ad_height_1;
        }

        public void setAd_height_1(String ad_height_1) {
            this.ad_height_1 = ad_height_1;
        }

        public String getPos_1() {
            return pos_1;
        }

        public void setPos_1(String pos_1) {
            this.pos_1 = pos_1;
        }

        public String getStart_time_1() {
            return start_time_1;
        }

        public void setStart_time_1(String start_time_1) {
            this.start_time_1 = start_time_1;
        }

        public String getKeep_time_1() {
            return keep_time_1;
        }

        public void setKeep_time_1(String keep_time_1) {
            this.keep_time_1 = keep_time_1;
        }

        public String getAd_id_2() {
            return ad_id_2;
        }

        public void setAd_id_2(String ad_id_2) {
            this.ad_id_2 = ad_id_2;
        }

        public String getAd_src_url_2() {
            return ad_src_url_2;
        }

        public void setAd_src_url_2(String ad_src_url_2) {
            this.ad_src_url_2 = ad_src_url_2;
        }

        public String getAd_dest_url_2() {
            return ad_dest_url_2;
        }

        public void setAd_dest_url_2(String ad_dest_url_2) {
            this.ad_dest_url_2 = ad_dest_url_2;
        }

        public String getAd_width_2() {
            return ad_width_2;
        }

        public void setAd_width_2(String ad_width_2) {
            this.ad_width_2 = ad_width_2;
        }

        public String getAd_height_2() {
            return ad_height_2;
        }

        public void setAd_height_2(String ad_height_2) {
            this.ad_height_2 = ad_height_2;
        }

        public String getPos_2() {
            return pos_2;
        }

        public void setPos_2(String pos_2) {
            this.pos_2 = pos_2;
        }

        public String getStart_time_2() {
            return start_time_2;
        }

        public void setStart_time_2(String start_time_2) {
            this.start_time_2 = start_time_2;
        }

        public String getKeep_time_2() {
            return keep_time_2;
        }

        public void setKeep_time_2(String keep_time_2) {
            this.keep_time_2 = keep_time_2;
        }

        /**
         * Returns 0 because no field holds a file descriptor, which is the only flag this method
         * reports.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all seventeen fields in declaration order; the Parcel constructor reads them back
         * in exactly this order, so adding, removing or reordering a field here without the same
         * change there shifts every later value into the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.ad_id_1);
            dest.writeString(this.ad_src_url_1);
            dest.writeString(this.ad_dest_url_1);
            dest.writeString(this.ad_width_1);
            dest.writeString(this.ad_height_1);
            dest.writeString(this.pos_1);
            dest.writeString(this.start_time_1);
            dest.writeString(this.keep_time_1);
            dest.writeString(this.ad_id_2);
            dest.writeString(this.ad_src_url_2);
            dest.writeString(this.ad_dest_url_2);
            dest.writeString(this.ad_width_2);
            dest.writeString(this.ad_height_2);
            dest.writeString(this.pos_2);
            dest.writeString(this.start_time_2);
            dest.writeString(this.keep_time_2);
        }

        /**
         * Leaves every field null until the setters fill them.
         */
        public Dadian() {
        }

        /**
         * Reads the fields in the same sequence writeToParcel wrote them; a field written as null
         * comes back as null, because writeString and readString carry nulls.
         */
        protected Dadian(Parcel in) {
            this.type = in.readString();
            this.ad_id_1 = in.readString();
            this.ad_src_url_1 = in.readString();
            this.ad_dest_url_1 = in.readString();
            this.ad_width_1 = in.readString();
            this.ad_height_1 = in.readString();
            this.pos_1 = in.readString();
            this.start_time_1 = in.readString();
            this.keep_time_1 = in.readString();
            this.ad_id_2 = in.readString();
            this.ad_src_url_2 = in.readString();
            this.ad_dest_url_2 = in.readString();
            this.ad_width_2 = in.readString();
            this.ad_height_2 = in.readString();
            this.pos_2 = in.readString();
            this.start_time_2 = in.readString();
            this.keep_time_2 = in.readString();
        }

        /**
         * Required by the Parcelable contract: Android looks up this static field by name to
         * rebuild Dadian objects, so it must stay public static final and named CREATOR.
         */
        public static final Parcelable.Creator<Dadian> CREATOR = new Parcelable.Creator<Dadian>() {
            @Override
            public Dadian createFromParcel(Parcel source) {
                return new Dadian(source);
            }

            @Override
            public Dadian[] newArray(int size) {
                // Allocates an array of the requested size with null entries, used when a Parcel
                // holds an array of Dadian.
                return new Dadian[size];
            }
        };
    }

    /**
     * One conduct entry with the same keys as BannerBean, but ad_day_start, ad_day_end, ad_width,
     * ad_height and the hour bounds are Strings here where BannerBean uses long and int, so values
     * are not interchangeable without parsing.
     */
    @Keep
    public static class Item {
        /**
         * Fields are listed alphabetically, unlike the accessors below; the order has no effect
         * here, since Item is not written to a Parcel.
         */
        private String ad_day_end;
        private String ad_day_start;
        private String ad_file;
        private String ad_height;
        private String ad_hour_end;
        private String ad_hour_start;
        private String ad_id;
        private String ad_link;
        private String ad_text;
        private String ad_type;
        private String ad_week;
        private String ad_width;

        public String getAd_id() {
            return ad_id;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public String getAd_type() {
            return ad_type;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public String getAd_text() {
            return ad_text;
        }

        public void setAd_text(String ad_text) {
            this.ad_text = ad_text;
        }

        public String getAd_link() {
            return ad_link;
        }

        public void setAd_link(String ad_link) {
            this.ad_link = ad_link;
        }

        public String getAd_width() {
            return ad_width;
        }

        public void setAd_width(String ad_width) {
            this.ad_width = ad_width;
        }

        public String getAd_height() {
            return ad_height;
        }

        public void setAd_height(String ad_height) {
            this.ad_height = ad_height;
        }

        public String getAd_day_start() {
            return ad_day_start;
        }

        public void setAd_day_start(String ad_day_start) {
            this.ad_day_start = ad_day_start;
        }

        public String getAd_day_end() {
            return ad_day_end;
        }

        public void setAd_day_end(String ad_day_end) {
            this.ad_day_end = ad_day_end;
        }

        public String getAd_week() {
            return ad_week;
        }

        public void setAd_week(String ad_week) {
            this.ad_week = ad_week;
        }

        public String getAd_hour_start() {
            return ad_hour_start;
        }

        public void setAd_hour_start(String ad_hour_start) {
            this.ad_hour_start = ad_hour_start;
        }

        public String getAd_hour_end() {
            return ad_hour_end;
        }

        public void setAd_hour_end(String ad_hour_end) {
            this.ad_hour_end = ad_hour_end;
        }

        public String getAd_file() {
            return ad_file;
        }

        public void setAd_file(String ad_file) {
            this.ad_file = ad_file;
        }
    }

    /**
     * Plain constants with lower-case names like the type value in the Dadian sample; Dadian keeps
     * type as a String, so converting between the two is left to callers.
     */
    public enum ConductTypeEnum{
        open, //开屏
        discover, // 发现导播
        all, // 列表导播
    }

    /**
     * Returns the live list itself, so changes made by the caller alter this object.
     */
    public List<Item> getItem() {
        return item;
    }

    /**
     * Stores the given list by reference; null is accepted and makes getItem return null.
     */
    public void setItem(List<Item> item) {
        this.item = item;
    }

}
