/*
 * Shows a user list as a three-column grid of fan items, with divider and spacer views shown only
 * when the list has entries. The outer adapter creates an ItemViewHolder, whose views ButterKnife
 * binds. On each bind, initializeRecyclerView turns each TinyUserInfo of the model into a
 * TopFansHolder, builds a new nested adapter with this class as its click listener, and attaches
 * it with a grid layout manager. It then sets the spacing views from the list size. mAdapter is
 * replaced on every bind.
 */
package com.rd.reson8.ui.user.holder;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemAndSubHolder;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.TinyUserInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.livedata.FlexibleFactory;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * 多个定义fans类型item类
 */
public class TopLayoutHolder extends AbstractItemAndSubHolder<MeDataList.UserList, TinyUserInfo, TopLayoutHolder.ItemViewHolder> implements FlexibleAdapter.OnItemClickListener{
    private BaseFlexibleAdapter mAdapter;

    public TopLayoutHolder(MeDataList.UserList videoItem) {
        super(videoItem);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_top_fans;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so every bind, partial or full, rebuilds the whole nested grid.
        initializeRecyclerView(holder);
    }

    private void initializeRecyclerView(final ItemViewHolder holder) {
        // Three columns, vertical and not reversed, so seven fans take three rows: 3, 3 and 1.
        LinearLayoutManager llm = new SmoothScrollGridLayoutManager(holder.rvTopFans.getContext(), 3, SmoothScrollGridLayoutManager.VERTICAL, false);

        // The callback runs once per entry, so the holder list keeps the same order and length as
        // the data.
        List<AbstractItemHolder> holders = map(getModel().getData(), new CreateAdapterItemListener<TinyUserInfo>() {
            @Override
            public AbstractItemHolder onCreateAdapterItem(@Nullable TinyUserInfo drafts) {
                return FlexibleFactory.create(TopFansHolder.class, drafts);
            }
        });
        // A fresh adapter replaces any earlier one, so no state from the previous bind carries
        // over.
        mAdapter = new BaseFlexibleAdapter(holders, this);
        mAdapter.setOnlyEntryAnimation(true);

        holder.rvTopFans.setLayoutManager(llm);
        // Adapter changes then do not force the RecyclerView itself to re-measure.
        holder.rvTopFans.setHasFixedSize(true);
        holder.rvTopFans.setAdapter(mAdapter);
        // GONE, not INVISIBLE, so an empty list also drops the space the three views take.
        if(getModel().getData().size() == 0) {
            holder.viewDivider1.setVisibility(View.GONE);
            holder.viewDivider2.setVisibility(View.GONE);
            holder.viewBetween.setVisibility(View.GONE);
        }
        else {
            holder.viewDivider1.setVisibility(View.VISIBLE);
            holder.viewDivider2.setVisibility(View.VISIBLE);
            holder.viewBetween.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onItemClick(int position) {
        // Returning false reports the click as not handled.
        return false;
    }

    static class ItemViewHolder extends FlexibleViewHolder{
        @BindView(R.id.rvTopFans)
        RecyclerView rvTopFans;
        @BindView(R.id.viewDivider1)
        View viewDivider1;
        @BindView(R.id.viewDivider2)
        View viewDivider2;
        @BindView(R.id.viewBetween)
        View viewBetween;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // This fills the four annotated fields, which bindViewHolder needs before it touches
            // them.
            ButterKnife.bind(this, itemView);
        }
    }
}
