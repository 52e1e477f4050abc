/*
 * Single-object resource that never uses the local database, so each fetch goes straight to the
 * network. Loading more reuses createCall and processResponse, so it repeats the first request.
 * Because the two-argument superclass constructor starts fetching, the request begins before this
 * class's constructor body runs.
 */
package com.rd.reson8.common.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import com.rd.reson8.http.ApiResponse;

public abstract class NetworkBoundResource<RESULT, REQUEST>
        extends AbstractNetworkBoundResource<RESULT, REQUEST, REQUEST, Resource<RESULT>> {

    public NetworkBoundResource(Context context) {
        super(context, false);
    }

    @Override
    protected RESULT processMoreResponse(REQUEST item) {
        return processResponse(item);
    }

    @NonNull
    @Override
    protected LiveData<ApiResponse<REQUEST>> createMoreCall() {
        return createCall();
    }

    @Override
    protected void postValue(MediatorLiveData<Resource<RESULT>> result, RESULT resultType, Resource.Status status) {
        result.postValue(Resource.status(resultType, status));
    }

    @Override
    protected void postValue(MediatorLiveData<Resource<RESULT>> result, RESULT resultType, ApiResponse apResponse) {
        // The resulting value has FAILED status and takes its code and message from the response.
        result.postValue(ResourceList.<RESULT>error(resultType, apResponse));
    }
}
