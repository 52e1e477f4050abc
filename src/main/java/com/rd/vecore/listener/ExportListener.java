package com.rd.vecore.listener;

/**
 * 导出回调
 */
public interface ExportListener {
    /**
     * 开始导出
     */
    void onExportStart();

    /**
     * 导出进度
     *
     * @param progress 当前进度
     * @param max      最大进度
     * @return false 取消导出
     */
    boolean onExporting(int progress, int max);

    /**
     * 导出结束
     *
     * @param nResult 结果，大于等于 0 为成功
     */
    void onExportEnd(int nResult);
}
