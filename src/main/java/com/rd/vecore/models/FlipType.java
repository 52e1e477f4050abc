/*
 * Four flip choices: none, horizontal, vertical, or both axes together.
 */
package com.rd.vecore.models;

/**
 * 翻转方式
 */
public enum FlipType {
    FLIP_TYPE_NONE,
    FLIP_TYPE_HORIZONTAL,
    FLIP_TYPE_VERTICAL,
    FLIP_TYPE_VERTICAL_HORIZONTAL
}
