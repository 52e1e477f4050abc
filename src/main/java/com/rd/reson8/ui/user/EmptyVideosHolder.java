/*
 * A single list item whose model is the message text: it inflates item_user_videos_empty and
 * writes the model string into tvFailedInfo on each bind.
 */
package com.rd.reson8.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * 影集/作品/喜欢列表，无数据的item holder
 */

public class EmptyVideosHolder extends AbstractItemHolder<String,EmptyVideosHolder.ItemViewHolder> {

    public EmptyVideosHolder(String model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_videos_empty;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view,adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        // Ignores payloads and the position, so every bind rewrites the full text from the model.
        holder.tvFailedInfo.setText(getModel());
    }
    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.tvFailedInfo)
        TextView tvFailedInfo;
        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view,adapter);
            // Binds tvFailedInfo from this item's view, not from the activity.
            ButterKnife.bind(this,view);
        }
    }

}
