/*
 * Shows one fan as an avatar in a flexible list, using item_top_fans_avatar and filling its single
 * image view from the wrapped user item. createViewHolder builds an ItemViewHolder whose field is
 * bound by id. bindViewHolder then loads the item's avatar URL into that view, or falls back to a
 * default image.
 */
package com.rd.reson8.ui.user.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.tcloud.model.MeDataList;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class FanAvatarHolder extends AbstractItemHolder<MeDataList.UserItem, FanAvatarHolder.ItemViewHolder> {


    public FanAvatarHolder(MeDataList.UserItem videoItem) {
        super(videoItem);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_top_fans_avatar;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> list) {
        String imgUrl = getModel().getData().getAvatar();
        // A null or empty URL shows the bundled default head drawable instead of loading. Because
        // both branches set an image, a recycled view never keeps the previous fan's picture.
        if (imgUrl != null && !imgUrl.equals("") && !imgUrl.isEmpty()) {
            setAvatar(holder.ivFanAvatar, imgUrl);
        } else {
            holder.ivFanAvatar.setActualImageResource(R.drawable.head_default);
        }

        if (getModel().getLayoutIndex() == MeDataList.SELECT_VICTOR_LAYOUT) {

        }

    }

    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.ivTopFanAvater)
        SimpleDraweeView ivFanAvatar;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);
        }
    }
}
