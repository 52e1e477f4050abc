package com.rd.reson8.backend.model;

/**
 * fragmentTab的Adapter中的item的type
 */

public enum VariousDataType {
    NONE,
    Banner,
    VIDEO,
    Banner_Model_Video,
    One_Video,//本地视频、视频贴纸下新添加的视频使用
    CHALLENGE_LIST,//条形横排
    NEAR_LIST,
    CR_LIST,
    CHALLENGE,//单个的大型挑战
    /**
     * FOLLWLIST is used both by FollowItemList and by follow-update video lists, which hold
     * different data classes.
     */
    FOLLWLIST,//关注.精选.都使用这个
    LIVE_LIST,
    BURST_INTO_POPUP, //热门的视频列表只有头像
    CONDUCT,//指导
    COMMENT,//评论
    PUBLIC_COLLAGE_LIST,
    PUBLIC_RELAY_LIST, //发现页面的公开合拍表和接力表的item组
    MUSIC_VIDEO,//背景音乐页面对应视频item
    ME_INVOLVED_VIDEO_LAYOUT, //我参与的视频布局
    ME_RELEASE_VIDEO_LAYOUT, //我发布的视频布局
    ME_RECOMMEND, //我的推荐
}
