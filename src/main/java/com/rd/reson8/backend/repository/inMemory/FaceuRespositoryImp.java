/*
 * Implements FaceuRespository by forwarding getFaceuList to FaceuServerApi with a new
 * RequestParamBase.
 */
package com.rd.reson8.backend.repository.inMemory;

import android.arch.lifecycle.LiveData;

import com.rd.reson8.backend.api.RequestParamBase;
import com.rd.reson8.backend.api.crs.FaceuServerApi;
import com.rd.reson8.backend.repository.FaceuRespository;
import com.rd.reson8.http.ApiResponse;

import java.util.concurrent.Executor;

public class FaceuRespositoryImp implements FaceuRespository {
    private Executor mDiskIO;
    private FaceuServerApi mServerApi;
    public FaceuRespositoryImp (Executor disk_io, FaceuServerApi serverApi){
        mDiskIO = disk_io;
        mServerApi = serverApi;
    }

    @Override
    public LiveData<ApiResponse<Object>> getFaceuList() {
        // A new RequestParamBase is built for each call, and the server's LiveData is returned as
        // is, without wrapping it in a Resource.
        return mServerApi.getFaceuList(new RequestParamBase());
    }
}
