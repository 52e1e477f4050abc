/*
 * Models a listing response made of a count string, one gedanlist object, banner and tuijian
 * lists, and a list of groups whose items are TuijianBean records. gedanlist, banner and tuijian
 * have getters only, so no method of this class assigns them. groupcount and group have both a
 * getter and a setter, and every accessor returns or stores the reference without copying.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import com.rd.reson8.backend.model.backend.muisc.GedanlistBean;
import com.rd.reson8.backend.model.backend.muisc.TuijianBean;

import java.util.List;

@Keep
public class MusicList2
{
    private String groupcount;
    private GedanlistBean gedanlist;
    /**
     * BannerBean is used without an import, so it resolves within this package.
     */
    private List<BannerBean> banner;
    private List<TuijianBean> tuijian;
    private List<GroupBean> group;

    public GedanlistBean getGedanlist()
    {
        return gedanlist;
    }

    public List<BannerBean> getBanner()
    {
        return banner;
    }


    public List<TuijianBean> getTuijian()
    {
        return tuijian;
    }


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


    /**
     * Same shape as MusicListDetail.GroupBean, with items typed as TuijianBean.
     */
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
