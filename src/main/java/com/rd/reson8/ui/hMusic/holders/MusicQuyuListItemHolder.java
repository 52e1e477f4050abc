/*
 * Renders the music region section as one list row whose body is a nested four-column grid.
 * bindViewHolder sets a fixed white title and hides the tag and more views. It then builds a fresh
 * BaseFlexibleAdapter holding one MusicQuyuItemHolder per GroupBean in the model list. The same
 * IMusicCallBack is passed down to every child holder, so taps in the grid reach the same
 * listener.
 */
package com.rd.reson8.ui.hMusic.holders;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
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
import com.rd.reson8.ui.collage.OpenCollageListActivity;
import com.rd.reson8.ui.hMusic.IMusicCallBack;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MusicQuyuListItemHolder extends BaseFenleiHolder<List<GroupBean>, MusicQuyuListItemHolder.ItemViewHolder> {
    /**
     * This field is replaced on every bind, so only the latest grid adapter is kept.
     */
    private BaseFlexibleAdapter mAdapter;

    public MusicQuyuListItemHolder(List<GroupBean> quyuBeans, IMusicCallBack iMusicCallBack) {
        super(quyuBeans, iMusicCallBack);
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
        /* 先初始化Title 与 更多*/
        holder.tvCommomShowTitle.setText(R.string.music_quyu);
        holder.tvCommomShowTitle.setTextColor(Color.WHITE);
        holder.tvCommomShowTitleTag.setVisibility(View.GONE);
        holder.tvCommomShowMore.setVisibility(View.GONE);

        /* 初始化区域列表 */
        initializeRecyclerView(holder);
    }

    private void initializeRecyclerView(ItemViewHolder holder) {
        // Vertical scrolling is turned off so the grid does not scroll by itself inside the outer
        // list. With 10 groups it lays out rows of 4, 4 and 2; an empty model list gives an empty
        // grid.
        GridLayoutManager layoutManager = new GridLayoutManager(holder.commomHorizontalRecyclerview.getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        List<AbstractItemHolder> holders = new ArrayList<AbstractItemHolder>();
        for (GroupBean info : getModel()) {
            holders.add(new MusicQuyuItemHolder(info, mMusicFragmentListener));
        }
        mAdapter = new BaseFlexibleAdapter(holders, this);
        // Item animations are limited to the first appearance of the grid's entries.
        mAdapter.setOnlyEntryAnimation(true);
        holder.commomHorizontalRecyclerview.setLayoutManager(layoutManager);
        // This tells RecyclerView that adapter changes do not alter the grid's own size.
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

        /**
         * Hides the divider once per view and wires the more view to open OpenCollageListActivity
         * from the view's context. bindViewHolder later sets the more view to GONE.
         */
        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);
            mItemLine.setVisibility(View.GONE);
            /* 打开合集列表页面*/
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
