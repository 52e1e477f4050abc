/*
 * Extends the recorder menu callbacks with a notice of template changes and a way to read the clip
 * video list.
 */
package com.rd.reson8.collage.listener;

import com.rd.reson8.shoot.listener.IRecorderMenu;
import com.rd.reson8.shoot.model.ClipVideoInfo;
import com.rd.reson8.shoot.model.ModeInfo;

import java.util.List;

public interface ICollageMenu extends IRecorderMenu {
    /**
     * 模板发生改变
     *
     * @param iMode 模板信息
     */
    void onModeChanged(ModeInfo iMode);

    /**
     * 获取列表。
     *
     * @return 列表
     */
    List<ClipVideoInfo> getClipVideoList();
}
