/*
 * Builds LiveData streams of music data for the UI by wrapping each ServerApi music call in an
 * anonymous NetworkBoundResourceList or NetworkBoundResource subclass. In the list resources,
 * createCall turns the captured arguments plus paging state into a request object. That state is
 * the inherited index and, for some lists, a lastId field. onProcessResponse converts the server's
 * grouped response into model objects and advances that state. Because the state lives in the
 * anonymous instance, each public call starts a fresh sequence, and only later requests from that
 * same instance continue after the previous response.
 */
package com.rd.reson8.backend.repository.inMemory;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import com.rd.reson8.backend.api.RequestMusicDetailParam;
import com.rd.reson8.backend.api.RequestMusicParam;
import com.rd.reson8.backend.api.RequestMusicVideosParam;
import com.rd.reson8.backend.api.RequestParamBase;
import com.rd.reson8.backend.api.RequestXingeRequParam;
import com.rd.reson8.backend.api.ServerApi;
import com.rd.reson8.backend.api.user.RequestUserPageParam;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.MusicList;
import com.rd.reson8.backend.model.backend.MusicTypeList;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.backend.repository.MusicRespository;
import com.rd.reson8.common.repository.NetworkBoundResource;
import com.rd.reson8.common.repository.NetworkBoundResourceList;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.http.ApiResponse;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.tcloud.model.MusicType;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the ServerApi passed in; each method reads it from inside createCall, so the api is
 * touched when the resource invokes createCall, not when the repository method runs.
 */
public class MusicRespositoryImpl implements MusicRespository {

    private ServerApi mServerApi;

    public MusicRespositoryImpl(ServerApi serverApi) {

        mServerApi = serverApi;
    }


    @Override
    public LiveData<ResourceList<MusicInfo>> getMusicListClass(final Context context, final String type, final int pageSize) {
        // type and pageSize are captured as final locals so the anonymous class can read them on
        // every request; the same pageSize goes to the base class and into each RequestMusicParam.
        final NetworkBoundResourceList<MusicInfo, MusicList> listNetworkBoundResource = new NetworkBoundResourceList<MusicInfo, MusicList>(context, pageSize) {
            // Vmid of the last item of the most recent response, null before any response, and
            // sent back in the next request together with index.
            private String lastId;

            @NonNull
            @Override
            protected LiveData<ApiResponse<MusicList>> createCall() {
                return mServerApi.getMusicListClass(new RequestMusicParam(type, index, pageSize, lastId));
            }

            @Override
            protected List<MusicInfo> onProcessResponse(MusicList item) {
                List<MusicInfo> arrMusicInfo = new ArrayList<>();

                // Only the first group's items are read, and a response with no groups makes
                // get(0) throw. Example: pageSize 20 and 20 items received move index up by 20 and
                // set lastId to the twentieth item's vmid.
                for (MusicList.GroupBean.ItemBean data : item.getGroup().get(0).getItem()) {
                    arrMusicInfo.add(new MusicInfo(data));
                    lastId = data.getVmid();
                    this.index++;
                }

                return arrMusicInfo;
            }
        };
        return listNetworkBoundResource
                .asLiveData();
    }

    @Override
    public LiveData<ResourceList<MusicType>> getMusicType(final Context context) {
        // The type list uses a fixed page size of 10 and a plain RequestParamBase, so neither
        // index nor a paging id reaches the server, and onProcessResponse leaves index untouched.
        final NetworkBoundResourceList<MusicType, MusicTypeList> listNetworkBoundResource = new NetworkBoundResourceList<MusicType, MusicTypeList>(context, 10) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<MusicTypeList>> createCall() {
                return mServerApi.getMusicType(new RequestParamBase());
            }

            @Override
            protected List<MusicType> onProcessResponse(MusicTypeList item) {
                List<MusicType> arrMusicType = new ArrayList<>();

                for (MusicTypeList.GroupBean.ItemBean data : item.getGroup().get(0).getItem()) {
                    arrMusicType.add(new MusicType(data));
                }

                return arrMusicType;
            }
        };
        return listNetworkBoundResource
                .asLiveData();
    }

    @Override
    public LiveData<ResourceList<MeDataList.VideoItem>> getMusicVideos(final Context context, final String id, final int pageSize) {
        final NetworkBoundResourceList<MeDataList.VideoItem, VideoDetailList> listNetworkBoundResource = new NetworkBoundResourceList<MeDataList.VideoItem, VideoDetailList>(context, pageSize) {
            // Starts null, so the first request carries no last vid; onProcessResponse sets it
            // before any later request.
            private String lastId;

            @Override
            protected List<MeDataList.VideoItem> onProcessResponse(VideoDetailList item) {
                List<MeDataList.VideoItem> list = new ArrayList<>();
                for (VideoDetailList.ItemBean itemBean : item.getItems()) {
                    list.add(new MeDataList.VideoItem(new VideoInfo(itemBean)));
                    // The offset for the next request grows by one for each video received, and
                    // lastId holds the vid of the last one.
                    lastId = itemBean.getVid();
                    this.index++;
                }
                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<VideoDetailList>> createCall() {

                // The argument order here is id, lastId, index, pageSize, unlike the music list
                // requests, which put the paging id last.
                return mServerApi.getMusicVideos(new RequestMusicVideosParam(id, lastId, this.index, pageSize));
            }
        };
        return listNetworkBoundResource
                .asLiveData();
    }

    @Override
    public LiveData<ResourceList<MusicInfo>> getMusicCollect(final Context context, final String authorId, final int pageSize) {
        // This list is paged by index alone: no lastId is kept, and index counts the items
        // received.
        final NetworkBoundResourceList<MusicInfo, MusicList> listNetworkBoundResource = new NetworkBoundResourceList<MusicInfo, MusicList>(context, pageSize) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<MusicList>> createCall() {
                // this request counts from 1, not 0
                if (this.index == 0) {
                    this.index = 1;
                }
               return mServerApi.getMusicCollect(new RequestUserPageParam(this.index, pageSize, authorId ));
            }

            @Override
            protected List<MusicInfo> onProcessResponse(MusicList item) {
                List<MusicInfo> arrMusicInfo = new ArrayList<>();

                for (MusicList.GroupBean.ItemBean data : item.getGroup().get(0).getItem()) {
                    arrMusicInfo.add(new MusicInfo(data));
                    // Example: pageSize 20 and a first response of 20 items move index from 1 to
                    // 21, which the next createCall sends unchanged.
                    this.index++;
                }

                return arrMusicInfo;
            }
        };
        return listNetworkBoundResource.asLiveData();
    }

    @Override
    public LiveData<ResourceList<MusicInfo>> getMusicList(final Context context, final String type, final int pageSize) {
        // Same flow as getMusicListClass, but through ServerApi.getMusicList with a
        // RequestXingeRequParam that receives the same type, index, pageSize and lastId.
        final NetworkBoundResourceList<MusicInfo, MusicList> listNetworkBoundResource = new NetworkBoundResourceList<MusicInfo, MusicList>(context, pageSize) {
            private String lastId;

            @NonNull
            @Override
            protected LiveData<ApiResponse<MusicList>> createCall() {
                return mServerApi.getMusicList(new RequestXingeRequParam(type, index, pageSize, lastId));
            }

            @Override
            protected List<MusicInfo> onProcessResponse(MusicList item) {
                List<MusicInfo> arrMusicInfo = new ArrayList<>();

                for (MusicList.GroupBean.ItemBean data : item.getGroup().get(0).getItem()) {
                    arrMusicInfo.add(new MusicInfo(data));
                    lastId = data.getVmid();
                    this.index++;
                }

                return arrMusicInfo;
            }
        };
        return listNetworkBoundResource
                .asLiveData();
    }

    @Override
    public LiveData<Resource<MusicInfo>> getMusicDetail(Context context, final String mid) {
        // Built on NetworkBoundResource rather than the list variant and keeps no paging state;
        // processResponse yields a single MusicInfo.
        final NetworkBoundResource<MusicInfo, MusicList> resource = new NetworkBoundResource<MusicInfo, MusicList>(context) {
            @Override
            protected MusicInfo processResponse(MusicList item) {
                // The detail reply reuses the MusicList shape, and only the first item of the
                // first group is kept; an empty group or item list makes get(0) throw.
                MusicList.GroupBean.ItemBean data = item.getGroup().get(0).getItem().get(0);
                return new MusicInfo(data);
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<MusicList>> createCall() {
                RequestMusicDetailParam requestParamBase = new RequestMusicDetailParam(mid);
                return mServerApi.getMusicDetail(requestParamBase);
            }


        };
        return resource.asLiveData();
    }
}
