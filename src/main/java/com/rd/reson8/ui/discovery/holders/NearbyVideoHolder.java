/*
 * Wraps one VideoInfo as a flexible-adapter item: it names the tile layout and creates the view
 * holder that binds the tile's views. On each bind it fills cover and distance and installs a
 * click listener that builds the play list from the adapter's current items.
 */
package com.rd.reson8.ui.discovery.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.model.IPageList;
import com.rd.reson8.ui.home.MainPlayActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One tile of the nearby grid: the video cover and its distance. A tap plays the nearby videos
 * loaded so far, starting at this one.
 */
public class NearbyVideoHolder extends AbstractItemHolder<VideoInfo, NearbyVideoHolder.ItemViewHolder> {

    public NearbyVideoHolder(VideoInfo videoInfo) {
        super(videoInfo);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_nearby_video_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        setCover(holder.mIvVideoCover, getModel().getVideoCover());
        holder.mTvDistance.setText(getModel().getJuli());
        // The listener is replaced on each bind, so a recycled tile plays from the item last bound
        // to it.
        holder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<VideoDetailList.ItemBean> videosList = new ArrayList<>();
                // Stays 0 if this holder is no longer among the current items.
                int index = 0;
                // The play list is rebuilt from the adapter's current items at tap time, so it
                // reflects whatever has loaded by then; items of other types are skipped without
                // shifting the index.
                List<AbstractItemHolder> currentItems = ((BaseFlexibleAdapter) adapter).getCurrentItems();
                for (AbstractItemHolder item : currentItems) {
                    if (item instanceof NearbyVideoHolder) {
                        if (item == NearbyVideoHolder.this) {
                            // The start index is the list size before this item is added, i.e. its
                            // rank among nearby videos: with items [header, A, B, this] the header
                            // is skipped, A and B make the size 2, so index is 2.
                            index = videosList.size();
                        }
                        videosList.add(new VideoDetailList.ItemBean(((NearbyVideoHolder) item).getModel()));
                    }
                }
                MainPlayActivity.gotoPlay(v.getContext(), new IPageList(VariousDataType.NEAR_LIST, videosList, index));
            }
        });
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivNearbyVideoCover)
        SimpleDraweeView mIvVideoCover;
        @BindView(R.id.tvNearbyDistance)
        TextView mTvDistance;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills the @BindView fields above from the tile view.
            ButterKnife.bind(this, view);
        }
    }
}
