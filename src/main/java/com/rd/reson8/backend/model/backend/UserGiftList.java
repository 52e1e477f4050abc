/*
 * Pairs a list of UserGiftInfo entries with a count kept as text; nothing here parses the count or
 * checks it against the list's size, and both stay null until set.
 */
package com.rd.reson8.backend.model.backend;

import com.rd.reson8.backend.model.UserGiftInfo;

import java.util.List;

public class UserGiftList {

    private String itemcount;

    public String getItemcount() {
        return itemcount;
    }

    public void setItemcount(String itemcount) {
        this.itemcount = itemcount;
    }

    private List<UserGiftInfo> item;

    public List<UserGiftInfo> getItem() {
        return item;
    }

    public void setItem(List<UserGiftInfo> item) {
        this.item = item;
    }
}
