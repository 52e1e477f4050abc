/*
 * Retrofit endpoints for collages: fetching one item, listing, loading templates and asking to
 * join. Each posts its param as the body and returns LiveData of an ApiResponse.
 */
package com.rd.reson8.backend.api.crs;

import android.arch.lifecycle.LiveData;

import com.rd.reson8.backend.api.RequestPageParam;
import com.rd.reson8.backend.api.RequestParamBase;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.backend.CollageList;
import com.rd.reson8.backend.model.backend.RDataList;
import com.rd.reson8.http.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CollageServerApi {
    /**
     * 获取合拍（草稿箱）
     */
    @POST("get_one_collage_relay.php")
    LiveData<ApiResponse<RDataList<CRInfo>>> get_collage(@Body RequestCRInfoParam videosParam);

    /**
     * ServerApi.getCollageList reads this same path as ActivitiesList; this method parses the
     * reply into CollageList instead.
     */
    @POST("get_collage_list.php")
    LiveData<ApiResponse<CollageList>> get_collage_list(@Body RequestPageParam apiRequestParam);

    /**
     * 获取合拍模板
     */
    @POST("get_template_2.php")
    LiveData<ApiResponse<Object>> getCollageMode(@Body RequestParamBase videosParam);

    /**
     * 请求加入合拍
     */
    @POST("join_collage_relay.php")
    LiveData<ApiResponse<Object>> joinCR(@Body RequestCRJoinParam apiRequestParam);


}
