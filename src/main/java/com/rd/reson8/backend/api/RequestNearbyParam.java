/*
 * Request for nearby content by offset and size, sent as start_pos and count, using only the base
 * fields without RequestPageParam's last_id paging.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class RequestNearbyParam extends RequestParamBase {

    @SerializedName("start_pos")
    private int startPos;
    @SerializedName("count")
    private int count;

    public RequestNearbyParam(int startPos, int count) {
        this.startPos = startPos;
        this.count = count;
    }

}
