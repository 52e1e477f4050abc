/*
 * Request body for loading more entries of one model page: the paging fields from RequestPageParam
 * plus the page id and a load type, both passed through unchanged.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;

@Keep
public class ModelPageMoreParam extends RequestPageParam {
    private String modelpage_id;
    private String load_type;

    public ModelPageMoreParam(String mLastId, int lastPosition, int pageSize, String modelpage_id, String load_type) {
        super(mLastId, lastPosition, pageSize);
        this.modelpage_id = modelpage_id;
        this.load_type = load_type;
    }
}
