/*
 * Base for RecyclerView adapters that keep a single checked position and forward item clicks to an
 * OnItemClickListener set by the owner.
 */
package com.rd.reson8.shoot.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rd.reson8.shoot.listener.OnItemClickListener;

/**
 * 带单选状态和点击回调的 RecyclerView 适配器
 */
public abstract class BaseRVAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * -1 means no item is checked.
     */
    protected int lastCheck = -1;
    protected OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 每个条目一个，绑定时只更新位置
     */
    public abstract class BaseItemClickListener implements View.OnClickListener {
        /**
         * Set through setPosition at bind time, so subclasses read the current position in
         * onClick.
         */
        protected int position;

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
