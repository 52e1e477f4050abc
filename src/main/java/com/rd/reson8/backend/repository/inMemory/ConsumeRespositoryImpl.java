/*
 * Implements ConsumeRespository on UserServerApi. getGiftList and getUserGift wrap their requests
 * in NetworkBoundResourceList and NetworkBoundResource subclasses that convert the reply.
 * buyAndSendGift builds a BuyGiftParam itself and maps each server reply into a Resource with
 * Transformations.switchMap.
 */
package com.rd.reson8.backend.repository.inMemory;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.content.Context;
import android.support.annotation.NonNull;

import com.rd.reson8.backend.api.RequestParamBase;
import com.rd.reson8.backend.api.ServerApi;
import com.rd.reson8.backend.api.user.BuyGiftParam;
import com.rd.reson8.backend.api.user.GetConsumeParam;
import com.rd.reson8.backend.api.user.UserServerApi;
import com.rd.reson8.backend.model.GiftInfo;
import com.rd.reson8.backend.model.UserGiftInfo;
import com.rd.reson8.backend.model.backend.ConsumeItem;
import com.rd.reson8.backend.model.backend.ConsumeList;
import com.rd.reson8.backend.model.backend.UserGiftList;
import com.rd.reson8.backend.repository.ConsumeRespository;
import com.rd.reson8.common.repository.NetworkBoundResource;
import com.rd.reson8.common.repository.NetworkBoundResourceList;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.http.ApiResponse;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.util.AbsentLiveData;

import java.util.ArrayList;
import java.util.List;

public class ConsumeRespositoryImpl implements ConsumeRespository {
    private UserServerApi mUserServerApi;
    private ServerApi mServerApi;

    public ConsumeRespositoryImpl(UserServerApi userServerApi, ServerApi serverApi) {
        mUserServerApi = userServerApi;
        mServerApi = serverApi;
    }

    @Override
    public LiveData<ResourceList<GiftInfo>> getGiftList(Context context,int pageSize) {
        return new NetworkBoundResourceList<GiftInfo, ConsumeList>(context,pageSize) {
            @Override
            protected List<GiftInfo> onProcessResponse(@NonNull ConsumeList item) {
                List<GiftInfo> giftInfoList = new ArrayList<>();
                // Each ConsumeItem becomes a GiftInfo in reply order. The reply's item list must
                // be non-null, since a for-each over null throws NullPointerException.
                for (ConsumeItem consumeItem : item.getItem()) {
                    giftInfoList.add(new GiftInfo(consumeItem));
                }
                // Sets the inherited total to this page's size, so a reply of 8 items makes total
                // 8 whatever pageSize was.
                total = giftInfoList.size();
                return giftInfoList;
            }
            @NonNull
            @Override
            protected LiveData<ApiResponse<ConsumeList>> createCall() {
                // The consume list is always requested with the same fixed type string, and
                // pageSize is not passed to the server here.
                GetConsumeParam getConsumeParam = new GetConsumeParam("liwu");
                return mUserServerApi.getConsumeList(getConsumeParam);
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<UserGiftInfo>> getUserGift(Context context,String uid) {
        return new NetworkBoundResource<UserGiftInfo, UserGiftList>(context) {
            @Override
            protected UserGiftInfo processResponse(UserGiftList item) {
                // Returns the first entry only. The reply's item list must hold at least one
                // element, or get(0) throws IndexOutOfBoundsException.
                return item.getItem().get(0);
            }
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserGiftList>> createCall() {
                RequestParamBase requestParamBase = new RequestParamBase();
                // The uid travels in the base parameter, which is built anew for each call.
                requestParamBase.setUid(uid);
                return mUserServerApi.getUserGift(requestParamBase);
            }
        }.asLiveData();
    }

    /**
     * 赠送礼物
     */
    @Override
    public LiveData<Resource<Object>> buyAndSendGift(GiftInfo giftInfo, TinyUserInfo chatterInfo, String itemId, long danmuTime) {
        // The third argument is fixed at 0. danmuTime is divided by 1000 with integer truncation
        // before the cast, so 12345 becomes 12 and values below 1000 become 0.
        BuyGiftParam param = new BuyGiftParam(chatterInfo.getId(), itemId, 0,giftInfo.getGiftid(), giftInfo.getGiftCount(),(int)(danmuTime/1000L));
        LiveData<ApiResponse<String>> responseLiveData = mUserServerApi.buyAndSendGift(param);
        // switchMap re-maps on every ApiResponse emission, so the returned LiveData follows the
        // server call. Each emission is replaced by what Resource.status builds from it, and
        // callers see it as Resource<Object>.
        return Transformations.switchMap(responseLiveData, new Function<ApiResponse<String>, LiveData<Resource<Object>>>() {
            @Override
            public LiveData<Resource<Object>> apply(ApiResponse<String> input) {
                return AbsentLiveData.create(Resource.status(input));
            }
        });
    }
}
