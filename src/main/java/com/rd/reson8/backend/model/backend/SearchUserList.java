/*
 * Holds a search result over users as groups of SearchItem records; the outer object has a count
 * string and groups, and each group has a type, a count string and its items. SearchItem keeps
 * uid, nicheng, headpic and qianming_text as strings and its other three fields as ints, which
 * read 0 when unset. Accessors only store and return values, and no count here is checked against
 * a list size.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SearchUserList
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
        private List<SearchItem> item;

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

        /**
         * Returns the stored list itself, so edits made through it affect this group.
         */
        public List<SearchItem> getItem()
        {
            return item;
        }

        public void setItem(List<SearchItem> item)
        {
            this.item = item;
        }

        /**
         * Shares uid, nicheng, headpic and qianming_text with MusicList.GroupBean.ItemBean but is
         * a separate class, so moving data between them means copying field by field.
         */
        public static class SearchItem
        {
            private String uid;
            private String nicheng;
            private String headpic;
            private String qianming_text;
            private int neirong_fabu_count;
            private int fensi_count;
            /**
             * An int here, while the field of the same name in MusicList.GroupBean.ItemBean is a
             * String, so code comparing the two must convert one side.
             */
            private int yiguanzhu;

            public String getUid()
            {
                return uid;
            }

            public void setUid(String uid)
            {
                this.uid = uid;
            }

            public String getNicheng()
            {
                return nicheng;
            }

            public void setNicheng(String nicheng)
            {
                this.nicheng = nicheng;
            }

            public String getHeadpic()
            {
                return headpic;
            }

            public void setHeadpic(String headpic)
            {
                this.headpic = headpic;
            }

            public String getQianming_text()
            {
                return qianming_text;
            }

            public void setQianming_text(String qianming_text)
            {
                this.qianming_text = qianming_text;
            }

            public int getNeirong_fabu_count()
            {
                return neirong_fabu_count;
            }

            public void setNeirong_fabu_count(int neirong_fabu_count)
            {
                this.neirong_fabu_count = neirong_fabu_count;
            }

            public int getFensi_count()
            {
                return fensi_count;
            }

            public void setFensi_count(int fensi_count)
            {
                this.fensi_count = fensi_count;
            }

            public int getYiguanzhu()
            {
                return yiguanzhu;
            }

            public void setYiguanzhu(int yiguanzhu)
            {
                this.yiguanzhu = yiguanzhu;
            }
        }
    }
}
