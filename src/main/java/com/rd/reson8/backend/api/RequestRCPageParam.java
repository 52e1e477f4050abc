/*
 * Paged request that adds a VideoTypeEnum, sent by Gson under the key vtype, to the
 * RequestPageParam paging fields.
 */
package com.rd.reson8.backend.api;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.model.backend.VideoTypeEnum;

public class RequestRCPageParam extends RequestPageParam {
    @SerializedName("vtype")
    private VideoTypeEnum mTypeEnum;

    public RequestRCPageParam(VideoTypeEnum typeEnum, String lastId, int lastPosition, int pageSize) {
        super(lastId, lastPosition, pageSize);
        this.mTypeEnum = typeEnum;
    }
}
