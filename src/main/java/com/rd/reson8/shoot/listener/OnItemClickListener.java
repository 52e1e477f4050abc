package com.rd.reson8.shoot.listener;

/** 点击事件 */

public interface OnItemClickListener<T> {

    /**
     * 点击事件接口函数
     *
     * @param position 点击的位置
     */
    void onItemClick(int position, T t);
}
