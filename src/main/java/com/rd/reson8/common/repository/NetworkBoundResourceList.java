/*
 * Paged list loader whose later pages use the same call and parsing as the first page. Both
 * overrides are final, so subclasses supply only createCall and onProcessResponse.
 */
package com.rd.reson8.common.repository;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import com.rd.reson8.http.ApiResponse;

import java.util.List;

public abstract class NetworkBoundResourceList<RESULT, REQUEST>
        extends NBTwoParamsResourceList<RESULT, REQUEST, REQUEST> {

    public NetworkBoundResourceList(Context context, int pageSize) {
        super(context, pageSize);
    }

    @Override
    protected final List<RESULT> onProcessMoreResponse(REQUEST item) {
        return onProcessResponse(item);
    }

    @NonNull
    @Override
    protected final LiveData<ApiResponse<REQUEST>> createMoreCall() {
        return createCall();
    }

}
