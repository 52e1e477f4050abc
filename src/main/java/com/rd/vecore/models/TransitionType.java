package com.rd.vecore.models;

/**
 * 转场类型
 */
public enum TransitionType {
    /** 无转场 */
    TRANSITION_NULL,
    /** 交叠 */
    TRANSITION_OVERLAP,
    /** 闪黑 */
    TRANSITION_BLINK_BLACK,
    /** 闪白 */
    TRANSITION_BLINK_WHITE,
    /** 向上 */
    TRANSITION_TO_UP,
    /** 向下 */
    TRANSITION_TO_DOWN,
    /** 向左 */
    TRANSITION_TO_LEFT,
    /** 向右 */
    TRANSITION_TO_RIGHT,
    /** 灰度图（由灰度图片决定过渡） */
    TRANSITION_GRAY
}
