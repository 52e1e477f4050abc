/*
 * Generic list-result callback; both methods are marked to run on the main thread.
 */
package com.rd.reson8.shoot.fragment;

import android.support.annotation.MainThread;

import java.util.List;

public interface ICallBack<E> {
    @MainThread
    void onSuccess(List<E> list);
    @MainThread
    void onFailed();
}
