/*
 * Grid cell for one video in a hot-videos list: a cover sized to a third of the screen width, plus
 * the time since the video was posted. FlexibleAdapter asks getLayoutRes and createViewHolder to
 * build the cell, then calls bindViewHolder for each model. Taps are forwarded by video id to
 * whatever OnClickListener was set through setListener, so that setter must run before a tap for
 * it to be reported.
 */
package com.rd.reson8.ui.home.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class HotVideosItemHolder extends AbstractItemHolder<VariousDataItem.VideoItem, HotVideosItemHolder.ItemViewHolder> {

    public HotVideosItemHolder(VariousDataItem.VideoItem item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_hot_videos_vertical_recyclerview_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        final String path = getModel().getData().getVideoCover();
        ViewGroup.LayoutParams para = holder.mImageView.getLayoutParams();
        // Width and height are recomputed from screen width on every bind, and the division is
        // integer before the float cast: with widthPixels 1080 the width is 360 and the height 360
        // × 1.29 = 464.4, truncated to 464.
        para.width = CoreUtils.getMetrics().widthPixels / 3;
        para.height = (int) (((float) (CoreUtils.getMetrics().widthPixels / 3)) * 1.29);
        holder.mImageView.setLayoutParams(para);
        holder.mTvPassTime.setVisibility(View.VISIBLE);
        holder.mTvPassTime.setText(DateTimeUtils.getDateStrBySecond(holder.mTvPassTime.getContext(), getModel().getData().getTime()));

        setCover(holder.mImageView, path, 300, 387);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (mListener != null) {
                    mListener.onClick(getModel().getData().getId());
                }
            }
        });
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivVideoConver)
        SimpleDraweeView mImageView;
        @BindView(R.id.tv_pass_time)
        TextView mTvPassTime;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the video id on tap, and stays null until setListener is called.
     */
    private OnClickListener mListener;

    public void setListener(OnClickListener litener) {
        this.mListener = litener;
    }

    public interface OnClickListener {
        void onClick(String id);
    }
}
