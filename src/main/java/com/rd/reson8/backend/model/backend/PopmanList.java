/*
 * Groups entries for a list result. Each group holds a type, a count string and items typed as
 * UserDetailList.GroupBean.ItemBean, so the item record is shared with UserDetailList rather than
 * defined here. All accessors are plain field reads and writes, with null as the unset value.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class PopmanList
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

    public static class GroupBean
    {
        private String grouptype;
        private String itemcount;
        /**
         * Reuses the nested item type of UserDetailList, so a change to that class changes what
         * these items hold.
         */
        private List<UserDetailList.GroupBean.ItemBean> item;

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

        public List<UserDetailList.GroupBean.ItemBean> getItem()
        {
            return item;
        }

        public void setItem(List<UserDetailList.GroupBean.ItemBean> item)
        {
            this.item = item;
        }


    }
}
