package com.rd.downfile.utils;

/**
 * 文件下载回调
 */
public interface IDownFileListener {

    /**
     * 下载进度
     *
     * @param id       下载任务 id
     * @param progress 进度 (0-100)
     */
    void onProgress(long id, int progress);

    /**
     * 下载完成
     *
     * @param id       下载任务 id
     * @param filePath 本地文件路径
     */
    void Finished(long id, String filePath);

    /**
     * 下载已取消
     */
    void Canceled(long id);
}
