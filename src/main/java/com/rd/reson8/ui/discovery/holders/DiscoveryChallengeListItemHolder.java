/*
 * Shows one challenge section in the discovery screen: a title, a "more" link to
 * ChallengeDetailActivity, and a horizontal strip of the challenge's hot videos. The constructor
 * takes the hot video list from the model. Each bind builds a new BaseFlexibleAdapter over fresh
 * DiscoveryChallengeVideoItemHolder items for that list and attaches it to the nested
 * RecyclerView. mAdapter keeps only the adapter built most recently.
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
import com.rd.reson8.backend.model.ChallengeWholeInfo;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.discovery.ChallengeDetailActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DiscoveryChallengeListItemHolder extends AbstractItemHolder<ChallengeWholeInfo, DiscoveryChallengeListItemHolder.ItemViewHolder> {

    /**
     * The initial empty list is replaced in the constructor by the model's hot video list. That
     * list is read on every bind.
     */
    private List<VideoInfo> mVideoInfos = new ArrayList<>();

    private BaseFlexibleAdapter mAdapter;

    public DiscoveryChallengeListItemHolder(ChallengeWholeInfo item) {
        super(item);
        mVideoInfos = item.getHotVideos();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_discovery_challenge_list_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        // The "#" is always added here, so a title "dance" shows "#dance".
        holder.tvCommomShowTitle.setText("#" + getModel().getTitle());

        // Hidden on every bind, so a recycled row never shows a tag left over from another
        // binding.
        holder.tvCommomShowTitleTag.setVisibility(View.GONE);

        holder.llCommomHorizontalRecyclerview.setBackgroundColor(holder.itemView.getResources().getColor(R.color.transparent));

        // The whole ChallengeWholeInfo is passed under the key "challenge_whole_info". The
        // receiving activity must read the same key.
        holder.tvCommomShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(),  ChallengeDetailActivity.class);
                intent.putExtra("challenge_whole_info", getModel());
                v.getContext().startActivity(intent);
            }
        });

        // This runs on every bind, so a recycled row gets a new layout manager and adapter for
        // this challenge's videos instead of keeping the previous ones.
        initializeRecyclerView(holder);
    }

    private void initializeRecyclerView(ItemViewHolder holder) {
        // The list scrolls horizontally and is not reversed, so the first video appears at the
        // start.
        SmoothScrollLinearLayoutManager linearLayoutManager = new SmoothScrollLinearLayoutManager(holder.commomHorizontalRecyclerview.getContext(), LinearLayoutManager.HORIZONTAL, false);

        List<AbstractItemHolder> holderList = new ArrayList<>();
        // One video holder is created per VideoInfo, in list order. An empty list gives an empty
        // strip.
        Iterator<VideoInfo> iterator = mVideoInfos.iterator();
        while (iterator.hasNext()){
            VideoInfo ui = iterator.next();
            holderList.add(new DiscoveryChallengeVideoItemHolder(ui));
        }

        mAdapter = new BaseFlexibleAdapter(holderList, this);
        mAdapter.setOnlyEntryAnimation(true);

        holder.commomHorizontalRecyclerview.setLayoutManager(linearLayoutManager);
        // This tells the RecyclerView that changes to the adapter's content do not change its own
        // size, so it can skip relayout of its parent on updates.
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
        public View mView;


        /**
         * ButterKnife.bind fills the annotated fields from itemView, which the superclass
         * constructor sets to view.
         */
        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);
            mView = view;
        }
    }
}
