/*
 * Pairs a list of LikedInfo entries with an int count that defaults to 0 and is set apart from the
 * list, so the two can differ; @Keep stops shrinking from renaming either.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import com.rd.reson8.tcloud.model.LikedInfo;

import java.util.List;

@Keep
public class UserLikedList {

    private int itemcount;
    private List<LikedInfo> item;

    public int getItemcount() {
        return itemcount;
    }

    public void setItemcount(int itemcount) {
        this.itemcount = itemcount;
    }

    public List<LikedInfo> getItem() {
        return item;
    }

    public void setItem(List<LikedInfo> item) {
        this.item = item;
    }
}
