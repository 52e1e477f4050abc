/*
 * Renders a home section card holding a horizontal, scrollable list of video tiles, titled by the
 * section type. Each bind shows the list container, sets the title, and hides the tag and "more"
 * views. It then builds a fresh adapter of HoriVideoItemHolder tiles from the model's VideoInfo
 * list and attaches it with a horizontal layout manager. The card registers itself as that
 * adapter's item click listener, and mAdapter keeps the adapter from the latest bind so click
 * positions are resolved against it.
 */
package com.rd.reson8.ui.home.holders;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemAndSubHolder;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.home.MoreArtistChallengesActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.livedata.FlexibleFactory;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class HoriVideoListItemHolder extends AbstractItemAndSubHolder<VariousDataItem.HoriVideoItemList, VideoInfo, HoriVideoListItemHolder.ItemViewHolder> implements FlexibleAdapter.OnItemClickListener{

    /**
     * Replaced on every bind by initializeRecyclerView; onItemClick looks positions up in
     * whichever adapter was built last.
     */
    private BaseFlexibleAdapter mAdapter;

    public HoriVideoListItemHolder(VariousDataItem.HoriVideoItemList videoItem){
        super(videoItem);
    }

    @Override
    public int getLayoutRes(){
        return R.layout.layout_common_video_hori_card_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter){
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ItemViewHolder holder, int position, List<Object> payloads){
        // Forced visible on every bind, so a recycled card does not keep a container hidden from
        // an earlier bind.
        holder.mllHorizontalRecyclerview.setVisibility(View.VISIBLE);
        // Reattached on every bind; it opens the artist and challenge list screen whatever the
        // section type.
        holder.mTvMainHomePageShowMoreArtist.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(v.getContext(), MoreArtistChallengesActivity.class);
                v.getContext().startActivity(intent);
            }
        });
        // Only follow and live sections get a caption. Any other type clears the text so a
        // recycled card shows no old title.
        if(getModel().getType() == VariousDataType.FOLLWLIST){
            holder.mTvCommomShowTitle.setText(R.string.followlist_group_caption);
        }else if(getModel().getType() == VariousDataType.LIVE_LIST){
            holder.mTvCommomShowTitle.setText(R.string.livelist_group_caption);
        }else{
            holder.mTvCommomShowTitle.setText(null);
        }
        // The tag view loses its background and, like the "more" link, becomes INVISIBLE rather
        // than GONE, so both still take their space in the header.
        holder.mTvCommomShowTitleTag.setBackground(null);
        holder.mTvCommomShowTitleTag.setVisibility(View.INVISIBLE);
        holder.mTvMainHomePageShowMoreArtist.setVisibility(View.INVISIBLE);
        initializeRecyclerView(holder);
    }

    private void initializeRecyclerView(ItemViewHolder holder){
        // A new layout manager and adapter are built on each bind, so nothing from the list of a
        // previous bind, such as its scroll position, is carried over.
        LinearLayoutManager layoutManager = new SmoothScrollLinearLayoutManager(holder.mllHorizontalRecyclerview.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // map turns each VideoInfo of the model into a HoriVideoItemHolder through
        // FlexibleFactory; for example, a section with three videos yields three tiles.
        List<AbstractItemHolder> holders = map(getModel().getData(), new AbstractItemAndSubHolder.CreateAdapterItemListener<VideoInfo>(){
            @Override
            public AbstractItemHolder onCreateAdapterItem(@Nullable VideoInfo videoInfo){
                return FlexibleFactory.create(HoriVideoItemHolder.class, videoInfo);
            }
        });
        mAdapter = new BaseFlexibleAdapter(holders, this);
        // Restricts item animation to entry animation.
        mAdapter.setOnlyEntryAnimation(true);
        holder.mHorizontalRecyclerview.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // it need not lay out the card again for them.
        holder.mHorizontalRecyclerview.setHasFixedSize(true);
        holder.mHorizontalRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public boolean onItemClick(int position){
        // Resolves the tapped position against the adapter from the latest bind. Returning false
        // tells FlexibleAdapter not to activate the clicked item.
        AbstractItemHolder holder = mAdapter.getItem(position);
        if(holder != null && holder.getViewHolder() != null){
        }
        return false;
    }

    /**
     * Fields are filled through HoriVideoListItemHolder$ItemViewHolder_ViewBinding by the bind
     * call in the constructor.
     */
    static class ItemViewHolder extends FlexibleViewHolder{

        @BindView(R.id.tv_commom_show_title)
        TextView mTvCommomShowTitle;
        @BindView(R.id.tv_commom_show_title_tag)
        TextView mTvCommomShowTitleTag;
        @BindView(R.id.tv_commom_show_more)
        TextView mTvMainHomePageShowMoreArtist;
        @BindView(R.id.commom_horizontal_recyclerview)
        RecyclerView mHorizontalRecyclerview;
        @BindView(R.id.ll_commom_horizontal_recyclerview)
        LinearLayout mllHorizontalRecyclerview;

        ItemViewHolder(View view, FlexibleAdapter adapter){
            super(view, adapter);
            ButterKnife.bind(this, itemView);
        }
    }

}
