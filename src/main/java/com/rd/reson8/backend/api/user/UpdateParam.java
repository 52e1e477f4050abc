/*
 * Builds the request body for a user update as one nested info object, which callers fill through
 * getUpdateUserInfo. Each Java field is written under the JSON key in its SerializedName, and that
 * key differs from the field name. Renaming a field therefore leaves the request unchanged, while
 * editing an annotation changes the key that is sent.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestParamBase;

/**
 * Body for update_user.php: the fields of "info" that are not null (birthday: not 0) are changed.
 */
@Keep
public class UpdateParam extends RequestParamBase {

    /**
     * Created together with the param and has no setter, so callers set values on the object that
     * getUpdateUserInfo returns.
     */
    private UpdateUserInfo info = new UpdateUserInfo();

    public UpdateParam() {
    }

    public UpdateUserInfo getUpdateUserInfo() {
        return info;
    }

    /**
     * Kept through code shrinking along with the outer class, since its fields are reached by
     * reflection through their annotations.
     */
    @Keep
    public static class UpdateUserInfo {
        @SerializedName("nicheng")
        private String nickname;
        @SerializedName("qianming_text")
        private String sign;
        @SerializedName("sex")
        private String sex;
        @SerializedName("nianlingduan")
        private String ageRang;
        @SerializedName("xingzuo")
        private String constellation;
        @SerializedName("aihao")
        private String hobby;
        /**
         * yyyymmdd, 0 = not set
         */
        @SerializedName("birthday")
        private int birthday;
        @SerializedName("headpic")
        private String avater;
        @SerializedName("mobile")
        private String mobile;
        /**
         * The three thirdid_N_otherinfo fields follow one pattern and use their JSON key as their
         * Java name. Like the other String fields, each is left out of the request while null
         * under Gson's default settings.
         */
        @SerializedName("thirdid_1_otherinfo")
        private String thirdid_1_otherinfo;
        @SerializedName("thirdid_2_otherinfo")
        private String thirdid_2_otherinfo;
        @SerializedName("thirdid_3_otherinfo")
        private String thirdid_3_otherinfo;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAgeRang() {
            return ageRang;
        }

        public void setAgeRang(String ageRang) {
            this.ageRang = ageRang;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getHobby() {
            return hobby;
        }

        public void setHobby(String hobby) {
            this.hobby = hobby;
        }

        public int getBirthday() {
            return birthday;
        }

        /**
         * Being a primitive, birthday is always written, even when it is 0, unlike the String
         * fields, which Gson's default settings leave out while null.
         */
        public void setBirthday(int birthday) {
            this.birthday = birthday;
        }

        public String getAvater() {
            return avater;
        }

        public void setAvater(String avater) {
            this.avater = avater;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getThirdid_1_otherinfo() {
            return thirdid_1_otherinfo;
        }

        public void setThirdid_1_otherinfo(String thirdid_1_otherinfo) {
            this.thirdid_1_otherinfo = thirdid_1_otherinfo;
        }

        public String getThirdid_2_otherinfo() {
            return thirdid_2_otherinfo;
        }

        public void setThirdid_2_otherinfo(String thirdid_2_otherinfo) {
            this.thirdid_2_otherinfo = thirdid_2_otherinfo;
        }

        public String getThirdid_3_otherinfo() {
            return thirdid_3_otherinfo;
        }

        public void setThirdid_3_otherinfo(String thirdid_3_otherinfo) {
            this.thirdid_3_otherinfo = thirdid_3_otherinfo;
        }
    }
}
