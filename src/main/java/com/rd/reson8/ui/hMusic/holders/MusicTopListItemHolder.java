/*
 * Shows a list of GroupBean entries as one outer row that holds its own RecyclerView. Each bind
 * wraps every GroupBean in a MusicTopItemHolder that shares this row's callback and builds a new
 * inner adapter from them. It then picks a layout manager from the count and attaches both to the
 * holder's rvMusicType view, which ButterKnife fills in when the holder is constructed.
 */
package com.rd.reson8.ui.hMusic.holders;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.backend.muisc.GroupBean;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.hMusic.IMusicCallBack;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MusicTopListItemHolder extends BaseFenleiHolder<List<GroupBean>, MusicTopListItemHolder.ItemViewHolder> {

    public MusicTopListItemHolder(List<GroupBean> beans, IMusicCallBack musicFragmentListener) {
        super(beans, musicFragmentListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_music_top_holder;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        // Inner items and adapter are rebuilt from the current model on every bind, so nothing
        // from an earlier bind of a recycled holder is reused.
        List<AbstractItemHolder> items = new ArrayList<>();
        List<GroupBean> data = (List) getModel();
        int len = data.size();
        for (int i = 0; i < len; i++) {
            items.add(new MusicTopItemHolder(data.get(i), mMusicFragmentListener));
        }

        BaseFlexibleAdapter mAdapter = new BaseFlexibleAdapter(items, this);
        // Items animate only when they first appear, and no load-more runs at start-up.
        mAdapter.setLoadingMoreAtStartUp(false)
                .setEndlessScrollThreshold(1)
                .setOnlyEntryAnimation(true);

        // More than six groups scroll horizontally, otherwise they share one grid row
        LinearLayoutManager linearLayoutManager;
        if (data.size() > 6) {
            // Vertical scrolling is turned off in both branches, so the inner list never scrolls
            // vertically itself and vertical drags go to the enclosing list.
            linearLayoutManager = new LinearLayoutManager(holder.getContentView().getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
        } else {
            // GridLayoutManager extends LinearLayoutManager, so it fits the same variable; the
            // span count equals the group count, so for example 4 groups give 4 equal columns in a
            // single row.
            linearLayoutManager = new GridLayoutManager(holder.getContentView().getContext(), data.size(), GridLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
        }

        holder.mRvMusicType.setLayoutManager(linearLayoutManager);
        holder.mRvMusicType.setAdapter(mAdapter);
    }

    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.rvMusicType)
        RecyclerView mRvMusicType;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
