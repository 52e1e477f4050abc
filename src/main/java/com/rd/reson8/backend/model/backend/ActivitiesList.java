/*
 * Wraps grouped video data in HomeList groups and exposes only the first group's videos through
 * getItems.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class ActivitiesList {

    private int groupcount;

    private List<HomeList.GroupBean> group;


    /**
     * 获取视频列表
     * @return item
     */
    public List<VideoDetailList.ItemBean> getItems() {
        // Returns null only when group is null, is empty or starts with null; otherwise
        // HomeList.GroupBean.getItem substitutes a shared empty list, so the result is non-null.
        if (group != null && group.size() > 0 && group.get(0) != null) {
            return  group.get(0).getItem();
        }
        return null;
    }


    @Override
    public String toString() {
        return "ActivitiesList{" +
                "groupcount=" + groupcount +
                ", group=" + group +
                '}';
    }
}
