/*
 * Shows a list of GroupBean as a single row: a fixed title with its tag and "more" view hidden,
 * above a non-scrolling four-column grid. Each bean becomes a MusicFenleiItemHolder that shares
 * this holder's IMusicCallBack, so taps in the grid reach the same listener. Every bindViewHolder
 * call rebuilds the grid's layout manager and adapter from the current model.
 */
package com.rd.reson8.ui.hMusic.holders;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class MusicFenleiListItemHolder extends BaseFenleiHolder<List<GroupBean>, MusicFenleiListItemHolder.FenleiItemHolder> {

    /**
     * Replaced on every bind, so it only refers to the adapter of the most recent binding.
     */
    private BaseFlexibleAdapter mAdapter;

    public MusicFenleiListItemHolder(List<GroupBean> gedanBeans, IMusicCallBack musicFragmentListener) {
        super(gedanBeans, musicFragmentListener);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.layout_music_fenlei_list_item;
    }

    @Override
    public FenleiItemHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new FenleiItemHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, FenleiItemHolder holder, int position, List<Object> payloads) {
        // Title, colour and visibility are set again on each bind, so a recycled row shows the
        // same state every time.
        holder.tvCommomShowTitle.setText(R.string.music_type);
        holder.tvCommomShowTitle.setTextColor(Color.WHITE);
        holder.tvCommomShowTitleTag.setVisibility(View.GONE);
        holder.tvCommomShowMore.setVisibility(View.GONE);

        initializeRecyclerView(holder);
    }

    private void initializeRecyclerView(FenleiItemHolder holder) {
        // Four spans fill row by row; for example, 10 beans give rows of 4, 4 and 2. Vertical
        // scrolling is turned off so the grid shows all its rows and the outer list does the
        // scrolling.
        LinearLayoutManager layoutManager = new GridLayoutManager(holder.commomHorizontalRecyclerview.getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // An empty model gives an empty grid, while a null model throws NullPointerException in
        // the loop below.
        List<AbstractItemHolder> data = new ArrayList<>();
        for (GroupBean info : getModel()) {
            data.add(new MusicFenleiItemHolder(info, mMusicFragmentListener));
        }

        mAdapter = new BaseFlexibleAdapter(data, this);
        // Items animate only when they first appear, not again as they scroll back into view.
        mAdapter.setOnlyEntryAnimation(true);
        holder.commomHorizontalRecyclerview.setLayoutManager(layoutManager);
        holder.commomHorizontalRecyclerview.setHasFixedSize(true); //Size of RV will not change
        holder.commomHorizontalRecyclerview.setAdapter(mAdapter);
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through the matching binding
     * class.
     */
    static class FenleiItemHolder extends FlexibleViewHolder {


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

        FenleiItemHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // The bind must come before the lines below, because until then mItemLine and
            // tvCommomShowMore are null.
            ButterKnife.bind(this, view);

            // The divider line is hidden for this row.
            mItemLine.setVisibility(View.GONE);
            tvCommomShowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }


    }
}
