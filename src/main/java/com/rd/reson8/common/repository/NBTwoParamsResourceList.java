/*
 * Paged list loader without a local database, where each posted ResourceList holds all items
 * received so far and this object as its paging listener. The first page comes from createCall and
 * later pages from createMoreCall, started through onGetNextPage. Subclasses parse each response
 * into a list, and any cache list is put in front of the first parsed page. index counts the items
 * received and is compared with total to decide whether another page may be requested. postValue
 * appends each new page to the previous list, and an empty page ends paging with SUCCESS_NO_MORE
 * unless setWhilePost asked for one plain SUCCESS.
 */
package com.rd.reson8.common.repository;

import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;

import com.rd.reson8.http.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class NBTwoParamsResourceList<RESULT, REQUEST, REQUEST_MORE>
        extends AbstractNetworkBoundResource<List<RESULT>, REQUEST, REQUEST_MORE, ResourceList<RESULT>>
        implements ResourceList.ResourceListListener {

    private static final int DEFAULT_PAGE_SIZE = 10;
    protected final int pageSize;
    /**
     * Items put in front of the first parsed response, only once per instance.
     */
    private List<RESULT> mCacheData;

    /**
     * Records whether the last subclass parse moved index itself, so onProcessPageIndex skips its
     * own increment.
     */
    private boolean mIndexChanged = false;
    private boolean enableWhilePost = false;
    private boolean bInserted = false;
    protected boolean fetchMore;
    /**
     * index counts items received; total of -1 means unknown, and this class only assigns it here,
     * leaving updates to subclasses.
     */
    protected int index, total;

    @MainThread
    public NBTwoParamsResourceList(Context context, int pageSize) {
        // Passing false keeps the superclass from fetching before pageSize, index and total are
        // set; the fetch starts at the end of this constructor.
        super(context, false, false);

        if (pageSize <= 0) {
            this.pageSize = DEFAULT_PAGE_SIZE;
        } else {
            this.pageSize = pageSize;
        }
        index = 0;
        total = -1;
        // fetchMore still holds its default false here, so the first load uses createCall.
        fetchData(fetchMore);
    }

    @Override
    protected void postValue(MediatorLiveData<ResourceList<RESULT>> result, List<RESULT> data, Resource.Status status) {

        List<RESULT> existsData = null;
        // The previous list is extended in place, and the old value's listener is cleared so only
        // the newest emitted list can trigger paging or retry.
        ResourceList<RESULT> resourceList = result.getValue();
        if (resourceList != null) {
            existsData = resourceList.data;
            resourceList.setListener(null);
        }
        if (existsData == null) {
            existsData = new ArrayList<>();
        }
        if (data != null && data.size() > 0) {
            existsData.addAll(data);
            onProcessPageIndex(data);
        } else {
            // An empty or null page normally means no more data; enableWhilePost turns that into
            // SUCCESS once and then resets.
            if (enableWhilePost) {
                enableWhilePost = false;
                status = Resource.Status.SUCCESS;
            }else {
                status = Resource.Status.SUCCESS_NO_MORE;
            }
        }
        result.postValue(ResourceList.<RESULT>status(existsData, status, total)
                .setListener(this));
    }

    public void setWhilePost(boolean enable) {
        this.enableWhilePost = enable;
    }

    protected void onProcessPageIndex(List<RESULT> data) {
        /*
        子类如果index变化了就跳过默认处理
         */
        if (!mIndexChanged) {
            // Example: index 20 plus a page of 10 gives 30.
            index += data.size();
        }
    }

    public NBTwoParamsResourceList setCacheData(List<RESULT> cacheData) {
        this.mCacheData = cacheData;
        return this;
    }

    @WorkerThread
    @Override
    protected List<RESULT> processResponse(REQUEST item) {
        final int oldIndex = index;
        try {
            List<RESULT> tmp = onProcessResponse(item);
            // Cache items go in front only on the first parse; inserting from the end keeps their
            // order, so cache [a, b] and page [c] give [a, b, c].
            if (!bInserted) {
                bInserted = true;
                if (mCacheData != null && !mCacheData.isEmpty()) {
                    for (int i = mCacheData.size() - 1; i >= 0; i--) {
                        tmp.add(0, mCacheData.get(i));
                    }
                }
            }
            return tmp;
        } finally {
            // Runs in finally, so the flag also reflects the parse attempt when onProcessResponse
            // throws.
            mIndexChanged = index != oldIndex;
        }
    }

    /**
     * 子类处理时若已更新index, 则记录下来以跳过默认的index处理
     */
    @Override
    protected List<RESULT> processMoreResponse(REQUEST_MORE item) {

        final int oldIndex = index;
        try {
            return onProcessMoreResponse(item);
        } finally {
            mIndexChanged = index != oldIndex;
        }
    }

    @Override
    protected void postValue(MediatorLiveData<ResourceList<RESULT>> result, List<RESULT> resultType, ApiResponse apResponse) {
        List<RESULT> existsData = null;
        ResourceList<RESULT> resourceList = result.getValue();
        if (resourceList != null) {
            resourceList.setListener(null);
            existsData = resourceList.data;
        }

        // A non-null list from the error path replaces the current list rather than being
        // appended.
        if (resultType != null) {
            existsData = resultType;
            onProcessPageIndex(resultType);
        }
        // getTotal reports 0 on error values, because the error factory does not take a total.
        result.postValue(ResourceList.<RESULT>error(existsData, apResponse)
                .setListener(this));
    }

    @Override
    public boolean onGetNextPage() {
        boolean canGetNext = true;
        // With pageSize 10 and total 25: index 20 gives 20 < 25, so loading is allowed; index 25
        // gives 25 >= 25, so it stops. Unknown total always allows another request.
        if (total == -1 || (index < total)) {
            fetchMore = true;
            fetchData(true);
        } else {
            canGetNext = false;
        }
        return canGetNext;

    }

    @Override
    public void onRetry() {
        // Repeats the last kind of fetch; once any next page is requested, fetchMore stays true in
        // this class.
        fetchData(fetchMore);
    }

    @WorkerThread
    protected abstract List<RESULT> onProcessResponse(REQUEST item);

    @WorkerThread
    protected abstract List<RESULT> onProcessMoreResponse(REQUEST_MORE item);

}
