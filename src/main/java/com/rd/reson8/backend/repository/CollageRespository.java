/*
 * Declares the collage operations callers observe through LiveData. Paged CRInfo lists come
 * wrapped in ResourceList, while the collage mode and joining return plain ApiResponse results.
 */
package com.rd.reson8.backend.repository;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.rd.reson8.backend.api.crs.RequestCRInfoParam;
import com.rd.reson8.backend.api.crs.RequestCRJoinParam;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.http.ApiResponse;

public interface CollageRespository {
    LiveData<ResourceList<CRInfo>> getList(Context context,int pageSize);

    LiveData<ApiResponse<Object>> getCollageMode();

    LiveData<ApiResponse<Object>> joinCR(RequestCRJoinParam param);

    /**
     * Unlike getList, this takes no Context. The implementation in this document builds its list
     * with a null context and a page size of 1.
     */
    LiveData<ResourceList<CRInfo>> get_collage(RequestCRInfoParam param);

}
