/*
 * Declares gift operations, each observed through LiveData: a paged gift catalogue, one user's
 * gift summary, and a buy-and-send call.
 */
package com.rd.reson8.backend.repository;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.rd.reson8.backend.model.GiftInfo;
import com.rd.reson8.backend.model.UserGiftInfo;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.TinyUserInfo;

public interface ConsumeRespository {
    LiveData<ResourceList<GiftInfo>> getGiftList(Context context, int pageSize);

    LiveData<Resource<UserGiftInfo>> getUserGift(Context context, String uid);

    /**
     * The implementation here divides videoposition by 1000 and truncates it to int before
     * sending.
     */
    LiveData<Resource<Object>> buyAndSendGift(GiftInfo info, TinyUserInfo userInfo, String vid, long videoposition);

}
