/*
 * Request body for ServerApi.updateApk. It declares no fields beyond those of RequestParamBase.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;

@Keep
public class UpdateParam extends RequestParamBase {


    public UpdateParam(String ver) {
    }

}
