/*
 * Turns backend responses into typed list items: each VariousDataItem pairs a VariousDataType with
 * a payload and an optional nested item, and the nested static classes fix the type for each
 * payload kind. The static parsers map one backend group or video record to a list of items, and
 * the comment and popular-video parsers turn entries whose uid is "ad" into ad items. The
 * home-list parser keeps state between calls: follow-update, live, popular-user and
 * starred-challenge groups are stored as list items, and each later popular-video group attaches
 * them to its videos in rotation. Results therefore depend on the order in which groups are
 * parsed.
 */
package com.rd.reson8.backend.model;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.backend.ActivitiesList;
import com.rd.reson8.backend.model.backend.ConductList;
import com.rd.reson8.backend.model.backend.HomeList;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.backend.model.backend.VideoTypeEnum;
import com.rd.reson8.backend.model.backend.VideosList;
import com.rd.reson8.tcloud.model.LiveInfo;
import com.rd.reson8.tcloud.model.TinyUserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * fragmentTab的Adapter中的item的base
 */

public class VariousDataItem<T, SUB_T extends VariousDataItem> {

    private static final String TAG = VariousDataItem.class.getSimpleName();

    /**
     * mType says which payload kind mData holds. mSubData is an optional nested item carried along
     * with it, such as a horizontal list attached to a video.
     */
    private final VariousDataType mType;
    private T mData;
    private SUB_T mSubData;

    public VariousDataItem(VariousDataType type, T data) {
        this(type, data, null);
    }

    public VariousDataItem(VariousDataType type, T data, SUB_T subData) {
        mType = type;
        mData = data;
        mSubData = subData;
    }

    public VariousDataType getType() {
        return mType;
    }

    public T getData() {
        return mData;
    }

    public SUB_T getSubData() {
        return mSubData;
    }

    /**
     * Builds a video detail result: first the video, built with the bean's getMoredanmu data, then
     * the comment and ad entries that parseBackendComments makes from getMorepinglun, in server
     * order.
     */
    public static List<VariousDataItem> parseHomeListBackendGroup(VideoDetailList.ItemBean itemBean) {
        List<VariousDataItem> result = new ArrayList<>();
        result.add(new VideoItem(new VideoInfo(itemBean, itemBean.getMoredanmu())));
        result.addAll(parseBackendComments(itemBean.getMorepinglun()));
        return result;
    }

    /**
     * Same as the detail parser above, but yields only the video item, without comments.
     */
    public static List<VariousDataItem> parseVideoInfo(VideoDetailList.ItemBean itemBean) {
        List<VariousDataItem> result = new ArrayList<>();
        result.add(new VideoItem(new VideoInfo(itemBean, itemBean.getMoredanmu())));
        return result;
    }

    /**
     * Challenge variant: the first item is a ChallengeItem whose star flag comes from the
     * argument, followed by the parsed comments and ads.
     */
    public static List<VariousDataItem> parseHomeListBackendGroup(VideoDetailList.ItemBean itemBean, boolean star) {
        List<VariousDataItem> result = new ArrayList<>();
        result.add(new ChallengeItem(new ChallengeWholeInfo(itemBean).setStar(star)));
        result.addAll(parseBackendComments(itemBean.getMorepinglun()));
        return result;
    }

    /**
     * Makes one VideoItem per entry, each without danmu data and without a nested item. Ad entries
     * are not separated here.
     */
    public static List<VideoItem> parseHomeListBackendGroup(VideosList item) {
        List<VideoItem> resultList = new ArrayList<>();
        for (VideoDetailList.ItemBean itemBean : item.getItems()) {
            resultList.add(new VideoItem(new VideoInfo(itemBean)));
        }
        return resultList;
    }


    /**
     * Maps the flag to mode 1 for true and 0 for false before delegating.
     */
    public static List<VariousDataItem> parseHomeListBackendGroup(ActivitiesList itemBean, boolean star, boolean whole) {
        return parseHomeListBackendGroup(itemBean, star ? 1 : 0, whole);
    }

    /**
     * Wraps each raw bean in a ChallengeItem2 without converting it. A null item list gives an
     * empty result.
     */
    public static List<VariousDataItem> parseHomeListBackendGroup(ActivitiesList itemBean, int mode, boolean whole) {
        List<VariousDataItem> resultList = new ArrayList<>();
        if (itemBean.getItems() != null) {
            int len = itemBean.getItems().size();
            VideoDetailList.ItemBean item;
            for (int nTmp = 0; nTmp < len; nTmp++) {
                item = itemBean.getItems().get(nTmp);
                resultList.add(new ChallengeItem2(item));
            }
        }
        return resultList;
    }

    //解析服务器返回的评论
    public static List<VariousDataItem> parseBackendComments(List<VideoDetailList.MorepinglunBean> items) {
        List<VariousDataItem> result = new ArrayList<>();
        if (items != null) {
            for (VideoDetailList.MorepinglunBean item : items) {
                //广告
                if ("ad".equalsIgnoreCase(item.getUid())) {
                    ConductList.Item citem = parseAdForNicheng(item.getNicheng());
                    if (citem != null) {
                        result.add(new ConductItem(citem));
                    }
                } else {
                    result.add(new CommentItem(new CommentInfo(item)));
                }
            }
        }

        return result;
    }

    /**
     * Makes one CRInfo per bean with no uid filtering, unlike the discover parser. Null items give
     * an empty list.
     */
    public static List<CRInfo> parseRelayBackendGroup(ActivitiesList item) {
        List<CRInfo> relayInfos = new ArrayList<>();
        if (item.getItems() != null) {
            for (VideoDetailList.ItemBean itemBean : item.getItems()) {
                relayInfos.add(new CRInfo(itemBean));
            }
        }
        return relayInfos;
    }

    /**
     * Same conversion as parseRelayBackendGroup, applied to a collage list.
     */
    public static List<CRInfo> parseCollageBackendGroup(ActivitiesList item) {
        List<CRInfo> relayInfos = new ArrayList<>();
        if (item.getItems() != null) {
            for (VideoDetailList.ItemBean itemBean : item.getItems()) {
                relayInfos.add(new CRInfo(itemBean));
            }
        }
        return relayInfos;
    }

    /**
     * Handles only the relay, collage and normal-challenge group types. Any other type returns an
     * empty list.
     */
    public static List<VariousDataItem> parseDiscoverBackendGroup(HomeList.GroupBean groupBean) {
        List<VariousDataItem> resultList = new ArrayList<>();
        switch (groupBean.getGroupType()) {
            case public_relay:
                // Relay and collage groups each become one list item holding every bean with a
                // non-empty uid. The item is added whenever the group had beans, so a group whose
                // beans all lack a uid still yields one item with an empty list.
                if (groupBean.getItem().size() > 0) {
                    List<CRInfo> relayInfos = new ArrayList<>();
                    VideoDetailList.ItemBean tmp;
                    for (int nTmp = 0; groupBean.getItem() != null && nTmp < groupBean.getItem().size(); nTmp++) {
                        tmp = groupBean.getItem().get(nTmp);
                        if (!TextUtils.isEmpty(tmp.getUid())) {
                            relayInfos.add(new CRInfo(tmp));
                        }
                    }
                    resultList.add(new PublicRelayListItem(relayInfos));
                }
                break;

            case public_collage:
                if (groupBean.getItem().size() > 0) {
                    List<CRInfo> collageInfos = new ArrayList<>();
                    VideoDetailList.ItemBean tmp;
                    for (int nTmp = 0; groupBean.getItem() != null && nTmp < groupBean.getItem().size(); nTmp++) {
                        tmp = groupBean.getItem().get(nTmp);
                        if (!TextUtils.isEmpty(tmp.getUid())) {
                            collageInfos.add(new CRInfo(tmp));
                        }
                    }
                    resultList.add(new PublicCollageListItem(collageInfos));
                }
                break;

            // Each bean with a uid becomes its own unstarred ChallengeItem, so this group adds
            // several items rather than one list item.
            case tiaozhan_normal:
                VideoDetailList.ItemBean tmp;
                for (int nTmp = 0; nTmp < groupBean.getItem().size(); nTmp++) {
                    tmp = groupBean.getItem().get(nTmp);
                    if (!TextUtils.isEmpty(tmp.getUid())) {
                        resultList.add(new ChallengeItem(new ChallengeWholeInfo(tmp).setStar(false)));
                    }
                }
                break;
        }
        return resultList;
    }

    /**
     * Shared across calls. The follow_update, zhibo_list, popman and tiaozhan_star groups fill
     * these, and popmedia groups read them. Those groups must be parsed before a popmedia group for
     * their lists to attach to its videos. Each "First" copy is expanded and the other copy is
     * collapsed. Both copies wrap the same list.
     */
    private static HoriVideoItemList followUpdateFirst = null;
    private static HoriVideoItemList followUpdate = null;
    private static UserAvaterItemList popmainFirst = null;
    private static UserAvaterItemList popmain = null;
    private static HoriVideoItemList liveListFirst = null;
    private static HoriVideoItemList liveList = null;
    private static ChallengeItemList challengeStarItemFirstList = null;
    private static ChallengeItemList challengeStarItemList = null;

    /**
     * index is the position of this group's first video among the popular videos parsed so far,
     * and it only steers which stored list each video gets. It is advanced locally for each added
     * video, so the caller's value does not change. Group types other than popmedia only fill the
     * shared fields and return an empty list.
     */
    public static List<VariousDataItem> parseHomeListBackendGroup(Context context, HomeList.GroupBean groupBean, int index) {
        List<VariousDataItem> resultList = new ArrayList<>();
        switch (groupBean.getGroupType()) {
            case popmedia: {
                //为热门视频

                ConductList.Item item;
                // The current user's blocked video ids arrive as one comma-separated string, where
                // "" or "[]" means none. For example, "12,34" blocks vids "12" and "34". With no
                // current user, nothing is filtered.
                String temp = "";
                if (ServiceLocator.getInstance(context).getCurrentUser() != null) {
                    temp = ServiceLocator.getInstance(context).getCurrentUser().getShieldVideoId();
                }
                List<String> listShieid = new ArrayList<>();
                if (temp.equals("[]") || temp.equals("")) {
                    listShieid.clear();
                } else {
                    List<String> listA = Arrays.asList(temp.split(","));
                    listShieid = new ArrayList<>(listA);
                }
                VariousDataItem videoItem;

                // Names of the stored lists that exist, in a fixed order: challenge, follow,
                // popular users, live. Its size is the rotation period for attaching lists to
                // videos.
                ArrayList<String> subList = new ArrayList<>();

                if (challengeStarItemList != null)
                    subList.add("challengeStarItemList");
                if (followUpdate != null)
                    subList.add("followUpdate");
                if (popmain != null)
                    subList.add("popmain");
                if (liveList != null)
                    subList.add("liveList");

                for (VideoDetailList.ItemBean itemBean : groupBean.getItem()) {
                    //广告
                    if ("ad".equalsIgnoreCase(itemBean.getUid())) {
                        item = parseAdForNicheng(itemBean.getNicheng());
                        if (item != null) {
                            resultList.add(new ConductItem(item));
                        }
                    } else {
                        //进行过滤，不显示已经屏蔽视频
                        if (!listShieid.contains(itemBean.getVid())) {
                            // Example with challenge and follow lists present, so nSize is 2, and
                            // index starting at 0. The videos at index 0 and 1 get the expanded
                            // challenge and follow lists. The videos at 2 and 3 get the collapsed
                            // copies, because only indices below nSize get the expanded ones. With
                            // no stored lists, a video has no nested item.
                            int nSize = subList.size();
                            if (nSize == 0) {
                                videoItem = new VideoItem(new VideoInfo(itemBean), null);
                            } else {
                                int num = index % nSize;
                                if (subList.get(num).equals("challengeStarItemList")) {
                                    if (index < nSize) {
                                        videoItem = new VideoItem(new VideoInfo(itemBean), challengeStarItemFirstList);
                                    } else {
                                        videoItem = new VideoItem(new VideoInfo(itemBean), challengeStarItemList);
                                    }
                                } else if (subList.get(num).equals("followUpdate")) {
                                    if (index < nSize) {
                                        videoItem = new VideoItem(new VideoInfo(itemBean), followUpdateFirst);
                                    } else {
                                        videoItem = new VideoItem(new VideoInfo(itemBean), followUpdate);
                                    }
                                } else if (subList.get(num).equals("popmain")) {
                                    if (index < nSize) {
                                        videoItem = new VideoItem(new VideoInfo(itemBean), popmainFirst);
                                    } else {
                                        videoItem = new VideoItem(new VideoInfo(itemBean), popmain);
                                    }
                                } else if (subList.get(num).equals("liveList")) {
                                    if (index < nSize) {
                                        videoItem = new VideoItem(new VideoInfo(itemBean), liveListFirst);
                                    } else {
                                        videoItem = new VideoItem(new VideoInfo(itemBean), liveList);
                                    }
                                } else
                                    videoItem = new VideoItem(new VideoInfo(itemBean), challengeStarItemFirstList);
                            }
                            // Only videos that are actually added advance the position. Ads and
                            // blocked videos do not, so they do not shift the rotation.
                            index++;
                            resultList.add(videoItem);
                        }
                    }

                }
            }
            break;
            // Stores the follow-update videos for later popmedia groups and adds nothing to this
            // result. An empty group leaves any earlier lists in place.
            case follow_update:
                if (groupBean.getItem().size() > 0) {
                    List<VideoInfo> videoInfos = new ArrayList<>();
                    for (int nTmp = 0; nTmp < groupBean.getItem().size(); nTmp++) {
                        videoInfos.add(new VideoInfo(groupBean.getItem().get(nTmp)));
                    }
                    followUpdateFirst = new HoriVideoItemList(VariousDataType.FOLLWLIST, videoInfos);
                    followUpdate = new HoriVideoItemList(VariousDataType.FOLLWLIST, videoInfos);
                    followUpdate.setCollapsed(true);

                }
                break;
            case zhibo_list:
                if (groupBean.getItem().size() > 0) {
                    List<VideoInfo> videoInfos = new ArrayList<>();
                    for (VideoDetailList.ItemBean liveBean : groupBean.getItem()) {
                        // a room, as the live list makes it (LiveRepositoryImpl.getLiveList)
                        VideoInfo videoInfo = new VideoInfo(liveBean);
                        // A LiveInfo is attached only when the bean has a group id, but every
                        // entry is typed as zhibo either way.
                        if (!TextUtils.isEmpty(liveBean.getGroup_id())) {
                            videoInfo.setLiveInfo(new LiveInfo(liveBean));
                        }
                        videoInfo.setVideoType(VideoTypeEnum.zhibo);
                        videoInfos.add(videoInfo);
                    }
                    liveListFirst = new HoriVideoItemList(VariousDataType.LIVE_LIST, videoInfos);
                    liveList = new HoriVideoItemList(VariousDataType.LIVE_LIST, videoInfos);
                    liveList.setCollapsed(true);

                }
                break;
            // Stores the popular-user videos as avatar lists for later popmedia groups. As with
            // the other stored groups, an empty group keeps the earlier lists.
            case popman:
                if (groupBean.getItem().size() > 0) {
                    List<VideoInfo> videoInfos = new ArrayList<>();
                    for (int nTmp = 0; nTmp < groupBean.getItem().size(); nTmp++) {
                        videoInfos.add(new VideoInfo(groupBean.getItem().get(nTmp)));
                    }
                    popmainFirst = new UserAvaterItemList(VariousDataType.BURST_INTO_POPUP, videoInfos);
                    popmain = new UserAvaterItemList(VariousDataType.BURST_INTO_POPUP, videoInfos);
                    popmain.setCollapsed(true);

                }

                break;

            case tiaozhan_star:
                List<VideoDetailList.ItemBean> list = groupBean.getItem();
                int len = list.size();
                if (len > 0) {
                    List<ChallengeBaseInfo> challengeBaseInfos = new ArrayList<>();
                    ChallengeBaseInfo challengeBaseInfo = null;
                    for (int nTmp = 0; nTmp < len; nTmp++) {
                        challengeBaseInfo = new ChallengeBaseInfo(list.get(nTmp)).setStar(true);
                        challengeBaseInfos.add(challengeBaseInfo);
                    }

                    // The starred challenge lists get an empty id and title.
                    challengeStarItemFirstList = new ChallengeItemList("", "", challengeBaseInfos);
                    challengeStarItemList = new ChallengeItemList("", "", challengeBaseInfos);
                    challengeStarItemList.setCollapsed(true);

                } else {
                    // An empty starred-challenge group clears both fields, unlike the other stored
                    // groups, so later popmedia videos stop getting a challenge list.
                    challengeStarItemList = null;
                    challengeStarItemFirstList = null;
                }
                break;
        }
        return resultList;
    }


    @Nullable
    protected static ConductList.Item parseAdForNicheng(String adString) {
        ConductList.Item item = null;
        if (!TextUtils.isEmpty(adString)) {
            String[] arrAdParams = adString.split("~!~");
            for (int nTmp = 0; nTmp < arrAdParams.length; nTmp++) {
                String adParam = arrAdParams[nTmp];
                int index = adParam.indexOf(":");
                if (index >= 0) {
                    if (item == null) {
                        item = new ConductList.Item();
                    }

                    if (adParam.startsWith("ad_id")) {
                        item.setAd_id(adParam.substring(index + 1));
                    }

                    if (adParam.startsWith("ad_text")) {
                        item.setAd_text(adParam.substring(index + 1));
                    }

                    if (adParam.startsWith("ad_file")) {
                        item.setAd_file(adParam.substring(index + 1));
                    }

                    if (adParam.startsWith("ad_link")) {
                        item.setAd_link(adParam.substring(index + 1));
                    }
                }
            }

        }
        return item;
    }

    public static class CommentItem extends VariousDataItem<CommentInfo, VariousDataItem> {

        public CommentItem(CommentInfo data) {
            super(VariousDataType.COMMENT, data);
        }
    }

    /**
     * Holds a list of users under FOLLWLIST, the same type the follow-update video lists use.
     */
    public static class FollowItemList extends VariousDataItem<List<TinyUserInfo>, VariousDataItem> {

        public FollowItemList(List<TinyUserInfo> data) {
            super(VariousDataType.FOLLWLIST, data);
        }
    }

    /**
     * Keeps the raw bean as its payload, whereas ChallengeItem holds a converted
     * ChallengeBaseInfo. Both report the CHALLENGE type.
     */
    public static class ChallengeItem2 extends VariousDataItem<VideoDetailList.ItemBean, VariousDataItem> {

        public ChallengeItem2(VideoDetailList.ItemBean data) {
            super(VariousDataType.CHALLENGE, data);
        }
    }


    public static class VideoItem extends VariousDataItem<VideoInfo, VariousDataItem> {

        public VideoItem(VideoInfo data) {
            super(VariousDataType.VIDEO, data);
        }

        /**
         * popmedia parsing uses this constructor to attach a stored list to the video; null means
         * the video has none.
         */
        public VideoItem(VideoInfo data, @Nullable VariousDataItem variousDataItem) {
            super(VariousDataType.VIDEO, data, variousDataItem);
        }
    }


    public static class ChallengeItem extends VariousDataItem<ChallengeBaseInfo, VariousDataItem> {

        public ChallengeItem(ChallengeBaseInfo data) {
            super(VariousDataType.CHALLENGE, data);
        }
    }

    /**
     * collapsed is only a stored flag that readers of the item can check; nothing in this class
     * acts on it.
     */
    public static class HoriVideoItemList extends VariousDataItem<List<VideoInfo>, VariousDataItem> {

        private boolean collapsed = false;

        public HoriVideoItemList(VariousDataType type, List<VideoInfo> data) {
            super(type, data);
        }

        public boolean isCollapsed() {
            return collapsed;
        }

        public void setCollapsed(boolean collapsed) {
            this.collapsed = collapsed;
        }
    }


    /**
     * Same shape as HoriVideoItemList, but the home parser gives it the BURST_INTO_POPUP type for
     * popular users.
     */
    public static class UserAvaterItemList extends VariousDataItem<List<VideoInfo>, VariousDataItem> {

        private boolean collapsed = false;

        public UserAvaterItemList(VariousDataType type, List<VideoInfo> data) {
            super(type, data);
        }

        public boolean isCollapsed() {
            return collapsed;
        }

        public void setCollapsed(boolean collapsed) {
            this.collapsed = collapsed;
        }
    }


    /**
     * Always typed CHALLENGE_LIST, with id and title held as extra labels beside the list.
     */
    public static class ChallengeItemList extends VariousDataItem<List<ChallengeBaseInfo>, VariousDataItem> {

        private boolean collapsed = false;
        private String id;
        private String title;

        public ChallengeItemList(String id, String title, List<ChallengeBaseInfo> data) {
            super(VariousDataType.CHALLENGE_LIST, data);
            this.id = id;
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCollapsed() {
            return collapsed;
        }

        public void setCollapsed(boolean collapsed) {
            this.collapsed = collapsed;
        }
    }

    /**
     * Wraps an ad parsed by parseAdForNicheng.
     */
    public static class ConductItem extends VariousDataItem<ConductList.Item, VariousDataItem> {

        public ConductItem(ConductList.Item data) {
            super(VariousDataType.CONDUCT, data);
        }
    }


    /**
     * Built by parseDiscoverBackendGroup from the collage beans that have a uid.
     */
    public static class PublicCollageListItem extends VariousDataItem<List<CRInfo>, VariousDataItem> {

        public PublicCollageListItem(List<CRInfo> data) {
            super(VariousDataType.PUBLIC_COLLAGE_LIST, data);
        }
    }


    /**
     * Built by parseDiscoverBackendGroup from the relay beans that have a uid.
     */
    public static class PublicRelayListItem extends VariousDataItem<List<CRInfo>, VariousDataItem> {

        public PublicRelayListItem(List<CRInfo> data) {
            super(VariousDataType.PUBLIC_RELAY_LIST, data);
        }
    }

}
