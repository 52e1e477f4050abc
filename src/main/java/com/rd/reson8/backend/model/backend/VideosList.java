/*
 * Holds HomeList groups but exposes only the items of the first group, typed as VideoDetailList
 * items.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class VideosList {


    public List<VideoDetailList.ItemBean> getItems() {
        // Returns null when group is null or empty or its first entry is null; otherwise gives the
        // first group's list and ignores any later groups.
        if (group == null || group.size() <= 0 || group.get(0) == null) return null;
        return group.get(0).getItem();
    }

    private int groupcount;
    private List<HomeList.GroupBean> group;
}
