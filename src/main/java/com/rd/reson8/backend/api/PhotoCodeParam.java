/*
 * Two-field request body sent as value and returntype; it does not extend RequestParamBase, so it
 * carries no uid, token or location.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PhotoCodeParam {
    @SerializedName("value")
    private String value;

    @SerializedName("returntype")
    private int returntype;

    public PhotoCodeParam(String phoneNum, int type) {
        this.value = phoneNum;
        this.returntype = type;
    }
}
