/*
 * Wraps a list of account identifiers that Gson writes as the JSON array To_Account. It does not
 * extend RequestParamBase, so no base fields are sent.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class RequestUserStateParam {
    @SerializedName("To_Account")
    private List<String> accounts;

    public RequestUserStateParam(List<String> accounts) {
        this.accounts = accounts;
    }
}
