/*
 * Body for SubmitApi.geUploadAddress: the base request fields plus one type value, written under
 * the JSON key type.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class RequestUploadParam extends RequestParamBase {
    @SerializedName("type")
    private String mtype;

    public RequestUploadParam(String type) {
        this.mtype = type;
    }
}
