package com.rd.reson8.backend.api.crs;

import android.support.annotation.Keep;

import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class RequestCRInfoParam extends RequestParamBase {
    private String gid;

    /**
     * The vid argument is sent under the key gid.
     */
    public RequestCRInfoParam(String vid) {
        this.gid = vid;
    }

}
