/*
 * Holds a three-level result: a list of groups, each group with a type string and a list of items,
 * and each item with a flat set of string and int fields plus nested lists of further user records
 * and entries. Every type is a plain mutable holder with no logic, so getters return exactly what
 * was stored, and null for any object field never filled. The count beside each list is kept apart
 * from the list and is never derived from it. @Keep on every class stops code shrinking from
 * removing or renaming them, so any mapping that goes by these field names keeps working.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class UserDetailList {

    /**
     * Count kept as text: nothing here parses it or checks it against group.size(), so "5" may sit
     * beside a list of 2 and a non-numeric value is kept as is.
     */
    private String groupcount;
    private List<GroupBean> group;

    public String getGroupcount() {
        return groupcount;
    }

    public void setGroupcount(String groupcount) {
        this.groupcount = groupcount;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's adds or removes change this
     * object; null until setGroup or a field write fills it.
     */
    public List<GroupBean> getGroup() {
        return group;
    }

    public void setGroup(List<GroupBean> group) {
        this.group = group;
    }

    /**
     * One group of the result, pairing a type label with its items; being a static nested class,
     * it can be built without any UserDetailList instance.
     */
    @Keep
    public static class GroupBean {

        private String grouptype;
        /**
         * Text, like groupcount above, and equally unchecked against item.size().
         */
        private String itemcount;
        private List<ItemBean> item;

        public String getGrouptype() {
            return grouptype;
        }

        public void setGrouptype(String grouptype) {
            this.grouptype = grouptype;
        }

        public String getItemcount() {
            return itemcount;
        }

        public void setItemcount(String itemcount) {
            this.itemcount = itemcount;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        /**
         * One entry of a group, mixing its own fields with profile fields and nested lists; most
         * values are strings, so any numeric use needs parsing first.
         */
        @Keep
        public static class ItemBean {

            private String uid;
            private String pos;
            private String vid;
            private String vtype;
            /**
             * Width and height arrive as text, so both must be parsed before use: "720" and "1280"
             * parse to 720 and 1280, a width-to-height ratio of 0.5625.
             */
            private String vwidth;
            private String vheight;
            private String cover;
            private String webp;
            private String vmid;
            private String vmname;
            private String vmurl;
            private String mbid;
            private String mburl;
            private String mbindex;
            private String desc;
            private String title;
            private String vurl;
            private String view;
            /**
             * zan has a getter but no setter, so code using only this class's methods can read it
             * but not change it; it stays 0 unless the field is written directly.
             */
            private int zan;
            private String liwu;
            private String share;
            private String create_time;
            private String gid;
            private String update_time;
            private String close_time;
            /**
             * Element type is the nested Dadian class of ConductList, shared with that model
             * rather than declared here, so a change there changes what this list holds.
             */
            private List<ConductList.Dadian> vadinfo;
            /**
             * Held as int, unlike most neighbours, so an absent value reads as 0 rather than null
             * and cannot be told apart from a real 0.
             */
            private int yiguanzhu;
            private int yidianzan;

            /**
             * Getter declared ahead of its field; shenfen and shenfen_vtext have getters but no
             * setters, so through this class's methods they are read-only and stay null unless
             * written directly.
             */
            public String getShenfen() {
                return shenfen;
            }

            public String getShenfen_vtext() {
                return shenfen_vtext;
            }

            private String shenfen;
            private String shenfen_vtext;
            private String qianming_text;
            private String nicheng;
            private String headpic;

            public String getPos() {
                return pos;
            }

            public void setPos(String pos) {
                this.pos = pos;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getQianming_text() {
                return qianming_text;
            }

            public void setQianming_text(String qianming_text) {
                this.qianming_text = qianming_text;
            }


            public String getNicheng() {
                return nicheng;
            }

            public void setNicheng(String nicheng) {
                this.nicheng = nicheng;
            }

            public String getHeadpic() {
                return headpic;
            }

            public void setHeadpic(String headpic) {
                this.headpic = headpic;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }


            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public String getVtype() {
                return vtype;
            }

            public void setVtype(String vtype) {
                this.vtype = vtype;
            }

            public String getVwidth() {
                return vwidth;
            }

            public void setVwidth(String vwidth) {
                this.vwidth = vwidth;
            }

            public String getVheight() {
                return vheight;
            }

            public void setVheight(String vheight) {
                this.vheight = vheight;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getWebp() {
                return webp;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }

            public String getVmid() {
                return vmid;
            }

            public void setVmid(String vmid) {
                this.vmid = vmid;
            }

            public String getVmname() {
                return vmname;
            }

            public void setVmname(String vmname) {
                this.vmname = vmname;
            }

            public String getVmurl() {
                return vmurl;
            }

            public void setVmurl(String vmurl) {
                this.vmurl = vmurl;
            }

            public String getMbid() {
                return mbid;
            }

            public void setMbid(String mbid) {
                this.mbid = mbid;
            }

            public String getMburl() {
                return mburl;
            }

            public void setMburl(String mburl) {
                this.mburl = mburl;
            }

            public String getMbindex() {
                return mbindex;
            }

            public void setMbindex(String mbindex) {
                this.mbindex = mbindex;
            }

            public List<ConductList.Dadian> getVadinfo() {
                return vadinfo;
            }

            public void setVadinfo(List<ConductList.Dadian> vadinfo) {
                this.vadinfo = vadinfo;
            }

            public String getVurl() {
                return vurl;
            }

            public void setVurl(String vurl) {
                this.vurl = vurl;
            }

            public String getView() {
                return view;
            }

            public void setView(String view) {
                this.view = view;
            }

            public int getZan() {
                return zan;
            }


            /**
             * Reads haoyou, declared just below; like zan it has no setter and defaults to 0.
             */
            public int getHaoyou() {
                return haoyou;
            }

            private int haoyou;
            private String danmu;
            private String maxauthor;
            /**
             * These count strings sit beside moreuser, morevideo, morepinglun and moredanmu but
             * are not computed from them; a list of 3 may arrive with any count text, or with
             * none.
             */
            private String moreuser_count;
            private String morevideo_count;
            private String morepinglun_count;
            private String moredanmu_count;

            public int getYiguanzhu() {
                return yiguanzhu;
            }

            public void setYiguanzhu(int yiguanzhu) {
                this.yiguanzhu = yiguanzhu;
            }

            public int getYidianzan() {
                return yidianzan;
            }

            public void setYidianzan(int yidianzan) {
                this.yidianzan = yidianzan;
            }


            public int getFollow() {
                return follow;
            }

            public void setFollow(int follow) {
                this.follow = follow;
            }

            public int getFensi() {
                return fensi;
            }

            public void setFensi(int fensi) {
                this.fensi = fensi;
            }

            public int getVcount() {
                return vcount;
            }

            public void setVcount(int vcount) {
                this.vcount = vcount;
            }

            /**
             * ucount is a String while the neighbouring follow, fensi and vcount are ints, so only
             * ucount can come back null; the ints read 0 when unset.
             */
            public String getUcount() {
                return ucount;
            }

            public void setUcount(String ucount) {
                this.ucount = ucount;
            }

            private int follow;
            private int fensi;
            private int vcount;
            private String ucount;
            private List<MoreuserBean> moreuser;
            /**
             * Element type borrowed from VideoDetailList, so this list's entries follow that
             * class's fields, not ones declared in this file.
             */
            private List<VideoDetailList.MorevideoBean> morevideo;
            /**
             * Wildcard element type: callers receive elements only as Object and must cast them,
             * and through the returned reference they can add nothing but null.
             */
            private List<?> morepinglun;
            private List<?> moredanmu;

            private String pinglun;

            public String getLiwu() {
                return liwu;
            }

            public void setLiwu(String liwu) {
                this.liwu = liwu;
            }

            public String getShare() {
                return share;
            }

            public void setShare(String share) {
                this.share = share;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getClose_time() {
                return close_time;
            }

            public void setClose_time(String close_time) {
                this.close_time = close_time;
            }

            public String getDanmu() {
                return danmu;
            }

            public void setDanmu(String danmu) {
                this.danmu = danmu;
            }

            public String getMaxauthor() {
                return maxauthor;
            }

            public void setMaxauthor(String maxauthor) {
                this.maxauthor = maxauthor;
            }

            public String getMoreuser_count() {
                return moreuser_count;
            }

            public void setMoreuser_count(String moreuser_count) {
                this.moreuser_count = moreuser_count;
            }

            public String getMorevideo_count() {
                return morevideo_count;
            }

            public void setMorevideo_count(String morevideo_count) {
                this.morevideo_count = morevideo_count;
            }

            public String getMorepinglun_count() {
                return morepinglun_count;
            }

            public void setMorepinglun_count(String morepinglun_count) {
                this.morepinglun_count = morepinglun_count;
            }

            public String getMoredanmu_count() {
                return moredanmu_count;
            }

            public void setMoredanmu_count(String moredanmu_count) {
                this.moredanmu_count = moredanmu_count;
            }


            /**
             * Like the other list getters, hands back the held list itself; edits by the caller
             * show up in this ItemBean.
             */
            public List<MoreuserBean> getMoreuser() {
                return moreuser;
            }

            public void setMoreuser(List<MoreuserBean> moreuser) {
                this.moreuser = moreuser;
            }

            public List<VideoDetailList.MorevideoBean> getMorevideo() {
                return morevideo;
            }

            public void setMorevideo(List<VideoDetailList.MorevideoBean> morevideo) {
                this.morevideo = morevideo;
            }

            public List<?> getMorepinglun() {
                return morepinglun;
            }

            public void setMorepinglun(List<?> morepinglun) {
                this.morepinglun = morepinglun;
            }

            public List<?> getMoredanmu() {
                return moredanmu;
            }

            public void setMoredanmu(List<?> moredanmu) {
                this.moredanmu = moredanmu;
            }

            /**
             * Smaller per-user record nested in an item; several field names repeat those of
             * ItemBean (uid, vid, cover, vurl and more), but these are separate copies whose
             * values are not linked to the enclosing item's.
             */
            @Keep
            public static class MoreuserBean {

                private String uid;
                private String nicheng;
                private String headpic;
                private String vid;
                private String create_time;
                private String mbindex;
                private String status;
                private String cover;
                private String webp;
                private String vurl;

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getNicheng() {
                    return nicheng;
                }

                public void setNicheng(String nicheng) {
                    this.nicheng = nicheng;
                }

                public String getHeadpic() {
                    return headpic;
                }

                public void setHeadpic(String headpic) {
                    this.headpic = headpic;
                }

                public String getVid() {
                    return vid;
                }

                public void setVid(String vid) {
                    this.vid = vid;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public String getMbindex() {
                    return mbindex;
                }

                public void setMbindex(String mbindex) {
                    this.mbindex = mbindex;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public String getWebp() {
                    return webp;
                }

                public void setWebp(String webp) {
                    this.webp = webp;
                }

                public String getVurl() {
                    return vurl;
                }

                public void setVurl(String vurl) {
                    this.vurl = vurl;
                }
            }
        }
    }
}
