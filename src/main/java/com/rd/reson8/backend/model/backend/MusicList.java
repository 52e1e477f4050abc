/*
 * Holds a two-level list result in plain objects. The outer object carries a count string and a
 * list of groups, and each group carries a type string, its own count string and a list of item
 * records. Each item record is a flat set of fields with matching getters and setters. Every
 * accessor only stores or returns a field, with no checks, copies or derived values, so any object
 * field is null and any int field is 0 until set, and calls may come in any order. Nothing here
 * ties a count string to the size of its list.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.List;

/**
 * Marks the outer class to be kept when the code is minified; GroupBean and ItemBean below are not
 * annotated themselves.
 */
@Keep
public class MusicList
{
    /**
     * Held as a string rather than a number, so a caller wanting arithmetic must parse it, and
     * parsing fails on null or non-digit text.
     */
    private String groupcount;
    /**
     * Null until setGroup is called; an empty list and a null list are distinct states a reader
     * has to handle separately.
     */
    private List<GroupBean> group;

    public String getGroupcount()
    {
        return groupcount;
    }

    public void setGroupcount(String groupcount)
    {
        this.groupcount = groupcount;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this
     * object's contents.
     */
    public List<GroupBean> getGroup()
    {
        return group;
    }

    /**
     * Keeps the caller's list reference as is; later changes the caller makes to that list show up
     * here too.
     */
    public void setGroup(List<GroupBean> group)
    {
        this.group = group;
    }

    /**
     * One group of the result: a type string, a count string and the items of that group.
     */
    public static class GroupBean
    {
        /**
         * Free text; no set of allowed values is checked here.
         */
        private String grouptype;
        /**
         * Separate from item.size(); the two can disagree, since neither setter updates the other.
         */
        private String itemcount;
        private List<ItemBean> item;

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

        public List<ItemBean> getItem()
        {
            return item;
        }

        public void setItem(List<ItemBean> item)
        {
            this.item = item;
        }

        /**
         * One record within a group. Apart from pos and vcount, every scalar field is a string, so
         * values such as video_duration and create_time are kept as unparsed text.
         */
        public static class ItemBean
        {
            /**
             * Primitive int, so an unset value reads as 0 and cannot be told apart from an
             * explicit 0.
             */
            private int pos;
            private String uid;
            private String nicheng;
            private String headpic;
            private String qianming_text;
            private String shenfen;
            private String desc;
            private String vid;
            private String vtype;
            private String vwidth;
            private String vheight;
            /**
             * Stored as text; nothing here fixes its unit or format.
             */
            private String video_duration;
            private String cover;
            private String webp;
            private String mbid;
            private String mburl;
            private String mbindex;
            /**
             * Wildcard list with no fixed element type, so readers get Object elements and must
             * check or cast them.
             */
            private List<?> vadinfo;

            private String vurl;
            private String view;
            private String zan;
            private String pinglun;
            private String liwu;
            private String share;
            private String create_time;
            private String gid;
            private String update_time;
            private String close_time;
            private String yiguanzhu;
            private String yidianzan;
            private String follow;
            private String fensi;
            /**
             * An int, while ucount just below is a String, so the two counts are read and compared
             * in different ways.
             */
            private int vcount;
            private String ucount;
            private String danmu;
            private String maxauthor;
            /**
             * The four more..._count strings sit beside the lists moreuser, morevideo, morepinglun
             * and moredanmu, but no code here keeps each count equal to the size of its list.
             */
            private String moreuser_count;
            private String morevideo_count;
            private String morepinglun_count;
            private String moredanmu_count;
            /**
             * The vm... fields form a group of five strings whose accessors appear further down,
             * between getWebp and getMbid.
             */
            private String vmid;
            private String vmname;
            private String vmurl;
            private String vmgeshou;
            private String vmsecond;


            /**
             * The only one of the four more... lists with a concrete element type, shared with
             * HistoryList; the other three are wildcard lists.
             */
            private List<HistoryList.TinyVideoInfo> morevideo;
            private List<?> moreuser;
            private List<?> morepinglun;
            private List<?> moredanmu;

            /**
             * Like every accessor in this class, returns or assigns the field directly with no
             * validation.
             */
            public int getPos()
            {
                return pos;
            }

            public void setPos(int pos)
            {
                this.pos = pos;
            }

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

            public String getShenfen()
            {
                return shenfen;
            }

            public void setShenfen(String shenfen)
            {
                this.shenfen = shenfen;
            }

            public String getTitle()
            {
                return title;
            }

            public void setTitle(String title)
            {
                this.title = title;
            }

            /**
             * Declared after its accessors, which Java allows; where a field sits in the class
             * body has no effect on behaviour.
             */
            private String title;


            public String getDesc()
            {
                return desc;
            }

            public void setDesc(String desc)
            {
                this.desc = desc;
            }

            public String getVid()
            {
                return vid;
            }

            public void setVid(String vid)
            {
                this.vid = vid;
            }

            public String getVtype()
            {
                return vtype;
            }

            public void setVtype(String vtype)
            {
                this.vtype = vtype;
            }

            public String getVwidth()
            {
                return vwidth;
            }

            public void setVwidth(String vwidth)
            {
                this.vwidth = vwidth;
            }

            public String getVheight()
            {
                return vheight;
            }

            public void setVheight(String vheight)
            {
                this.vheight = vheight;
            }

            /**
             * Returns the raw text and leaves any conversion to the caller; passing a null value
             * to Integer.parseInt or Long.parseLong throws NumberFormatException.
             */
            public String getVideo_duration()
            {
                return video_duration;
            }

            public void setVideo_duration(String video_duration)
            {
                this.video_duration = video_duration;
            }

            public String getCover()
            {
                return cover;
            }

            public void setCover(String cover)
            {
                this.cover = cover;
            }

            public String getWebp()
            {
                return webp;
            }

            public void setWebp(String webp)
            {
                this.webp = webp;
            }

            public String getVmid()
            {
                return vmid;
            }

            public void setVmid(String vmid)
            {
                this.vmid = vmid;
            }

            public String getVmname()
            {
                return vmname;
            }

            public void setVmname(String vmname)
            {
                this.vmname = vmname;
            }

            public String getVmurl()
            {
                return vmurl;
            }

            public void setVmurl(String vmurl)
            {
                this.vmurl = vmurl;
            }

            public String getVmgeshou()
            {
                return vmgeshou;
            }

            public void setVmgeshou(String vmgeshou)
            {
                this.vmgeshou = vmgeshou;
            }

            public String getVmsecond()
            {
                return vmsecond;
            }

            public void setVmsecond(String vmsecond)
            {
                this.vmsecond = vmsecond;
            }

            public String getMbid()
            {
                return mbid;
            }

            public void setMbid(String mbid)
            {
                this.mbid = mbid;
            }

            public String getMburl()
            {
                return mburl;
            }

            public void setMburl(String mburl)
            {
                this.mburl = mburl;
            }

            public String getMbindex()
            {
                return mbindex;
            }

            public void setMbindex(String mbindex)
            {
                this.mbindex = mbindex;
            }


            /**
             * Returns the wildcard list itself; its elements come back typed only as Object.
             */
            public List<?> getVadinfo()
            {
                return vadinfo;
            }

            /**
             * Accepts a list of any element type, since the parameter is List<?>.
             */
            public void setVadinfo(List<?> vadinfo)
            {
                this.vadinfo = vadinfo;
            }

            public String getVurl()
            {
                return vurl;
            }

            public void setVurl(String vurl)
            {
                this.vurl = vurl;
            }

            public String getView()
            {
                return view;
            }

            public void setView(String view)
            {
                this.view = view;
            }

            public String getZan()
            {
                return zan;
            }

            public void setZan(String zan)
            {
                this.zan = zan;
            }

            public String getPinglun()
            {
                return pinglun;
            }

            public void setPinglun(String pinglun)
            {
                this.pinglun = pinglun;
            }

            public String getLiwu()
            {
                return liwu;
            }

            public void setLiwu(String liwu)
            {
                this.liwu = liwu;
            }

            public String getShare()
            {
                return share;
            }

            public void setShare(String share)
            {
                this.share = share;
            }

            public String getCreate_time()
            {
                return create_time;
            }

            public void setCreate_time(String create_time)
            {
                this.create_time = create_time;
            }

            public String getGid()
            {
                return gid;
            }

            public void setGid(String gid)
            {
                this.gid = gid;
            }

            public String getUpdate_time()
            {
                return update_time;
            }

            public void setUpdate_time(String update_time)
            {
                this.update_time = update_time;
            }

            public String getClose_time()
            {
                return close_time;
            }

            public void setClose_time(String close_time)
            {
                this.close_time = close_time;
            }

            public String getYiguanzhu()
            {
                return yiguanzhu;
            }

            public void setYiguanzhu(String yiguanzhu)
            {
                this.yiguanzhu = yiguanzhu;
            }

            public String getYidianzan()
            {
                return yidianzan;
            }

            public void setYidianzan(String yidianzan)
            {
                this.yidianzan = yidianzan;
            }

            public String getFollow()
            {
                return follow;
            }

            public void setFollow(String follow)
            {
                this.follow = follow;
            }

            public String getFensi()
            {
                return fensi;
            }

            public void setFensi(String fensi)
            {
                this.fensi = fensi;
            }

            /**
             * An unset value reads as 0.
             */
            public int getVcount()
            {
                return vcount;
            }

            public void setVcount(int vcount)
            {
                this.vcount = vcount;
            }

            /**
             * Returns text, even though getVcount returns an int.
             */
            public String getUcount()
            {
                return ucount;
            }

            public void setUcount(String ucount)
            {
                this.ucount = ucount;
            }

            public String getDanmu()
            {
                return danmu;
            }

            public void setDanmu(String danmu)
            {
                this.danmu = danmu;
            }

            public String getMaxauthor()
            {
                return maxauthor;
            }

            public void setMaxauthor(String maxauthor)
            {
                this.maxauthor = maxauthor;
            }

            /**
             * Like the other more..._count getters, returns the count text as stored, independent
             * of the size of the matching list.
             */
            public String getMoreuser_count()
            {
                return moreuser_count;
            }

            public void setMoreuser_count(String moreuser_count)
            {
                this.moreuser_count = moreuser_count;
            }

            public String getMorevideo_count()
            {
                return morevideo_count;
            }

            public void setMorevideo_count(String morevideo_count)
            {
                this.morevideo_count = morevideo_count;
            }

            public String getMorepinglun_count()
            {
                return morepinglun_count;
            }

            public void setMorepinglun_count(String morepinglun_count)
            {
                this.morepinglun_count = morepinglun_count;
            }

            public String getMoredanmu_count()
            {
                return moredanmu_count;
            }

            public void setMoredanmu_count(String moredanmu_count)
            {
                this.moredanmu_count = moredanmu_count;
            }

            public List<?> getMoreuser()
            {
                return moreuser;
            }

            public void setMoreuser(List<?> moreuser)
            {
                this.moreuser = moreuser;
            }

            /**
             * Returns the stored list of HistoryList.TinyVideoInfo itself, not a copy, so changes
             * made through it alter this record.
             */
            public List<HistoryList.TinyVideoInfo> getMorevideo()
            {
                return morevideo;
            }

            /**
             * Stores the given reference; passing null clears the list rather than emptying it.
             */
            public void setMorevideo(List<HistoryList.TinyVideoInfo> morevideo)
            {
                this.morevideo = morevideo;
            }

            public List<?> getMorepinglun()
            {
                return morepinglun;
            }

            public void setMorepinglun(List<?> morepinglun)
            {
                this.morepinglun = morepinglun;
            }

            /**
             * As with getMoreuser and getMorepinglun, the elements are untyped.
             */
            public List<?> getMoredanmu()
            {
                return moredanmu;
            }

            public void setMoredanmu(List<?> moredanmu)
            {
                this.moredanmu = moredanmu;
            }

        }
    }
}
