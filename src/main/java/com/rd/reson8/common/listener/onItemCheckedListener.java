/*
 * Single callback that reports a checked item by its type string.
 */
package com.rd.reson8.common.listener;

public interface onItemCheckedListener {
    void onItem(String type);
}
