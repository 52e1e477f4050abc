package com.rd.reson8.tcloud.repository.Listener;

/**
 * 用户行为的回调接口
 *
 */
public interface UserActionListener {
    /**
     * 成功
     *
     * @param msg 备注文本，可空
     */
    void onSuccess(String msg);

    /**
     * 失败
     *
     * @param desc 备注文本，可空
     */
    void onFailed(String desc);
}
