/*
 * Shows one other participant's avatar in a completed video's avatar row. bindViewHolder passes
 * the avatar string and the adapter position to ItemViewHolder.load, which displays the avatar
 * through the shared setAvatar helper. load then moves the view's left edge by position: 5 px at
 * position 0, minus 10 dp everywhere else.
 */
package com.rd.reson8.ui.home.holders;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * The model is the participant's avatar string; CompletedCRHolder creates one of these per entry
 * in a video's other-user list.
 */
public class CompletedCRPartHolder extends AbstractItemHolder<String, CompletedCRPartHolder.ItemViewHolder>{
    public CompletedCRPartHolder(String partInfo) {
        super(partInfo);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cr_part_item_user_layout;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ItemViewHolder holder, final int position, List<Object> payloads) {
        // The adapter position is passed through because load picks the left edge from it.
        holder.load(getModel(), position);
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivAvatar)
        SimpleDraweeView mIvAvatar;
        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        public void load(String part, int pos){
            AbstractItemHolder.setAvatar(mIvAvatar, part);
            // Position 0 sets the left edge to 5, a raw pixel value, not dp.
            if (pos == 0)
                mIvAvatar.setLeft(5);
            else
                mIvAvatar.setLeft(-CoreUtils.dpToPixel(10f));
        }
    }
}
