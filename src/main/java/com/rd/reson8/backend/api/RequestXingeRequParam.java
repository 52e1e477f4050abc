/*
 * Paging body for ServerApi.getMusicList that adds a public type field to RequestPageParam's
 * paging values.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;

@Keep
public class RequestXingeRequParam extends RequestPageParam {
    public String type;

    public RequestXingeRequParam(String type, int last_pos, int count, String last_id) {
        // The arguments are reordered here: the superclass takes last_id first, then last_pos and
        // count.
        super(last_id, last_pos, count);
        this.type=type;
    }
}
