/*
 * Declares the relay operations: paged CRInfo lists and relay details, plus create, publish,
 * upload-music and close calls. Methods that take a Context return ResourceList pages. Those that
 * take only a request parameter return an ApiResponse.
 */
package com.rd.reson8.backend.repository;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.rd.reson8.backend.api.crs.RequestCRColseParam;
import com.rd.reson8.backend.api.crs.RequestCRCreateParam;
import com.rd.reson8.backend.api.crs.RequestCRInfoParam;
import com.rd.reson8.backend.api.crs.RequestCRSPublishParam;
import com.rd.reson8.backend.api.crs.UploadMusicParam;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.CRMoreUserBean;
import com.rd.reson8.backend.model.backend.UploadMusicResult;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.http.ApiResponse;

public interface RelayRespository {
    LiveData<ResourceList<CRInfo>> getList(Context context,int pageSize);

    LiveData<ResourceList<CRInfo>> getCRItemInfo(Context context,RequestCRInfoParam param);
    LiveData<ApiResponse<Object>> create_relay(RequestCRCreateParam param);
    LiveData<ApiResponse<Object>> publish_shoot(RequestCRSPublishParam param);
    LiveData<ResourceList<CRInfo>> get_relay(Context context, RequestCRInfoParam param);
    /**
     * The only call in this interface with a typed result: UploadMusicResult instead of Object.
     */
    LiveData<ApiResponse<UploadMusicResult>> upload_music(UploadMusicParam param);
    LiveData<ResourceList<CRMoreUserBean>> get_relay_info(Context context, RequestCRInfoParam param);
    LiveData<ApiResponse<Object>> user_close_collage_relay(RequestCRColseParam param);

}
