/*
 * Shows one hot video of a challenge as a cover image with an "official" tag, and opens the player
 * for that video when tapped. bindViewHolder reads the video data from the model and fills an
 * ItemViewHolder whose three views are bound by ButterKnife in its constructor.
 */
package com.rd.reson8.ui.home.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.home.MainPlayActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * Hot video items of a challenge
 */
public class ACDetailHotVideoItemHolder extends AbstractItemHolder<VariousDataItem.VideoItem, ACDetailHotVideoItemHolder.ItemViewHolder> {

    public ACDetailHotVideoItemHolder(VariousDataItem.VideoItem model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_artist_challenge_detail_hot_videos_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, final int position, List<Object> payloads) {
        // The cover path is read first and applied after the labels are set.
        String path = getModel().getData().getVideoCover();
        // The pass-time label is cleared and hidden on every bind, so a recycled view never shows
        // text from an earlier item.
        holder.mTvPassTime.setText("");
        holder.mTvPassTime.setVisibility(View.GONE);
        // This visible state is immediately overridden by the branch below, so only isOfficial
        // decides whether the tag shows.
        holder.mTvOfficialTag.setVisibility(View.VISIBLE);
        if(getModel().getData().isOfficial()) {
            holder.mTvOfficialTag.setVisibility(View.VISIBLE);
        } else {
            holder.mTvOfficialTag.setVisibility(View.GONE);
        }
        setCover(holder.mImageView, path);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap opens the player with this video's id, read from the model at click
                // time.
                MainPlayActivity.gotoPlay(v.getContext(), getModel().getData().getId());
            }
        });
    }


    /**
     * Holds the cover image and the two labels of a hot-video cell. The fields are filled by
     * ButterKnife in the constructor.
     */
    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivVideoConver)
        SimpleDraweeView mImageView;
        @BindView(R.id.tv_pass_time)
        TextView mTvPassTime;
        @BindView(R.id.tv_official_tag)
        TextView mTvOfficialTag;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);
        }
    }
}
