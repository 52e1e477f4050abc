package com.rd.downfile.utils;

/**
 * 带失败原因的文件下载回调
 */
public interface IDownListener extends IDownFileListener {

    /**
     * 下载失败
     *
     * @param id    下载任务 id
     * @param error 失败原因（如 DownLoadUtils.RESULT_NET_UNCONNECTED）
     */
    void onFailed(long id, int error);
}
