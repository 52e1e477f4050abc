/*
 * LiveData that holds one value from creation and never changes it; the value is posted, so
 * observers receive it asynchronously.
 */
package com.rd.reson8.tcloud.util;

import android.arch.lifecycle.LiveData;

/**
 * 只持有一个固定值(可为 null)的 LiveData
 */
public class AbsentLiveData<T> extends LiveData<T> {
    private AbsentLiveData(T value) {
        postValue(value);
    }

    public static <T> LiveData<T> create() {
        return new AbsentLiveData<>(null);
    }

    public static <T> LiveData<T> create(T value) {
        return new AbsentLiveData<>(value);
    }
}
