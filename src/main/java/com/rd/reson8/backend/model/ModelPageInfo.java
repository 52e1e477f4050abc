/*
 * Holds one page-info payload as plain mutable beans: a top-level group count string, one
 * PageInfoBean header and a list of GroupBean, each carrying its own item count string and list of
 * ItemBean. Values go in through setters and come out through getters, with no required call
 * order. The only logic sits on PageInfoBean, which tests whether tiaozhan_id is non-empty and
 * builds a ChallengeBaseInfo from it. No setter validates, copies or cross-checks its argument, so
 * counts held as strings need not match the sizes of the lists beside them.
 */
package com.rd.reson8.backend.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.List;

@Keep
public class ModelPageInfo {

    /**
     * Number of groups held as a String; it is stored apart from group, so its value and
     * group.size() can disagree.
     */
    private String groupcount;
    /**
     * Single header bean; null until set, and the getter hands back this same object, so changes
     * made through it show up here.
     */
    private PageInfoBean page_info;
    /**
     * Ordered list of groups; the setter keeps the caller's list reference with no copy, so later
     * edits to that list are visible through getGroup().
     */
    private List<GroupBean> group;

    /**
     * Returns the raw text, possibly null or empty; "3" must go through Integer.parseInt, which
     * throws NumberFormatException on "" or null.
     */
    public String getGroupcount() {
        return groupcount;
    }

    public void setGroupcount(String groupcount) {
        this.groupcount = groupcount;
    }

    /**
     * Returns the stored reference itself, or null when nothing was set.
     */
    public PageInfoBean getPage_info() {
        return page_info;
    }

    /**
     * Stores the reference as given; passing null clears the header.
     */
    public void setPage_info(PageInfoBean page_info) {
        this.page_info = page_info;
    }

    /**
     * Returns the live list or null if never set, so callers need a null check before iterating.
     */
    public List<GroupBean> getGroup() {
        return group;
    }

    /**
     * Accepts null or an empty list without complaint.
     */
    public void setGroup(List<GroupBean> group) {
        this.group = group;
    }

    /**
     * Header data: two pictures with pixel sizes, link and text fields, a user list with its own
     * count string, and the tiaozhan_id string that drives isAvailableChallenge and
     * getChallengeBaseInfo.
     */
    @Keep
    public static class PageInfoBean {

        /**
         * Sizes for pic as ints; an unset width or height stays 0, so a caller computing a ratio
         * such as 720/1280 must check for 0 before dividing.
         */
        private int pic_width;
        private int pic_height;
        /**
         * Same pair for pic2, kept independently of pic_width and pic_height.
         */
        private int pic2_width;
        private int pic2_height;
        /**
         * pic, link, title, desc and pic2 are plain strings stored as given; nothing here checks
         * their format.
         */
        private String pic;
        private String link;
        private String title;
        private String desc;
        private String pic2;
        /**
         * Count held as text beside uid_list; it is not derived from the list, so the two can
         * differ.
         */
        private String uid_list_count;
        private List<UidListBean> uid_list;
        /**
         * The only field this bean's logic reads; both isAvailableChallenge and
         * getChallengeBaseInfo depend on it.
         */
        private String tiaozhan_id;

        public String getTiaozhan_id() {
            return tiaozhan_id;
        }

        public void setTiaozhan_id(String tiaozhan_id) {
            this.tiaozhan_id = tiaozhan_id;
        }

        /**
         * True only when tiaozhan_id is non-null with length above 0: null gives false, "" gives
         * false, and " " gives true because TextUtils.isEmpty does not trim.
         */
        public boolean isAvailableChallenge() {
            return !TextUtils.isEmpty(tiaozhan_id);
        }

        /**
         * Builds a new object from tiaozhan_id and the title passed in, not this bean's own title
         * field; isAvailableChallenge is not consulted, so a null or empty id reaches the
         * constructor unchanged unless the caller checks first.
         */
        public ChallengeBaseInfo getChallengeBaseInfo(String title) {
            return new ChallengeBaseInfo(tiaozhan_id, title);
        }


        /**
         * Returns 0 when no width was set, since int fields default to 0.
         */
        public int getPic_width() {
            return pic_width;
        }

        public void setPic_width(int pic_width) {
            this.pic_width = pic_width;
        }

        public int getPic_height() {
            return pic_height;
        }

        public void setPic_height(int pic_height) {
            this.pic_height = pic_height;
        }

        public int getPic2_width() {
            return pic2_width;
        }

        public void setPic2_width(int pic2_width) {
            this.pic2_width = pic2_width;
        }

        public int getPic2_height() {
            return pic2_height;
        }

        public void setPic2_height(int pic2_height) {
            this.pic2_height = pic2_height;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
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

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        public String getUid_list_count() {
            return uid_list_count;
        }

        public void setUid_list_count(String uid_list_count) {
            this.uid_list_count = uid_list_count;
        }

        /**
         * Returns the stored list reference or null; its size need not equal the number in
         * uid_list_count.
         */
        public List<UidListBean> getUid_list() {
            return uid_list;
        }

        public void setUid_list(List<UidListBean> uid_list) {
            this.uid_list = uid_list;
        }

        /**
         * One entry of uid_list: five strings, each stored and returned as is, any of which may be
         * null.
         */
        public static class UidListBean {

            private String uid;
            private String nicheng;
            private String headpic;
            private String qianming_text;
            /**
             * guanzhu is a String, not a boolean; nothing here converts it, so any test on it
             * compares text.
             */
            private String guanzhu;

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

            public String getQianming_text() {
                return qianming_text;
            }

            public void setQianming_text(String qianming_text) {
                this.qianming_text = qianming_text;
            }

            public String getGuanzhu() {
                return guanzhu;
            }

            public void setGuanzhu(String guanzhu) {
                this.guanzhu = guanzhu;
            }
        }
    }

    /**
     * One group: a grouptype string, an itemcount string and the item list; the count is stored
     * separately from the list and never recomputed.
     */
    @Keep
    public static class GroupBean {

        /**
         * Free text with no set of allowed values enforced here, so callers branching on it must
         * handle strings they do not expect.
         */
        private String grouptype;
        /**
         * Like groupcount, a number held as text; "0" alongside a non-empty list, or "5" alongside
         * null, are both possible.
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

        /**
         * Returns the live list reference, or null when no items were set.
         */
        public List<ItemBean> getItem() {
            return item;
        }

        /**
         * As with setGroup, the caller's list is kept, not copied.
         */
        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        /**
         * One item within a group; every field is a String, sizes, times and counts included, so
         * each numeric use needs parsing and a guard for null or non-numeric text.
         */
        public static class ItemBean {

            /**
             * Item-level text fields, each stored exactly as set.
             */
            private String title;
            private String weiyi_id;
            private String group_desc;
            private String item_desc;
            /**
             * closed is text, not a boolean, so its meaning rests on the values callers compare it
             * against.
             */
            private String closed;
            /**
             * All four times are strings with no format enforced; comparing them as strings only
             * matches time order when they are equal-length digit strings, so parse them before
             * ordering.
             */
            private String close_time;
            private String start_time;
            private String create_time;
            private String update_time;
            private String quanzhong;
            private String tiaoyou;
            /**
             * total and author_count are counts held as text, separate from the count_* fields
             * further down.
             */
            private String total;
            private String author_count;
            /**
             * First author block: author_id with nicheng, headpic, qianming_text and shenfen.
             */
            private String author_id;
            private String nicheng;
            private String headpic;
            private String qianming_text;
            private String shenfen;
            /**
             * Second author block of the same shape, suffixed 2; nothing here requires either
             * block to be filled or ties the two together.
             */
            private String author_id2;
            private String nicheng2;
            private String headpic2;
            private String qianming_text2;
            private String shenfen2;
            /**
             * Video fields; width and height are strings, so "720" and "1280" must be parsed
             * before computing a 0.5625 ratio, and an empty value makes Integer.parseInt throw.
             */
            private String video_id;
            private String video_url;
            /**
             * Held beside video_url as a separate string; this class never picks one over the
             * other.
             */
            private String video_url_265;
            private String video_width;
            private String video_height;
            private String video_type;
            /**
             * A block prefixed item_group_ with its own id, uid, nicheng, headpic, vid, type, two
             * times, two urls, cover, webp and size strings, all independent of the item's own
             * fields above.
             */
            private String item_group_id_1;
            private String item_group_uid;
            private String item_group_nicheng;
            private String item_group_headpic;
            private String item_group_vid;
            private String item_group_type;
            private String item_group_createtime;
            private String item_group_starttime;
            private String item_group_url;
            private String item_group_url_265;
            private String item_group_cover;
            private String item_group_webp;
            /**
             * Sizes as text again, unrelated to video_width and video_height.
             */
            private String item_group_width;
            private String item_group_height;
            /**
             * Image fields cover, cover_2 and webp, stored as given with no check that any is set.
             */
            private String cover;
            private String cover_2;
            private String webp;
            /**
             * Music fields; music_second is text, so a value like "15" needs parsing before any
             * arithmetic.
             */
            private String music_id;
            private String music_name;
            private String music_url;
            private String music_geshou;
            private String music_second;
            private String music_cover;
            /**
             * Seven counters all held as strings; joining count_zan "12" and count_share "3" with
             * + gives "123", so parse each to a number before adding.
             */
            private String count_item;
            private String count_author;
            private String count_view;
            private String count_zan;
            private String count_pinglun;
            private String count_liwu;
            private String count_share;

            public String getWeiyi_id() {
                return weiyi_id;
            }

            public void setWeiyi_id(String weiyi_id) {
                this.weiyi_id = weiyi_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getGroup_desc() {
                return group_desc;
            }

            public void setGroup_desc(String group_desc) {
                this.group_desc = group_desc;
            }

            public String getItem_desc() {
                return item_desc;
            }

            public void setItem_desc(String item_desc) {
                this.item_desc = item_desc;
            }

            public String getClosed() {
                return closed;
            }

            public void setClosed(String closed) {
                this.closed = closed;
            }

            public String getClose_time() {
                return close_time;
            }

            public void setClose_time(String close_time) {
                this.close_time = close_time;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getQuanzhong() {
                return quanzhong;
            }

            public void setQuanzhong(String quanzhong) {
                this.quanzhong = quanzhong;
            }

            public String getTiaoyou() {
                return tiaoyou;
            }

            public void setTiaoyou(String tiaoyou) {
                this.tiaoyou = tiaoyou;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getAuthor_count() {
                return author_count;
            }

            public void setAuthor_count(String author_count) {
                this.author_count = author_count;
            }

            public String getAuthor_id() {
                return author_id;
            }

            public void setAuthor_id(String author_id) {
                this.author_id = author_id;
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

            public String getQianming_text() {
                return qianming_text;
            }

            public void setQianming_text(String qianming_text) {
                this.qianming_text = qianming_text;
            }

            public String getShenfen() {
                return shenfen;
            }

            public void setShenfen(String shenfen) {
                this.shenfen = shenfen;
            }

            public String getAuthor_id2() {
                return author_id2;
            }

            public void setAuthor_id2(String author_id2) {
                this.author_id2 = author_id2;
            }

            public String getNicheng2() {
                return nicheng2;
            }

            public void setNicheng2(String nicheng2) {
                this.nicheng2 = nicheng2;
            }

            public String getHeadpic2() {
                return headpic2;
            }

            public void setHeadpic2(String headpic2) {
                this.headpic2 = headpic2;
            }

            public String getQianming_text2() {
                return qianming_text2;
            }

            public void setQianming_text2(String qianming_text2) {
                this.qianming_text2 = qianming_text2;
            }

            public String getShenfen2() {
                return shenfen2;
            }

            public void setShenfen2(String shenfen2) {
                this.shenfen2 = shenfen2;
            }

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getVideo_url_265() {
                return video_url_265;
            }

            public void setVideo_url_265(String video_url_265) {
                this.video_url_265 = video_url_265;
            }

            public String getVideo_width() {
                return video_width;
            }

            public void setVideo_width(String video_width) {
                this.video_width = video_width;
            }

            public String getVideo_height() {
                return video_height;
            }

            public void setVideo_height(String video_height) {
                this.video_height = video_height;
            }

            public String getVideo_type() {
                return video_type;
            }

            public void setVideo_type(String video_type) {
                this.video_type = video_type;
            }

            public String getItem_group_id_1() {
                return item_group_id_1;
            }

            public void setItem_group_id_1(String item_group_id_1) {
                this.item_group_id_1 = item_group_id_1;
            }

            public String getItem_group_uid() {
                return item_group_uid;
            }

            public void setItem_group_uid(String item_group_uid) {
                this.item_group_uid = item_group_uid;
            }

            public String getItem_group_nicheng() {
                return item_group_nicheng;
            }

            public void setItem_group_nicheng(String item_group_nicheng) {
                this.item_group_nicheng = item_group_nicheng;
            }

            public String getItem_group_headpic() {
                return item_group_headpic;
            }

            public void setItem_group_headpic(String item_group_headpic) {
                this.item_group_headpic = item_group_headpic;
            }

            public String getItem_group_vid() {
                return item_group_vid;
            }

            public void setItem_group_vid(String item_group_vid) {
                this.item_group_vid = item_group_vid;
            }

            public String getItem_group_type() {
                return item_group_type;
            }

            public void setItem_group_type(String item_group_type) {
                this.item_group_type = item_group_type;
            }

            public String getItem_group_createtime() {
                return item_group_createtime;
            }

            public void setItem_group_createtime(String item_group_createtime) {
                this.item_group_createtime = item_group_createtime;
            }

            public String getItem_group_starttime() {
                return item_group_starttime;
            }

            public void setItem_group_starttime(String item_group_starttime) {
                this.item_group_starttime = item_group_starttime;
            }

            public String getItem_group_url() {
                return item_group_url;
            }

            public void setItem_group_url(String item_group_url) {
                this.item_group_url = item_group_url;
            }

            public String getItem_group_url_265() {
                return item_group_url_265;
            }

            public void setItem_group_url_265(String item_group_url_265) {
                this.item_group_url_265 = item_group_url_265;
            }

            public String getItem_group_cover() {
                return item_group_cover;
            }

            public void setItem_group_cover(String item_group_cover) {
                this.item_group_cover = item_group_cover;
            }

            public String getItem_group_webp() {
                return item_group_webp;
            }

            public void setItem_group_webp(String item_group_webp) {
                this.item_group_webp = item_group_webp;
            }

            public String getItem_group_width() {
                return item_group_width;
            }

            public void setItem_group_width(String item_group_width) {
                this.item_group_width = item_group_width;
            }

            public String getItem_group_height() {
                return item_group_height;
            }

            public void setItem_group_height(String item_group_height) {
                this.item_group_height = item_group_height;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getCover_2() {
                return cover_2;
            }

            public void setCover_2(String cover_2) {
                this.cover_2 = cover_2;
            }

            public String getWebp() {
                return webp;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }

            public String getMusic_id() {
                return music_id;
            }

            public void setMusic_id(String music_id) {
                this.music_id = music_id;
            }

            public String getMusic_name() {
                return music_name;
            }

            public void setMusic_name(String music_name) {
                this.music_name = music_name;
            }

            public String getMusic_url() {
                return music_url;
            }

            public void setMusic_url(String music_url) {
                this.music_url = music_url;
            }

            public String getMusic_geshou() {
                return music_geshou;
            }

            public void setMusic_geshou(String music_geshou) {
                this.music_geshou = music_geshou;
            }

            public String getMusic_second() {
                return music_second;
            }

            public void setMusic_second(String music_second) {
                this.music_second = music_second;
            }

            public String getMusic_cover() {
                return music_cover;
            }

            public void setMusic_cover(String music_cover) {
                this.music_cover = music_cover;
            }

            public String getCount_item() {
                return count_item;
            }

            public void setCount_item(String count_item) {
                this.count_item = count_item;
            }

            public String getCount_author() {
                return count_author;
            }

            public void setCount_author(String count_author) {
                this.count_author = count_author;
            }

            public String getCount_view() {
                return count_view;
            }

            public void setCount_view(String count_view) {
                this.count_view = count_view;
            }

            public String getCount_zan() {
                return count_zan;
            }

            public void setCount_zan(String count_zan) {
                this.count_zan = count_zan;
            }

            public String getCount_pinglun() {
                return count_pinglun;
            }

            public void setCount_pinglun(String count_pinglun) {
                this.count_pinglun = count_pinglun;
            }

            public String getCount_liwu() {
                return count_liwu;
            }

            public void setCount_liwu(String count_liwu) {
                this.count_liwu = count_liwu;
            }

            public String getCount_share() {
                return count_share;
            }

            public void setCount_share(String count_share) {
                this.count_share = count_share;
            }
        }
    }
}
