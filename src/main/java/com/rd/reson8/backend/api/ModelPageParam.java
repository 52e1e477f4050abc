/*
 * Request body naming a model page by id, with count fixed at 2 for every request.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;

@Keep
public class ModelPageParam extends RequestParamBase {
    private String modelpage_id;
    private int count = 2;

    public ModelPageParam(String modelpage_id) {
        this.modelpage_id = modelpage_id;
    }
}
