/*
 * Paged request for the videos tied to one music item, adding a public id field sent under the key
 * id.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class RequestMusicVideosParam extends RequestPageParam {

    @SerializedName("id")
    public String id;


    public RequestMusicVideosParam(String id,String lastId, int lastPosition, int pageSize) {
        super(lastId, lastPosition, pageSize);
        this.id = id;
    }
}
