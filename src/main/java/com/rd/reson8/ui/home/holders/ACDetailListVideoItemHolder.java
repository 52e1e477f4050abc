/*
 * Shows one video of a list as a cover image with an optional official tag, and reports taps as
 * the video's id. The adapter calls getLayoutRes and createViewHolder to build a row, then
 * bindViewHolder fills it from the wrapped VideoItem. A listener set through setListener receives
 * the id when the row is tapped.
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

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class ACDetailListVideoItemHolder
        extends AbstractItemHolder<VariousDataItem.VideoItem, ACDetailListVideoItemHolder.ItemViewHolder> {

    /**
     * This is read when a tap happens, not at bind time, so a listener set after binding still
     * receives clicks. While it is null, taps do nothing.
     */
    private OnClickListener mListener;

    public ACDetailListVideoItemHolder(VariousDataItem.VideoItem item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_artist_challenge_detail_video_list_item;
    }

    @Override
    public ACDetailListVideoItemHolder.ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ACDetailListVideoItemHolder.ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ACDetailListVideoItemHolder.ItemViewHolder holder, int position, List<Object> list) {
        String path = getModel().getData().getVideoCover();
        // Pass time is cleared and hidden on every bind, so a recycled row never shows text left
        // over from another item.
        holder.mTvPassTime.setText("");
        holder.mTvPassTime.setVisibility(View.GONE);
        holder.mTvOfficialTag.setVisibility(View.VISIBLE);
        // The final visibility of the tag depends only on the official flag: the tag is shown when
        // the flag is true and gone when it is false.
        if (getModel().getData().isOfficial()) {
            holder.mTvOfficialTag.setVisibility(View.VISIBLE);
        } else {
            holder.mTvOfficialTag.setVisibility(View.GONE);
        }

        setCover(holder.mImageView, path);

        // Each bind sets a new click listener that replaces the old one. The model's id is looked
        // up when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(getModel().getData().getId());
                }
            }
        });
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {
        void onClick(String videoId);
    }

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
