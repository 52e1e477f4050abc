/*
 * Exposes the relay backend to the UI through RelayServerApi. The create, publish, close and
 * upload calls are forwarded unchanged and return the raw ApiResponse LiveData. The read calls
 * wrap the api in anonymous NetworkBoundResourceList subclasses whose onProcessResponse unpacks
 * the first group of a RelayDataList or RDataList into model lists. Only getList keeps paging
 * state, advancing the inherited index by the number of items received. The single-record lookups
 * pass a page size of 1 and send the caller's param object as is.
 */
package com.rd.reson8.backend.repository.inMemory;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import com.rd.reson8.backend.api.RequestPageParam;
import com.rd.reson8.backend.api.crs.RelayServerApi;
import com.rd.reson8.backend.api.crs.RequestCRColseParam;
import com.rd.reson8.backend.api.crs.RequestCRCreateParam;
import com.rd.reson8.backend.api.crs.RequestCRInfoParam;
import com.rd.reson8.backend.api.crs.RequestCRSPublishParam;
import com.rd.reson8.backend.api.crs.UploadMusicParam;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.CRMoreUserBean;
import com.rd.reson8.backend.model.backend.RDataList;
import com.rd.reson8.backend.model.backend.RelayDataList;
import com.rd.reson8.backend.model.backend.UploadMusicResult;
import com.rd.reson8.backend.repository.RelayRespository;
import com.rd.reson8.common.repository.NetworkBoundResourceList;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.http.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class RelayRespositoryImp implements RelayRespository {

    private Executor mDiskIO;
    private RelayServerApi mServerApi;
    private String TAG = "RelayRespositoryImp";

    /**
     * @param disk_io
     * @param serverApi
     */
    public RelayRespositoryImp(Executor disk_io, RelayServerApi serverApi) {
        mDiskIO = disk_io;
        mServerApi = serverApi;
    }


    @Override
    public LiveData<ApiResponse<Object>> create_relay(RequestCRCreateParam param) {
        // No Resource wrapping here: the caller gets the api's LiveData directly and must read
        // success or error from the ApiResponse itself.
        return mServerApi.createCR(param);
    }

    @Override
    public LiveData<ResourceList<CRInfo>> get_relay(Context context, final RequestCRInfoParam param) {

        // Page size 1 and the caller's param are fixed for the life of this resource, and index is
        // never used, so every createCall sends the same request.
        NetworkBoundResourceList<CRInfo, RelayDataList> groupNetworkBoundResource = new NetworkBoundResourceList<CRInfo, RelayDataList>(context, 1) {
            @Override
            protected List<CRInfo> onProcessResponse(RelayDataList item) {
                List<CRInfo> list = new ArrayList<>();
                // A null body or a missing or empty group list yields an empty list rather than an
                // exception.
                if (null != item) {
                    if (null != item.getGroup() && item.getGroup().size() > 0) {
                        list.addAll(item.getGroup().get(0).getItem());
                    }
                }
                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<RelayDataList>> createCall() {
                return mServerApi.getCRInfo(param);
            }
        };

        return groupNetworkBoundResource.asLiveData();
    }

    @Override
    public LiveData<ResourceList<CRMoreUserBean>> get_relay_info(Context context, final RequestCRInfoParam param) {
        NetworkBoundResourceList<CRMoreUserBean, RelayDataList> groupNetworkBoundResource = new NetworkBoundResourceList<CRMoreUserBean, RelayDataList>(context, 1) {
            @Override
            protected List<CRMoreUserBean> onProcessResponse(RelayDataList item) {
                ArrayList<CRMoreUserBean> result = new ArrayList<CRMoreUserBean>();
                // Requires a body, at least one group and at least one item in it; otherwise the
                // result is empty.
                if (null != item &&
                        null != item &&
                        null != item.getGroup() &&
                        item.getGroup().size() > 0 &&
                        null != item.getGroup().get(0).getItem() && item.getGroup().get(0).getItem().size() > 0) {
                    // Only the first record is used. It becomes the leading entry, wrapped in a
                    // CRMoreUserBean that also keeps the original CRInfo via setTmp, and its
                    // moreuser entries follow. Example: a record with three moreuser entries
                    // yields a list of four.
                    CRInfo crInfo = item.getGroup().get(0).getItem().get(0);
                    CRMoreUserBean crMoreUserBean = new CRMoreUserBean(crInfo);
                    crMoreUserBean.setTmp(crInfo);
                    result.add(crMoreUserBean);
                    result.addAll(crInfo.getMoreuser());
                }
                return result;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<RelayDataList>> createCall() {
                return mServerApi.getCRInfo(param);
            }
        };

        return groupNetworkBoundResource.asLiveData();
    }

    @Override
    public LiveData<ApiResponse<Object>> publish_shoot(RequestCRSPublishParam param) {
        return mServerApi.publishCRSVideo(param);
    }

    @Override
    public LiveData<ResourceList<CRInfo>> getList(Context context, int pageSize) {
        // The only paged relay list: pageSize goes to the base class and, with index, into each
        // RequestPageParam.
        NetworkBoundResourceList<CRInfo, RelayDataList> groupNetworkBoundResource = new NetworkBoundResourceList<CRInfo, RelayDataList>(context, pageSize) {
            private String mLastId = "";

            @Override
            protected List<CRInfo> onProcessResponse(@NonNull RelayDataList item) {
                List<CRInfo> list = new ArrayList<>();

                if (null != item.getGroup() && item.getGroup().size() > 0) {
                    List<CRInfo> tmp = item.getGroup().get(0).getItem();
                    if (null != tmp) {
                        for (CRInfo vId : tmp) {
                            list.add(vId);
                        }
                        // Example: pageSize 10 and a full first page move index up by 10, so a
                        // later createCall sends the advanced index.
                        this.index += list.size();
                    }
                }

                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<RelayDataList>> createCall() {

                return mServerApi.get_relay_list(new RequestPageParam(mLastId, index, pageSize));
            }
        };

        return groupNetworkBoundResource.asLiveData();
    }

    @Override
    public LiveData<ResourceList<CRInfo>> getCRItemInfo(Context context, final RequestCRInfoParam param) {
        NetworkBoundResourceList<CRInfo, RDataList<CRInfo>> groupNetworkBoundResource = new NetworkBoundResourceList<CRInfo, RDataList<CRInfo>>(context, 1) {
            @Override
            protected List<CRInfo> onProcessResponse(RDataList<CRInfo> item) {
                // Returns null, not an empty list, when the group list is null or empty; when a
                // group exists, its item list is returned directly, not copied.
                List<CRInfo> list = null;
                if ( null != item.getGroup() && item.getGroup().size()>0)
                    list = item.getGroup().get(0).getItem();
                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<RDataList<CRInfo>>> createCall() {
                return mServerApi.getCRItemInfo(param);
            }
        };

        return groupNetworkBoundResource.asLiveData();
    }

    @Override
    public LiveData<ApiResponse<Object>> user_close_collage_relay(RequestCRColseParam param) {
        return mServerApi.user_close_collage_relay(param);
    }

    @Override
    public LiveData<ApiResponse<UploadMusicResult>> upload_music(UploadMusicParam param) {
        return mServerApi.upload_music(param);
    }
}
