/*
 * Renders one discovery section, challenge or nearby, as a full-width row with a header, a more
 * link, a horizontal strip of video covers and an optional bottom bar. On each bind, the header
 * text and the more link's target follow the model's type. initializeRecyclerView wraps each video
 * in the model's data in a DiscoveryItemHolder and installs a fresh adapter on the nested list, so
 * the strip's click handling runs through those child holders. The constructor flag decides
 * whether the bottom bar with the new-CR label is shown.
 */
package com.rd.reson8.ui.discovery2.holders;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.discovery.DiscoveryArtistChallengeActivity;
import com.rd.reson8.ui.discovery.NearbyActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryListItemHolder extends AbstractItemHolder<VariousDataItem, DiscoveryListItemHolder.ItemViewHolder> {

    /**
     * Adapter for the nested strip; each bind replaces it with a new instance, so it reflects only
     * the latest bind.
     */
    private BaseFlexibleAdapter mAdapter;
    private boolean showNewModel = false;

    public DiscoveryListItemHolder(VariousDataItem variousMusicDataItem,boolean show) {
        super(variousMusicDataItem);
        showNewModel = show;
    }

    /**
     * Returning the full span count makes the section fill a whole row when the outer list uses a
     * grid, for example 3 of 3 columns.
     */
    @Override
    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_music_quyu_list_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {

        if (getModel().getType() == VariousDataType.CHALLENGE_LIST) {
            holder.tvCommomShowTitle.setText(R.string.star_challenge);
        } else if (getModel().getType() == VariousDataType.NEAR_LIST) {
            holder.tvCommomShowTitle.setText(R.string.nearby);
        } else {
            // Any other type gets an empty title and a more link that does nothing when tapped.
            holder.tvCommomShowTitle.setText("");
        }

        holder.tvCommomShowTitle.setTextColor(android.graphics.Color.WHITE);
        holder.tvCommomShowTitleTag.setVisibility(View.GONE);
        initializeRecyclerView(holder);
        holder.tvCommomShowMore.setVisibility(View.VISIBLE);

        holder.tvCommomShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getModel().getType() == VariousDataType.CHALLENGE_LIST) {
                    Intent intent = new Intent(v.getContext(), DiscoveryArtistChallengeActivity.class);
                    v.getContext().startActivity(intent);
                } else if (getModel().getType() == VariousDataType.NEAR_LIST) {
                    Intent intent = new Intent(v.getContext(), NearbyActivity.class);
                    v.getContext().startActivity(intent);
                }
            }
        });


        // Both branches set visibility, because a recycled row may still show the bar from an
        // earlier bind.
        if (showNewModel) {
            holder.mBottomTvTitle.setText(R.string.new_cr);
            holder.mBottomTvTitle.setTextColor(android.graphics.Color.WHITE);
            holder.mBottomMenuLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mBottomMenuLayout.setVisibility(View.GONE);
        }
    }


    private void initializeRecyclerView(ItemViewHolder holder) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.commomHorizontalRecyclerview.getContext(), LinearLayoutManager.HORIZONTAL, false) {
        };
        List<AbstractItemHolder> listAbstractItemHolder = new ArrayList<AbstractItemHolder>();
        // Unchecked cast: the model's data must be a non-null list of VideoDetailList.ItemBean, or
        // the loop fails. Each child holder gets this section's type, which is what gives its
        // cover a click action.
        List<VideoDetailList.ItemBean> tmp = (List<VideoDetailList.ItemBean>) getModel().getData();
        for (VideoDetailList.ItemBean musicInfo : tmp) {
            listAbstractItemHolder.add(new DiscoveryItemHolder(musicInfo, getModel().getType()));
        }
        // When a cover is tapped, the child holders read their siblings back through this
        // adapter's getCurrentItems, so it must hold only DiscoveryItemHolder items.
        mAdapter = new BaseFlexibleAdapter(listAbstractItemHolder, this);
        mAdapter.setOnlyEntryAnimation(true);
        holder.commomHorizontalRecyclerview.setLayoutManager(layoutManager);
        holder.commomHorizontalRecyclerview.setHasFixedSize(true);
        holder.commomHorizontalRecyclerview.setAdapter(mAdapter);
    }

    static class ItemViewHolder extends FlexibleViewHolder {


        @BindView(R.id.tv_commom_show_title)
        TextView tvCommomShowTitle;
        @BindView(R.id.tv_commom_show_title_tag)
        TextView tvCommomShowTitleTag;
        @BindView(R.id.tv_commom_show_more)
        TextView tvCommomShowMore;
        @BindView(R.id.commom_horizontal_recyclerview)
        RecyclerView commomHorizontalRecyclerview;
        @BindView(R.id.ll_commom_horizontal_recyclerview)
        LinearLayout llCommomHorizontalRecyclerview;
        @BindView(R.id.item_line)
        View mItemLine;
        @BindView(R.id.bottomMenuLayout)
        RelativeLayout mBottomMenuLayout;
        @BindView(R.id.bottomTvTitle)
        TextView mBottomTvTitle;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);
            // The divider is hidden once, when the holder is created, not on each bind.
            // setFullSpan stretches the row across all columns under a staggered layout, matching
            // getSpanSize for grids.
            mItemLine.setVisibility(View.GONE);
            setFullSpan(true);
        }
    }


}
