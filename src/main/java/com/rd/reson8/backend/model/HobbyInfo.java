/*
 * Pairs a list of Hobby items with an itemcount string; the count is stored as given, and nothing
 * here keeps it equal to the list size.
 */
package com.rd.reson8.backend.model;

import com.rd.reson8.tcloud.model.Hobby;

import java.util.List;

public class HobbyInfo {

    private String itemcount;
    private List<Hobby> item;

    public String getItemcount() {
        return itemcount;
    }

    public void setItemcount(String itemcount) {
        this.itemcount = itemcount;
    }

    public List<Hobby> getItem() {
        return item;
    }

    public void setItem(List<Hobby> item) {
        this.item = item;
    }
}
