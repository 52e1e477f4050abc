package com.rd.reson8.ui.mzbanner.holder;

/**
 * BannerViewHolder的创建者
 */

public interface MZHolderCreator<VH extends MZViewHolder> {
    /**
     * 创建ViewHolder
     */
    VH createViewHolder();
}
