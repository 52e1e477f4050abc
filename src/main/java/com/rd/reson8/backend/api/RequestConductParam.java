/*
 * Request naming one ConductList.ConductTypeEnum constant, which Gson sends under the key ad_type
 * alongside the base fields.
 */
package com.rd.reson8.backend.api;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.model.backend.ConductList;

public class RequestConductParam extends RequestParamBase {
    @SerializedName("ad_type")
    private ConductList.ConductTypeEnum type;

    public RequestConductParam(ConductList.ConductTypeEnum type) {
        this.type = type;
    }
}
