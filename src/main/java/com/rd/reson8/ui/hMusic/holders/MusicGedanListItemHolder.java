/*
 * Shows a list of GroupBean as one row: a fixed title and a four-column grid that does not scroll
 * on its own. Each bean becomes a MusicGedanItemHolder that shares this holder's IMusicCallBack,
 * so taps in the grid reach the same listener. Each bind builds a new layout manager and adapter
 * from the current model. The row's "more" view opens OpenCollageListActivity when clicked, but
 * bindViewHolder hides it.
 */
package com.rd.reson8.ui.hMusic.holders;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.backend.muisc.GroupBean;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.collage.OpenCollageListActivity;
import com.rd.reson8.ui.hMusic.IMusicCallBack;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MusicGedanListItemHolder extends BaseFenleiHolder<List<GroupBean>, MusicGedanListItemHolder.GedanItemHolder> {
    /**
     * Replaced on every bind, so it only refers to the adapter of the most recent binding.
     */
    private BaseFlexibleAdapter mAdapter;

    public MusicGedanListItemHolder(List<GroupBean> gedanBeans, IMusicCallBack musicFragmentListener) {
        super(gedanBeans, musicFragmentListener);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.layout_music_gedan_list_item;
    }

    @Override
    public GedanItemHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new GedanItemHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, GedanItemHolder holder, int position, List<Object> payloads) {
        // Title, colour and visibility are set again on each bind, so a recycled view ends up in
        // the same state.
        holder.tvCommomShowTitle.setText(R.string.music_gedan);
        holder.tvCommomShowTitle.setTextColor(Color.WHITE);
        holder.tvCommomShowTitleTag.setVisibility(View.GONE);
        // While hidden, the click listener set in the holder's constructor cannot fire.
        holder.mTvCommomShowMore.setVisibility(View.GONE);

        initializeRecyclerView(holder);
    }

    private void initializeRecyclerView(GedanItemHolder holder) {
        // Four spans per row; for example, 6 beans give one full row of 4 and a second row of 2.
        // Vertical scrolling is off, so the outer list does all the scrolling.
        LinearLayoutManager layoutManager = new GridLayoutManager(holder.commomHorizontalRecyclerview.getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // An empty model gives an empty grid, while a null model makes the loop below throw
        // NullPointerException.
        List<AbstractItemHolder> data = new ArrayList<>();
        for (GroupBean info : getModel()) {
            data.add(new MusicGedanItemHolder(info, mMusicFragmentListener));
        }

        mAdapter = new BaseFlexibleAdapter(data, this);
        // Items animate only when they first appear, not again as they scroll back into view.
        mAdapter.setOnlyEntryAnimation(true);
        holder.commomHorizontalRecyclerview.setLayoutManager(layoutManager);
        holder.commomHorizontalRecyclerview.setHasFixedSize(true); //Size of RV will not change
        holder.commomHorizontalRecyclerview.setAdapter(mAdapter);
    }

    /**
     * Its view fields are filled by ButterKnife.bind in the constructor, through the matching
     * binding class.
     */
    static class GedanItemHolder extends FlexibleViewHolder {

        @BindView(R.id.tv_commom_show_title)
        TextView tvCommomShowTitle;

        @BindView(R.id.tv_commom_show_title_tag)
        TextView tvCommomShowTitleTag;

        @BindView(R.id.tv_commom_show_more)
        TextView mTvCommomShowMore;

        @BindView(R.id.rl_commom_hori_recyclerview_title)
        RelativeLayout mRlCommomHoriRecyclerviewTitle;

        @BindView(R.id.commom_horizontal_recyclerview)
        RecyclerView commomHorizontalRecyclerview;

        @BindView(R.id.ll_commom_horizontal_recyclerview)
        LinearLayout mLlCommomHorizontalRecyclerview;


        @BindView(R.id.item_line)
        View mItemLine;

        GedanItemHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Must run before mItemLine and mTvCommomShowMore are used below, because until then
            // they are null.
            ButterKnife.bind(this,view);
            // The divider line is hidden for this row.
            mItemLine.setVisibility(View.GONE);
            mTvCommomShowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity is started from the clicked view's own context, with no extras.
                    Intent intent =new Intent(view.getContext(), OpenCollageListActivity.class);
                    view.getContext().startActivity(intent);
                }
            });
        }


    }
}
