/*
 * Implements CollageRespository by wrapping CollageServerApi calls. The two list methods build
 * anonymous NetworkBoundResourceList subclasses: createCall issues the request, and
 * onProcessResponse flattens the reply, keeping only the items of the first group. getCollageMode
 * and joinCR return the server call's LiveData directly.
 */
package com.rd.reson8.backend.repository.inMemory;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import com.rd.reson8.backend.api.RequestPageParam;
import com.rd.reson8.backend.api.RequestParamBase;
import com.rd.reson8.backend.api.crs.CollageServerApi;
import com.rd.reson8.backend.api.crs.RequestCRInfoParam;
import com.rd.reson8.backend.api.crs.RequestCRJoinParam;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.backend.CollageList;
import com.rd.reson8.backend.model.backend.RDataList;
import com.rd.reson8.backend.repository.CollageRespository;
import com.rd.reson8.common.repository.NetworkBoundResourceList;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.http.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class CollageRespositoryImp implements CollageRespository {
    private String TAG="CollageRespositoryImp";
    private Executor mDiskIO;
    private CollageServerApi mServerApi;
    public CollageRespositoryImp (Executor disk_io, CollageServerApi serverApi){
        mDiskIO = disk_io;
        mServerApi = serverApi;
    }

    @Override
    public LiveData<ResourceList<CRInfo>> getList(Context context,int pageSize) {
        return new NetworkBoundResourceList<CRInfo, CollageList>(context,pageSize) {
            private String mLastId;
            @Override
            protected List<CRInfo> onProcessResponse(@NonNull CollageList item) {
                List<CRInfo> list = new ArrayList<>();
                // A null or empty group list yields an empty page and leaves index unchanged.
                // Groups after the first are ignored.
                if (item.getGroup()!=null&&item.getGroup().size()>0){
                    List<CRInfo> tmp = item.getGroup().get(0).getItem();
                    if (tmp!=null) {
                        for (CRInfo i : tmp){
                            list.add(i);
                        }
                        // Advances the inherited index by the number of items kept. With index 0
                        // and a first page of 10 items it becomes 10, which the next createCall
                        // then sends in its RequestPageParam.
                        index += list.size();
                    }
                }
                return list;
            }

            @Override
            protected  @NonNull LiveData<ApiResponse<CollageList>> createCall() {
                // The parameter is built fresh on every call, so each request carries the current
                // index together with pageSize.
                return mServerApi.get_collage_list(new RequestPageParam(mLastId,index,pageSize));
            }
        }.asLiveData();
    }

    @Override
    public LiveData<ApiResponse<Object>> getCollageMode() {
        return mServerApi.getCollageMode(new RequestParamBase());
    }

    @Override
    public LiveData<ApiResponse<Object>> joinCR(RequestCRJoinParam param) {
        return mServerApi.joinCR(param);
    }

    @Override
    public LiveData<ResourceList<CRInfo>> get_collage(RequestCRInfoParam param) {
        // Built with a null context and a page size of 1. Unlike getList, nothing here touches
        // index, so repeated responses shift no position; the request is fixed by param.
        return new NetworkBoundResourceList<CRInfo, RDataList<CRInfo>>(null,1) {
            @Override
            protected List<CRInfo> onProcessResponse(RDataList<CRInfo> item) {
                List<CRInfo> list = new ArrayList<>();
                // Uses the same flattening as getList: only the first group's items, or an empty
                // list when groups are null or empty.
                if (item.getGroup()!=null&&item.getGroup().size()>0){
                    List<CRInfo> tmp = item.getGroup().get(0).getItem();
                    if (tmp!=null) {
                        for (CRInfo i : tmp){
                            list.add(i);
                        }
                    }
                }
                return list;
            }

            @Override
            protected  @NonNull LiveData<ApiResponse<RDataList<CRInfo>>> createCall() {
                return mServerApi.get_collage(param);
            }
        }.asLiveData();
    }
}
