/*
 * Runs keyword searches for users, music and challenges against ServerApi, each as an anonymous
 * NetworkBoundResourceList subclass exposed as LiveData. createCall sends the captured keyword
 * with the inherited index and pageSize in a RequestSearchParam, and onProcessResponse maps the
 * response into list items. The user and challenge searches add the number of received items to
 * index, so a later createCall on the same resource sends the advanced offset.
 */
package com.rd.reson8.backend.repository.inMemory;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import com.rd.reson8.backend.api.ServerApi;
import com.rd.reson8.backend.api.user.RequestSearchParam;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.backend.ActivitiesList;
import com.rd.reson8.backend.model.backend.MusicList;
import com.rd.reson8.backend.model.backend.SearchUserList;
import com.rd.reson8.backend.repository.SearchRespository;
import com.rd.reson8.common.repository.NetworkBoundResourceList;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.http.ApiResponse;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.tcloud.model.TinyUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ServerApi passed in, read only from inside each createCall.
 */
public class SearchRespositoryImpl implements SearchRespository {
    private ServerApi mServerApi;

    public SearchRespositoryImpl(ServerApi serverApi) {

        mServerApi = serverApi;
    }

    @Override
    public LiveData<ResourceList<MeDataList.MeDataItem>> getSearchUser(Context context, final String keyword, final int pageSize) {
        final NetworkBoundResourceList<MeDataList.MeDataItem, SearchUserList> listNetworkBoundResource = new NetworkBoundResourceList<MeDataList.MeDataItem, SearchUserList>(context, pageSize) {
            @Override
            protected List<MeDataList.MeDataItem> onProcessResponse(SearchUserList item) {
                List<MeDataList.MeDataItem> dataList = new ArrayList<>();
                // Reads only the first group; each hit becomes a TinyUserInfo wrapped in a
                // UserItem, and index rises by one per hit, for example by 15 after a page of 15.
                for (SearchUserList.GroupBean.SearchItem searchItem : item.getGroup().get(0).getItem()) {
                    TinyUserInfo tinyUserInfo = new TinyUserInfo(searchItem);
                    dataList.add(new MeDataList.UserItem(tinyUserInfo));
                    this.index++;
                }
                return dataList;
            }

            @Override
            @NonNull
            protected LiveData<ApiResponse<SearchUserList>> createCall() {
                return mServerApi.getSearchUser(new RequestSearchParam(keyword, this.index, pageSize));
            }
        };
        return listNetworkBoundResource.asLiveData();
    }


    @Override
    public LiveData<ResourceList<MusicInfo>> getSearchMusic(final Context context, final String keyword, final int pageSize) {
        final NetworkBoundResourceList<MusicInfo, MusicList> listNetworkBoundResource = new NetworkBoundResourceList<MusicInfo, MusicList>(context, pageSize) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<MusicList>> createCall() {

                // this request counts from 1, not 0
                if (this.index == 0) {
                    this.index = 1;
                }
                return mServerApi.getSearchMusic(new RequestSearchParam(keyword, this.index, pageSize));
            }

            @Override
            protected List<MusicInfo> onProcessResponse(MusicList item) {
                List<MusicInfo> arrMusicInfo = new ArrayList<>();

                // Only the first group is read; get(0) throws if the response has no groups.
                for (MusicList.GroupBean.ItemBean data : item.getGroup().get(0).getItem()) {
                    arrMusicInfo.add(new MusicInfo(data));
                }

                return arrMusicInfo;
            }
        };
        return listNetworkBoundResource
                .asLiveData();
    }

    @Override
    public LiveData<ResourceList<VariousDataItem>> getSearchChallenge(final Context context, final String keyword, final int pageSize) {
        final NetworkBoundResourceList<VariousDataItem, ActivitiesList> listNetworkBoundResource = new NetworkBoundResourceList<VariousDataItem, ActivitiesList>(context, pageSize) {
            @Override
            protected List<VariousDataItem> onProcessResponse(@NonNull ActivitiesList item) {

                ArrayList<VariousDataItem> result = new ArrayList<>();
                // A null or empty item list leaves both index and the result unchanged.
                if (null != item.getItems()) {
                    int len = item.getItems().size();
                    if (len > 0) {
                        // index advances by the raw item count before parsing, so the offset
                        // follows the server's count even if parseHomeListBackendGroup returns a
                        // different number of entries. Example: 12 items received move index up by
                        // 12, whatever the parsed list holds.
                        index = index + len;
                        result.addAll(VariousDataItem.parseHomeListBackendGroup(item, -1, false));
                    }
                }

                return result;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<ActivitiesList>> createCall() {
                // Uses the same RequestSearchParam shape as the other searches, so the offset sent
                // is the index updated by the previous response.
                return mServerApi.getSearchChallenge(new RequestSearchParam(keyword, this.index, pageSize));
            }

        };
        return listNetworkBoundResource.asLiveData();
    }
}
