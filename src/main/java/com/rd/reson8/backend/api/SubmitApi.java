/*
 * Retrofit endpoints for report reasons, submitting a report, fetching an upload address and
 * blacklisting a user. Each posts its parameter object as the body and returns LiveData of an
 * ApiResponse.
 */
package com.rd.reson8.backend.api;

import android.arch.lifecycle.LiveData;

import com.rd.reson8.backend.api.user.RequestShieldParam;
import com.rd.reson8.backend.model.backend.ReportReasonList;
import com.rd.reson8.http.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * report and user_add_blacklist return the reply as a String. geUploadAddress returns an untyped
 * Object that the caller must interpret.
 */
public interface SubmitApi {
    /**
     * 举报列表
     */
    @POST("report_list.php")
    LiveData<ApiResponse<ReportReasonList>> getReportList(@Body RequestParamBase paramBase);

    /**
     * 举报
     */
    @POST("report.php")
    LiveData<ApiResponse<String>> report(@Body RequestReportParam reportParam);


    /**
     * 获取上传地址
     */
    @POST("get_upload_address.php")
    LiveData<ApiResponse<Object>> geUploadAddress(@Body RequestUploadParam upLoadParam);

    /**
     * 拉黑
     */
    @POST("user_add_blacklist.php")
    LiveData<ApiResponse<String>> user_add_blacklist(@Body RequestShieldParam reportParam);
}
