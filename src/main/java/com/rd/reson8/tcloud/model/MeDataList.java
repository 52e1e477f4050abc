/*
 * Assembles data for user and video list screens: a MeDataList keeps a total and an ordered list
 * of typed MeDataItem entries, where each subclass fixes its MeDataType and some carry a layout
 * index taken from the layout constants. The static parse methods turn a backend user detail item
 * into a UserWholeInfo with its released and recommended videos, giving each video a freshly built
 * host and its position in its list.
 */
package com.rd.reson8.tcloud.model;

import android.support.annotation.Keep;

import com.rd.reson8.backend.model.GoldInfo;
import com.rd.reson8.backend.model.UserWholeInfo;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.UserDetailList;
import com.rd.reson8.backend.model.backend.VideoDetailList;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MeDataList {

    /**
     * Each layout constant is the previous one plus one, giving FOLLOW_LAYOUT 0 through
     * ME_SHENHE_LAYOUT 10, so inserting a constant in the chain shifts every later value. The
     * fields are static but not final, so they can be reassigned at run time.
     */
    public static int FOLLOW_LAYOUT = 0;
    public static int FANS_LAYOUT = FOLLOW_LAYOUT + 1;

    public static int ADD_FRIEND_LAYOUT = FANS_LAYOUT + 1;

    public static int HISTORY_LAYOUT = ADD_FRIEND_LAYOUT + 1;

    public static int ME_INVOLVED_LAYOUT = HISTORY_LAYOUT + 1;

    public static int ME_RELEASED_LAYOUT = ME_INVOLVED_LAYOUT + 1;

    public static int ME_UNDONE_LAYOUT = ME_RELEASED_LAYOUT + 1;

    public static int SELECT_VICTOR_LAYOUT = ME_UNDONE_LAYOUT + 1;

    public static int SELECT_RECOMMEND_LAYOUT = SELECT_VICTOR_LAYOUT + 1;

    public static int ME_DRAFT_LAYOUT = SELECT_RECOMMEND_LAYOUT + 1;

    public static int ME_SHENHE_LAYOUT = ME_DRAFT_LAYOUT + 1;

    /**
     * Only the ordinal of a value is kept, and parseUserRecommendVideoList writes VIDEO.ordinal()
     * into VideoInfo.videoType, so reordering these constants changes the stored numbers; no
     * subclass here passes NONE.
     */
    public static enum MeDataType {
        NONE, VIDEO, VIDEO_LIST, USER, USER_LIST, GOLD
    }

    @Keep
    public static class MeDataItem<T> {

        private final int type;

        private T data;

        /**
         * Stores type.ordinal(), so a null type throws NullPointerException here.
         */
        public MeDataItem(MeDataType type, T data) {
            super();
            this.type = type.ordinal();
            this.data = data;
        }

        /**
         * 得到结果类型
         */
        public MeDataType getType() {
            // Maps the stored int back to the enum and falls back to NONE outside 0 to
            // values().length - 1; the constructor always stores a real ordinal, so that fallback
            // is never reached through it.
            return type >= 0 && type < MeDataType.values().length ? MeDataType.values()[type] : MeDataType.NONE;
        }

        /**
         * 得到结果数据
         */
        public T getData() {
            return data;
        }
    }

    public static class UserList extends MeDataItem<List<TinyUserInfo>> {

        public UserList(List<TinyUserInfo> data) {
            super(MeDataType.USER_LIST, data);
        }
    }

    public static class UserItem extends MeDataItem<TinyUserInfo> {

        /**
         * Defaults to 0, which equals FOLLOW_LAYOUT, until setLayoutIndex is called.
         */
        private int layoutIndex;

        public void setLayoutIndex(int layoutIndex) {
            this.layoutIndex = layoutIndex;
        }

        public int getLayoutIndex() {
            return layoutIndex;
        }

        public UserItem(TinyUserInfo data) {
            super(MeDataType.USER, data);
        }
    }

    public static class VideoItem extends MeDataItem<VideoInfo> {

        private long dataTime;

        private int layoutIndex;

        public void setLayoutIndex(int layoutIndex) {
            this.layoutIndex = layoutIndex;
        }

        public int getLayoutIndex() {
            return layoutIndex;
        }

        public VideoItem(VideoInfo data) {
            super(MeDataType.VIDEO, data);
        }

        public long getDataTime() {
            return dataTime;
        }

        public void setDataTime(long dataTime) {
            this.dataTime = dataTime;
        }

        /**
         * 标签
         */
        private Object tag;

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public Object getTag() {
            return tag;
        }
    }

    public static class VideoList extends MeDataItem<List<VideoInfo>> {
        private int layoutIndex;

        public void setLayoutIndex(int layoutIndex) {
            this.layoutIndex = layoutIndex;
        }

        public int getLayoutIndex() {
            return layoutIndex;
        }

        public VideoList(List<VideoInfo> data) {
            super(MeDataType.VIDEO_LIST, data);
        }
    }

    public static class RechargeList extends MeDataItem<GoldInfo> {

        public RechargeList(GoldInfo data) {
            super(MeDataType.GOLD, data);
        }
    }

    /**
     * 总数
     */
    public final int total;

    /**
     * 数据列表
     */
    public final List<MeDataItem> items = new ArrayList<>();

    /**
     * 构造函数
     */
    public MeDataList(int total) {
        super();
        this.total = total;
    }

    /**
     * 构造函数
     */
    public MeDataList() {
        super();
        this.total = 0;
    }

    /**
     * 添加条目数据
     */
    public <T> void addItem(MeDataItem<T> item) {
        // Appends in call order with no null or duplicate check; total is left unchanged, so it
        // need not match items.size().
        items.add(item);
    }


    /**
     * The release list keeps every morevideo entry in order, while the recommend list keeps only
     * those with winner == 1, and each list numbers its positions from 0. For winner flags [0, 1,
     * 1], the release list gets positions 0, 1, 2 and the recommend list holds the last two at 0
     * and 1, as separate VideoInfo objects. A null morevideo gives two empty lists; the counts and
     * the followed flag come straight from the item.
     */
    public static UserWholeInfo parseBackendUserDetail(UserDetailList.GroupBean.ItemBean itemBean) {

        UserInfo userInfo = new UserInfo(itemBean);
        UserWholeInfo info = new UserWholeInfo(userInfo);
        info.setFollowed(itemBean.getYiguanzhu());

        List<VideoInfo> arrRecommend = parseUserRecommendVideoList(itemBean);

        List<VideoInfo> arrRelease = new ArrayList<VideoInfo>();
        if (itemBean.getMorevideo() != null) {
            for (VideoDetailList.MorevideoBean tmp : itemBean.getMorevideo()) {
                VideoInfo vItem = new VideoInfo(tmp);
                // Each video gets its own new host object, so changing one video's host does not
                // affect another.
                vItem.setHost(new TinyUserInfo(itemBean.getUid(), itemBean.getNicheng(), itemBean.getHeadpic()));
                vItem.setPos(arrRelease.size());

                arrRelease.add(vItem);
            }
        }
        info.setReleaseVideos(arrRelease);
        info.setRecommendVideos(arrRecommend);

        info.setVcount(itemBean.getVcount());
        info.setFensi_count(itemBean.getFensi());
        info.setFollowCount(itemBean.getFollow());
        info.setDianzan_count(itemBean.getZan());
        info.setHaoyou_count(itemBean.getHaoyou());
        return info;
    }

    public static List<VideoInfo> parseUserRecommendVideoList(UserDetailList.GroupBean.ItemBean tmp) {

        List<VideoInfo> arrRecommend = new ArrayList<VideoInfo>();

        if (tmp.getMorevideo() != null) {
            for (VideoDetailList.MorevideoBean morevideoBean : tmp.getMorevideo()) {
                if (morevideoBean.getWinner() == 1) {
                    VideoInfo vItem = new VideoInfo(morevideoBean);
                    vItem.setHost(new TinyUserInfo(tmp.getUid(), tmp.getNicheng(), tmp.getHeadpic()));
                    vItem.setPos(arrRecommend.size());
                    // Only recommend entries get videoType set here, to VIDEO.ordinal(), which is
                    // 1; entries in the release list keep the value VideoInfo's constructor gives
                    // them.
                    vItem.videoType = MeDataList.MeDataType.VIDEO.ordinal();
                    arrRecommend.add(vItem);
                }
            }
        }

        return arrRecommend;
    }
}
