/*
 * A Resource holding a list, with a total count and an optional listener through which observers
 * ask for the next page or a retry. The paging loader makes itself the listener of each value it
 * posts and clears the listener on the previous value, so these calls only act on the newest
 * value. Without a listener, getNextPage returns false and retry does nothing.
 */
package com.rd.reson8.common.repository;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.rd.reson8.http.ApiResponse;

import java.util.List;

public final class ResourceList<R> extends Resource<List<R>> {

    private int mTotal;

    public interface ResourceListListener {
        /**
         * @return 是否还有下一页
         */
        @MainThread
        boolean onGetNextPage();

        @MainThread
        void onRetry();
    }

    private ResourceListListener mListListener;

    public ResourceList<R> setListener(ResourceListListener listListener) {
        this.mListListener = listListener;
        return this;
    }

    /**
     * A null list counts as size 0.
     */
    public int getDataSize() {
        return (data != null ? data.size() : 0);
    }

    @MainThread
    public boolean getNextPage() {
        if (mListListener != null) {
            return mListListener.onGetNextPage();
        }
        return false;
    }

    @MainThread
    public void retry() {
        if (mListListener != null) {
            mListListener.onRetry();
        }
    }

    public int getTotal() {
        return mTotal;
    }

    /**
     * Takes only the copy's list; the total is not copied and stays 0.
     */
    public ResourceList(ResourceList<R> copy, Status status, int code, String msg) {
        super(copy.data, status, code, msg);
    }

    public ResourceList(List<R> data, Status status, int code, String msg) {
        super(data, status, code, msg);
        mTotal = 0;
    }

    private ResourceList(List<R> data, int listCount, Status status, int code, String msg) {
        super(data, status, code, msg);
        mTotal = listCount;
    }

    /**
     * The only factory that sets a total; the other constructors and factories leave it at 0.
     */
    public static <R> ResourceList<R> status(List<R> data, Status status, int listCount) {
        return new ResourceList<R>(data, listCount, status, 0, null);
    }

    @NonNull
    public static <R> ResourceList<R> loading(List<R> data) {
        return new ResourceList<R>(data, Status.RUNNING, 0, null);
    }

    @NonNull
    public static <R> ResourceList<R> success(List<R> data) {
        return new ResourceList<R>(data, Status.SUCCESS, 0, null);
    }

    @NonNull
    public static <R> ResourceList<R> error(List<R> data, ApiResponse response) {
        return new ResourceList<R>(data, Status.FAILED, response.code, response.errorMessage);
    }
}
