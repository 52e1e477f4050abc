/*
 * Body for RelayServerApi.user_close_collage_relay, holding only the gid of the item to close next
 * to the base fields.
 */
package com.rd.reson8.backend.api.crs;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;

import com.rd.reson8.backend.api.RequestParamBase;

@SuppressLint("ParcelCreator")
@Keep
public class RequestCRColseParam extends RequestParamBase {
    private String gid = "";

    public RequestCRColseParam(String gid) {
        this.gid = gid;
    }
}
