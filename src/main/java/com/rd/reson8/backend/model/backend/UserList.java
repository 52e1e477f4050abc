/*
 * Pairs a list of TinyUserInfo entries with an int count. The field's Gson @SerializedName pins
 * its JSON key to "item" even if the field is renamed, while itemcount has none and maps by its
 * own name.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.tcloud.model.TinyUserInfo;

import java.util.List;

@Keep
public class UserList {

    private int itemcount;
    @SerializedName("item")
    private List<TinyUserInfo> item;

    public int getItemcount() {
        return itemcount;
    }

    public void setItemcount(int itemcount) {
        this.itemcount = itemcount;
    }

    @SerializedName("item")
    public List<TinyUserInfo> getItem() {
        return item;
    }

    @SerializedName("item")
    public void setItem(List<TinyUserInfo> item) {
        this.item = item;
    }
}
