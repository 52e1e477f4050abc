/*
 * Holds a count string and a list of groups, each group carrying a type, a count string and a list
 * of TuijianBean items. The accessors only store and return references, so unset fields read as
 * null. The count strings are not checked against list sizes.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import com.rd.reson8.backend.model.backend.muisc.TuijianBean;

import java.util.List;

@Keep
public class MusicListDetail
{
    private String groupcount;
    private List<GroupBean> group;

    public String getGroupcount()
    {
        return groupcount;
    }

    public void setGroupcount(String groupcount)
    {
        this.groupcount = groupcount;
    }

    public List<GroupBean> getGroup()
    {
        return group;
    }

    public void setGroup(List<GroupBean> group)
    {
        this.group = group;
    }

    @Keep
    public static class GroupBean
    {
        private String grouptype;
        private String itemcount;
        private List<TuijianBean> item;

        public String getGrouptype()
        {
            return grouptype;
        }

        public void setGrouptype(String grouptype)
        {
            this.grouptype = grouptype;
        }

        public String getItemcount()
        {
            return itemcount;
        }

        public void setItemcount(String itemcount)
        {
            this.itemcount = itemcount;
        }

        public List<TuijianBean> getItem()
        {
            return item;
        }

        public void setItem(List<TuijianBean> item)
        {
            this.item = item;
        }


    }
}
