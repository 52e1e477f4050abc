/*
 * Wraps one VideoDetailList.ItemBean as a FlexibleAdapter item. The adapter inflates
 * layout_model_item_holder and builds an ItemViewHolder, whose ButterKnife binding fills the cover
 * view. Each bind then loads the item's cover into that view through the inherited setCover. The
 * holder keeps no per-position state, so rebinding a recycled holder only replaces the picture.
 */
package com.rd.reson8.ui.model.holders;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * One video cover in the model page's grid. Taps go through the adapter to ModelActivity, which
 * opens the player.
 */
public class ModelItemHolder extends AbstractItemHolder<VideoDetailList.ItemBean, ModelItemHolder.ItemViewHolder> {

    public ModelItemHolder(VideoDetailList.ItemBean itemBean) {
        super(itemBean);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_model_item_holder;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        // Ignores position and payloads, so every bind reloads the full cover, including
        // partial-change binds.
        setCover(holder.mIvCover, getModel().getCover());
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivModelItemCover)
        SimpleDraweeView mIvCover;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Must run before the holder is bound; until then mIvCover is null and bindViewHolder
            // would fail.
            ButterKnife.bind(this, view);
        }
    }
}
