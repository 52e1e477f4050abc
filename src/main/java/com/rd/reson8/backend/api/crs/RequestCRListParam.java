/*
 * Paging body for ServerApi.getCompletedCRList. It adds a type value, written under the key type,
 * to RequestPageParam's last id, position and page size.
 */
package com.rd.reson8.backend.api.crs;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestPageParam;

@Keep
public class RequestCRListParam extends RequestPageParam {
    @SerializedName("type")
    private String type;


    public RequestCRListParam(String type, String lastId, int lastPosition, int pageSize) {
        super(lastId, lastPosition, pageSize);
        this.type = type;
    }
}
