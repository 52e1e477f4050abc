/*
 * Pairs a LiveData of Resource with retry and refresh hooks for callers. create wraps existing
 * LiveData with hooks that do nothing.
 */
package com.rd.reson8.common.repository;

import android.arch.lifecycle.LiveData;

public abstract class Result<T> {

    public final LiveData<Resource<T>> result;

    public Result(LiveData<Resource<T>> data) {
        this.result = data;
    }

    public static <T> Result<T> create(LiveData<Resource<T>> data) {
        return new Result<T>(data){
            @Override
            public void retry() {
                //do nothing by default
            }

            @Override
            public void refresh() {

            }
        };
    }

    public abstract void retry();
    public abstract void refresh();
}
