/*
 * Retrofit endpoints for the relay and collage workflow: create, fetch one, list relays, close,
 * publish a video and upload music. Each posts its param object as the body and returns LiveData
 * of an ApiResponse. createCR takes a RequestCRCreateParam, and the constructor used to build it
 * decides between the collage and relay types.
 */
package com.rd.reson8.backend.api.crs;

import android.arch.lifecycle.LiveData;
import android.support.annotation.Keep;

import com.rd.reson8.backend.api.RequestPageParam;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.backend.RDataList;
import com.rd.reson8.backend.model.backend.RelayDataList;
import com.rd.reson8.backend.model.backend.UploadMusicResult;
import com.rd.reson8.http.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 联拍(Relay)
 */
@Keep
public interface RelayServerApi {
    /**
     * 创建合拍/联拍
     */
    @POST("create_collage_relay.php")
    LiveData<ApiResponse<Object>> createCR(@Body RequestCRCreateParam videosParam);

    /**
     * 获取合拍/联拍（草稿箱）
     */
    @POST("get_one_collage_relay.php")
    LiveData<ApiResponse<RDataList<CRInfo>>> getCRItemInfo(@Body RequestCRInfoParam videosParam);

    /**
     * Uses the same path and body as getCRItemInfo, but parses the reply as RelayDataList instead
     * of RDataList of CRInfo.
     */
    @POST("get_one_collage_relay.php")
    LiveData<ApiResponse<RelayDataList>> getCRInfo(@Body RequestCRInfoParam videosParam);


    /**
     * ServerApi.getRelayList parses this same path as ActivitiesList; this method parses it as
     * RelayDataList.
     */
    @POST("get_relay_list.php")
    LiveData<ApiResponse<RelayDataList>> get_relay_list(@Body RequestPageParam apiRequestParam);

    /**
     * 关闭合拍接口
     */
    @POST("user_close_collage_relay.php")
    LiveData<ApiResponse<Object>> user_close_collage_relay(@Body RequestCRColseParam videosParam);


    /**
     * 发布视频接口
     * publish_video
     */
    @POST("publish_video.php")
    LiveData<ApiResponse<Object>> publishCRSVideo(@Body RequestCRSPublishParam apiRequestParam);


    /**
     * 上传音乐
     */
    @POST("upload_music.php")
    LiveData<ApiResponse<UploadMusicResult>> upload_music(@Body UploadMusicParam apiRequestParam);
}
