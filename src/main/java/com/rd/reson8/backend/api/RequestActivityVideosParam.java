/*
 * Request for the videos of one activity, keeping its own paging keys instead of inheriting
 * RequestPageParam, and adding a last_vid key.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

@Keep
public class RequestActivityVideosParam extends RequestParamBase {
    @SerializedName("id")
    private String id;
    @SerializedName("last_id")
    public final String lastId;

    @SerializedName("last_vid")
    public final String lastVId;

    @SerializedName("last_pos")
    public final int lastPosition;

    @SerializedName("count")
    public final int pageSize;

    public RequestActivityVideosParam(String id, String lastId, int lastPosition, int pageSize) {
        this.id = id;
        // The same lastId feeds both last_id and last_vid, each turned into an empty string when
        // null or empty; id is stored as given.
        this.lastId = TextUtils.isEmpty(lastId) ? "" : lastId;
        this.lastVId = TextUtils.isEmpty(lastId) ? "" : lastId;
        this.lastPosition = lastPosition;
        this.pageSize = pageSize;
    }
}
