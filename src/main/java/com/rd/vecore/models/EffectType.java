package com.rd.vecore.models;

/**
 * 特效类型：TREMBLE 至 SPOTLIGHT 为滤镜特效，SLOW 至 REVERSE 为时间特效
 */
public enum EffectType {
    NONE,
    /** 抖动 */
    TREMBLE,
    /** 灵魂出窍 */
    AWAKENE,
    /** 心跳 */
    HEARTBEAT,
    /** 聚光灯 */
    SPOTLIGHT,
    /** 慢动作 */
    SLOW,
    /** 反复 */
    REPEAT,
    /** 倒放 */
    REVERSE
}
