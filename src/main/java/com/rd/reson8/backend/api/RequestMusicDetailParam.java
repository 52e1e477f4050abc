/*
 * Request for one music item, sending the given music id under the key mid along with the base
 * fields.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Music detail Param.
 */
@Keep
public class RequestMusicDetailParam extends RequestParamBase {

    @SerializedName("mid")
    private String mid;

    public RequestMusicDetailParam(String musicId) {
        this.mid = musicId;
    }
}
