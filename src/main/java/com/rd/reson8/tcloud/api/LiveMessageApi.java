/*
 * Retrofit endpoints for live rooms. Each method POSTs its argument as the request body to a
 * relative PHP path and returns LiveData that delivers the ApiResponse when the call completes, so
 * callers observe the result rather than block.
 */
package com.rd.reson8.tcloud.api;

import android.arch.lifecycle.LiveData;

import com.rd.reson8.backend.api.RequestParamBase;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.http.ApiResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LiveMessageApi {
    @POST("create_and_get_live.php")
    LiveData<ApiResponse<VideoDetailList>> createLiveRoom(@Body RequestLiveParam request);

    @POST("get_live_list.php")
    LiveData<ApiResponse<VideoDetailList>> getLiveRoomList(@Body RequestParamBase request);


    @POST("close_live.php")
    LiveData<ApiResponse<Object>> closeLiveRoom(@Body RequestLiveParam request);


    @POST("get_signature.php")
    LiveData<ApiResponse<Object>> getSignature(@Body RequestBody request);
}
