/*
 * Holds a list of AtMeInfo and an int count that defaults to 0 and is stored apart from the list,
 * so setItemcount and setItem must both be called to keep the two consistent.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import com.rd.reson8.tcloud.model.AtMeInfo;

import java.util.List;

/**
 * @description 当前用户收到的at信息
 */
@Keep
public class UserAtMeList
{
    private int itemcount;
    private List<AtMeInfo> item;

    public int getItemcount()
    {
        return itemcount;
    }

    public void setItemcount(int itemcount)
    {
        this.itemcount = itemcount;
    }

    public List<AtMeInfo> getItem()
    {
        return item;
    }

    public void setItem(List<AtMeInfo> item)
    {
        this.item = item;
    }
}
