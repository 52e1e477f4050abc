/*
 * Shows the "open relay" row of the discovery list: a title, a "more" link and a horizontal strip
 * with one DiscoveryOpenRelayItemHolder for each CRInfo passed to the constructor. After the
 * FlexibleAdapter inflates the row through getLayoutRes and createViewHolder, bindViewHolder sets
 * the title, hides the tag text and wires the "more" link. It then rebuilds the strip's adapter
 * from the stored list. Unlike the collage row, this row sets the link on every bind, and the link
 * opens MoreOpenRelayActivity for a result.
 */
package com.rd.reson8.ui.discovery.holders;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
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
import com.rd.reson8.ui.relay.MoreOpenRelayActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryOpenRelayListItemHolder extends AbstractItemHolder<VariousDataItem.PublicRelayListItem, DiscoveryOpenRelayListItemHolder.ItemViewHolder>{

    /**
     * Holds the constructor's list by reference. The list must not be null, because each bind
     * iterates it.
     */
    private List<CRInfo> mRelayInfos = new ArrayList<>();
    private BaseFlexibleAdapter mAdapter;

    public DiscoveryOpenRelayListItemHolder(VariousDataItem.PublicRelayListItem item,List<CRInfo> publicRelayInfos) {
        super(item);
        this.mRelayInfos=publicRelayInfos;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_discovery_open_relay_list_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view,adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        holder.tvCommomShowTitle.setText(R.string.open_relay);
        holder.tvCommomShowTitleTag.setVisibility(View.GONE);
        // Set again on every bind, replacing any earlier listener on the same view.
        holder.tvCommomShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's Context must be an AppCompatActivity, or the cast below throws
                // ClassCastException. Request code 20 is the code that activity's onActivityResult
                // receives for this launch.
                Intent intent = new Intent(view.getContext(), MoreOpenRelayActivity.class);
                ((AppCompatActivity)view.getContext()).startActivityForResult(intent,20);
            }
        });
        initializeRecyclerView(holder);
    }

    /**
     * Makes a new horizontal, non-reversed layout manager and a new adapter on each call. The
     * child holders follow the order of mRelayInfos, and an empty list leaves the strip empty.
     */
    private void initializeRecyclerView(ItemViewHolder holder) {
        SmoothScrollLinearLayoutManager llm = new SmoothScrollLinearLayoutManager(holder.commomHorizontalRecyclerview.getContext(), LinearLayoutManager.HORIZONTAL, false);
        List<AbstractItemHolder> holderList = new ArrayList<>();
        for(CRInfo info : mRelayInfos){
            holderList.add(new DiscoveryOpenRelayItemHolder(info));
        }
        mAdapter = new BaseFlexibleAdapter(holderList,this);
        mAdapter.setOnlyEntryAnimation(true);
        holder.commomHorizontalRecyclerview.setLayoutManager(llm);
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

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills all five annotated fields; if the layout lacks any of them, this call throws.
            ButterKnife.bind(this,itemView);
        }
    }
}
