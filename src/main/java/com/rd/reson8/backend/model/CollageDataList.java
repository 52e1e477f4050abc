/*
 * Holds a total count and a list of CollageInfo items; the total is fixed at construction and is
 * independent of how many items are later added.
 */
package com.rd.reson8.backend.model;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 挑战空间信息集合
 */
@Keep
public class CollageDataList {

    /**
     * Defaults to 0 with the no-argument constructor and is never updated by addItem.
     */
    public final int total;
    public final List<CollageInfo> items = new ArrayList<>();

    public CollageDataList() {
        this.total = 0;
    }

    public CollageDataList(int total) {
        this.total = total;
    }

    @SuppressWarnings("unused")
    public <T> void addItem(CollageInfo item) {
        items.add(item);
    }
}
