/*
 * Request body for the live-room calls, serialized by Gson under the JSON keys given in
 * SerializedName. One constructor fills only vid and the other fills title, cover and webp. Null
 * arguments become empty strings, and conver is copied from cover so both keys carry the same
 * value.
 */
package com.rd.reson8.tcloud.api;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class RequestLiveParam extends RequestParamBase {
    @SerializedName(value = "vid")
    private String liveId;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "cover")
    private String cover;

    @SerializedName(value = "conver")
    private String conver;

    @SerializedName(value = "webp")
    private String webp;

    public RequestLiveParam(String liveId) {
        this.liveId = liveId == null ? "" : liveId;
    }

    public RequestLiveParam(String title, String cover, String webp) {
        this.title = title == null ? "" : title;
        this.cover = cover == null ? "" : cover;
        this.conver = this.cover;
        this.webp = webp == null ? "" : webp;
    }
}
