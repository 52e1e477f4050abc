/*
 * Base for data loaders that report a list or a failure to an optional callback; with a null
 * callback both results are dropped.
 */
package com.rd.reson8.shoot.fragment;

import java.util.List;

/**
 * 数据加载的基类：结果交给回调
 */
public abstract class BaseModel<E> {

    private ICallBack<E> mCallBack;

    public BaseModel(ICallBack<E> callBack) {
        mCallBack = callBack;
    }

    protected void onSuccess(List<E> list) {
        if (mCallBack != null) {
            mCallBack.onSuccess(list);
        }
    }

    protected void onFailed() {
        if (mCallBack != null) {
            mCallBack.onFailed();
        }
    }
}
