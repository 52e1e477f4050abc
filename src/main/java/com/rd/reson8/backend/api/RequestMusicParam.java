/*
 * Paged request for one music class sent as class_id; the constructor takes (id, last_pos, count,
 * last_id) and reorders them for the parent.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;

@Keep
public class RequestMusicParam extends RequestPageParam {

    private String class_id;

    public RequestMusicParam(String id, int last_pos, int count, String last_id) {
        super(last_id, last_pos, count);
        this.class_id = id;
    }


}
