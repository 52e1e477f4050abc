package com.rd.reson8.backend.model.backend;

/**
 * Renaming a constant changes its name() and valueOf() string, and reordering changes ordinal().
 */
public enum VideoTypeEnum {
    shoot,//拍摄视频
    collage,//拼贴视频
    relay,//接龙视频
    zhibo,//直播视频
    draft,//草稿
    other,//其它
    challenge//挑战赛
}
