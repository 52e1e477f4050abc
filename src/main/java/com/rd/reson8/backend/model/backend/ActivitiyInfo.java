/*
 * Reads the first video of the first HomeList group from an activity response.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 活动表信息
 */
@Keep
public class ActivitiyInfo {

    private int groupcount;
    private List<HomeList.GroupBean> group;


    /**
     * 获取第一个视频
     * @return item
     */
    public VideoDetailList.ItemBean getItem() {
        // Each check guards the next call, so an empty item list yields null rather than an
        // IndexOutOfBoundsException.
        if (group != null && group.size() > 0 && group.get(0) != null && group.get(0).getItem() != null
                && group.get(0).getItem().size() > 0) {
            return  group.get(0).getItem().get(0);
        }
        return null;
    }

}
