package com.rd.reson8.backend.model.backend;

/**
 * 类型
 */
public enum GroupTypeEnum {
    /**
     * Constant names must match the grouptype text in the data exactly. Renaming one breaks that
     * match for every group of that type.
     */
    tiaozhan_star, //明星之星:1明星 无 title　有＇tag＇
    zhibo_list, //直播1 直播selist 无 title 不用动
    follow_update, //关注的卖肉:1关注 无 title　有＇tag＇
    popman, //人气男主播:1人气美币 无 title〈有＇tag＇
    popmedia, //人气视频:1视频 无 title 有＇tag＇
    tiaozhan_home, //挑战视频:2挑战 发现接口用 itemtils5个用club接口 用到vid bgimg?
    public_collage, //公开集三个活动用 活动表club接口用itemtils5个
    public_relay, //接力三个个活动用 活动表club接口用itemtils5个
    tiaozhan_normal, //挑战视频:2挑战 列表接口用 itemtils5个用club接口 用到vid bgimg?
}
