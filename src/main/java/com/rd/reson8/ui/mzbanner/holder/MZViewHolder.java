package com.rd.reson8.ui.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 定义一个页面的ViewHolder
 */
public interface MZViewHolder<T> {

    /**
     * 创建View
     * @param context 上下文
     * @return 返回这个显示页面的View
     */
    View createView(Context context);

    /**
     * 绑定数据到View
     * @param context 上下文
     * @param position 页面位置
     * @param data 这个页面的数据
     */
    void onBind(Context context, int position, T data);
}
