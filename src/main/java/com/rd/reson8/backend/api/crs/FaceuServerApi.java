/*
 * Single Retrofit endpoint that posts the base request body and returns the reply as an untyped
 * Object inside an ApiResponse.
 */
package com.rd.reson8.backend.api.crs;

import android.arch.lifecycle.LiveData;

import com.rd.reson8.backend.api.RequestParamBase;
import com.rd.reson8.http.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FaceuServerApi {
    /**
     * 获取萌拍模板
     */
    @POST("get_faceu_list.php")
    LiveData<ApiResponse<Object>> getFaceuList(@Body RequestParamBase apiRequestParam);


}
