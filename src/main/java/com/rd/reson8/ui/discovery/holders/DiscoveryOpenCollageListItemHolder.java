/*
 * Shows the "open collage" row of the discovery list: a title, a "more" link and a horizontal
 * strip with one child item for each CRInfo in the list given to the constructor. The
 * FlexibleAdapter calls getLayoutRes and createViewHolder to inflate the row, then calls
 * bindViewHolder. bindViewHolder sets the title, hides the tag text and builds a fresh child
 * adapter for the strip. The "more" link is wired once, when the view holder is created, and opens
 * OpenCollageListActivity.
 */
package com.rd.reson8.ui.discovery.holders;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.collage.OpenCollageListActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryOpenCollageListItemHolder extends AbstractItemHolder<VariousDataItem.PublicCollageListItem, DiscoveryOpenCollageListItemHolder.ItemViewHolder>{

    /**
     * The constructor replaces this with its argument and keeps it by reference. Because the strip
     * is rebuilt from this list on each bind, later changes to that list show on the next bind. A
     * null argument fails at bind, where the list is iterated.
     */
    private List<CRInfo> mCollageInfos = new ArrayList<>();
    /**
     * Points at the adapter made by the latest bind; every bind replaces it with a new one.
     */
    private BaseFlexibleAdapter mAdapter;

    public DiscoveryOpenCollageListItemHolder(VariousDataItem.PublicCollageListItem item,List<CRInfo> publicCollageInfos) {
        super(item);
        this.mCollageInfos=publicCollageInfos;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_discovery_open_collage_list_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view,adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        holder.tvCommomShowTitle.setText(holder.mView.getContext().getString(R.string.open_college));
        holder.tvCommomShowTitleTag.setVisibility(View.GONE);
        initializeRecyclerView(holder);
    }

    /**
     * Wraps each CRInfo in its own child holder, keeping list order, and attaches a new adapter
     * with a horizontal, non-reversed layout manager. With an empty list the strip simply has no
     * items.
     */
    private void initializeRecyclerView(ItemViewHolder holder) {
        SmoothScrollLinearLayoutManager llm = new SmoothScrollLinearLayoutManager(holder.commomHorizontalRecyclerview.getContext(), LinearLayoutManager.HORIZONTAL, false);
        List<AbstractItemHolder> holderList = new ArrayList<>();
        for(CRInfo info : mCollageInfos){
            holderList.add(new DiscoveryOpenCollageItemHolder(info));
        }
        mAdapter = new BaseFlexibleAdapter(holderList,this);
        mAdapter.setOnlyEntryAnimation(true);
        holder.commomHorizontalRecyclerview.setLayoutManager(llm);
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip relayout of itself when they change.
        holder.commomHorizontalRecyclerview.setHasFixedSize(true);
        holder.commomHorizontalRecyclerview.setAdapter(mAdapter);
    }

    static class ItemViewHolder extends FlexibleViewHolder{

        @BindView(R.id.tv_commom_show_title)
        TextView tvCommomShowTitle;
        @BindView(R.id.tv_commom_show_title_tag)
        TextView tvCommomShowTitleTag;
        @BindView(R.id.tv_commom_show_more)
        TextView tvCommomShowMore;
        @BindView(R.id.ll_commom_horizontal_recyclerview)
        LinearLayout llCommomHorizontalRecyclerview;
        @BindView(R.id.commom_horizontal_recyclerview)
        RecyclerView commomHorizontalRecyclerview;

        public View mView;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this,itemView);
            // Kept so that bindViewHolder can reach a Context to load the title string.
            mView = view;
            tvCommomShowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), OpenCollageListActivity.class);
                    view.getContext().startActivity(intent);
                }
            });
        }
    }
}
