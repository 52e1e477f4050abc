/*
 * Callback that receives the subtitle objects produced from exported text.
 */
package com.rd.reson8.shoot.export;

import com.rd.vecore.models.SubtitleObject;

import java.util.ArrayList;

/**
 * 文字导出成字幕图片后的回调（在工作线程上）
 */
public interface IExportSub {
    void onSub(ArrayList<SubtitleObject> effects);
}
