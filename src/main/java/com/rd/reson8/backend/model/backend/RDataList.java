/*
 * Generic form of the group-list shape, in which the caller chooses the item type T. Unlike the
 * string-count classes here, both groupcount and itemcount are ints that default to 0. getGroup
 * and getItem return the stored lists themselves.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class RDataList<T>
{
    private int groupcount;
    private List<GroupBean<T>> group;

    public int getGroupcount()
    {
        return groupcount;
    }

    public void setGroupcount(int groupcount)
    {
        this.groupcount = groupcount;
    }


    public List<GroupBean<T>> getGroup()
    {
        return group;
    }


    public void setGroup(List<GroupBean<T>> group)
    {
        this.group = group;
    }


    /**
     * Declares its own type parameter T, separate from the outer class's T; the two are linked
     * only through the List<GroupBean<T>> field type.
     */
    @Keep
    public static class GroupBean<T>
    {
        private String grouptype;
        private int itemcount;
        private List<T> item;


        public String getGrouptype()
        {
            return grouptype;
        }

        public void setGrouptype(String grouptype)
        {
            this.grouptype = grouptype;
        }

        public int getItemcount()
        {
            return itemcount;
        }

        public void setItemcount(int itemcount)
        {
            this.itemcount = itemcount;
        }

        public List<T> getItem()
        {
            return item;
        }

        public void setItem(List<T> item)
        {
            this.item = item;
        }

    }
}
