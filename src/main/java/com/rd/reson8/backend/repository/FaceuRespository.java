/*
 * Declares one call that fetches the Faceu list as a raw ApiResponse.
 */
package com.rd.reson8.backend.repository;

import android.arch.lifecycle.LiveData;

import com.rd.reson8.http.ApiResponse;

public interface FaceuRespository {
    LiveData<ApiResponse<Object>> getFaceuList();
}
