/*
 * Shows one row containing a horizontal, scrollable strip built from a
 * VariousDataItem.UserAvaterItemList model. On each bind it turns every VideoInfo in the model's
 * data into a UserAvaterItemHolder through FlexibleFactory and wraps those holders in a new
 * BaseFlexibleAdapter, with this object as the click listener. It then attaches that adapter and a
 * horizontal layout manager to the nested RecyclerView held by UserItemViewHolder. The row title
 * is set to a fixed string resource, and the tag and "more" views are hidden.
 */
package com.rd.reson8.ui.home.holders;

import android.support.annotation.Nullable;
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
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemAndSubHolder;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.livedata.FlexibleFactory;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class UserAvaterListItemHolder extends AbstractItemAndSubHolder<VariousDataItem.UserAvaterItemList, VideoInfo, UserAvaterListItemHolder.UserItemViewHolder> implements FlexibleAdapter.OnItemClickListener {

    /**
     * Replaced on every bind, so it always refers to the adapter built for the most recent bind.
     */
    private BaseFlexibleAdapter mAdapter;

    public UserAvaterListItemHolder(VariousDataItem.UserAvaterItemList item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_common_user_hori_card_item;
    }

    @Override
    public UserItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new UserItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final UserItemViewHolder holder, int position, List<Object> payloads) {
        // With no model, the recycled views keep whatever content an earlier binding left in them.
        if (getModel() == null) {
            return;
        }

        // Payloads and position are ignored. Every bind rebuilds the inner list from scratch.
        initializeRecyclerView(holder);
    }

    private void initializeRecyclerView(UserItemViewHolder holder) {
        // Horizontal, non-reversed layout. The context comes from the wrapper LinearLayout around
        // the list.
        SmoothScrollLinearLayoutManager layoutManager = new SmoothScrollLinearLayoutManager(holder.mllHorizontalRecyclerview.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // The callback is invoked with a VideoInfo that may be null, and each result becomes one
        // inner list item.
        List<AbstractItemHolder> holders = map(getModel().getData(), new CreateAdapterItemListener<VideoInfo>() {
            @Override
            public AbstractItemHolder onCreateAdapterItem(@Nullable VideoInfo videoInfo) {
                return FlexibleFactory.create(UserAvaterItemHolder.class, videoInfo);
            }
        });
        mAdapter = new BaseFlexibleAdapter(holders, this);
        mAdapter.setOnlyEntryAnimation(true);//不用每次滑动都使用item动画


        holder.mHorizontalRecyclerview.setLayoutManager(layoutManager);
        // Tells the RecyclerView that changes to the adapter's contents do not change its own
        // size, which lets it skip some layout passes.
        holder.mHorizontalRecyclerview.setHasFixedSize(true);
        holder.mHorizontalRecyclerview.setAdapter(mAdapter);


        // The title does not depend on the model's data.
        holder.tvCommomShowTitle.setText(R.string.pop_wind);
        // INVISIBLE keeps the tag and "more" views' space in the layout, unlike GONE.
        holder.tvCommomShowTitleTag.setVisibility(View.INVISIBLE);
        holder.tvCommomShowMore.setVisibility(View.INVISIBLE);
    }


    @Override
    public boolean onItemClick(int position) {
        return false;
    }

    static class UserItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.tv_commom_show_title)
        TextView tvCommomShowTitle;
        @BindView(R.id.tv_commom_show_title_tag)
        TextView tvCommomShowTitleTag;

        @BindView(R.id.tv_commom_show_more)
        TextView tvCommomShowMore;

        @BindView(R.id.rl_commom_hori_recyclerview_title)
        RelativeLayout rlCommomHoriRecyclerviewTitle;

        @BindView(R.id.commom_horizontal_recyclerview)
        RecyclerView mHorizontalRecyclerview;
        @BindView(R.id.ll_commom_horizontal_recyclerview)
        LinearLayout mllHorizontalRecyclerview;

        UserItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills the @BindView fields from itemView. They stay null until this runs, so it must
            // come before any use of them.
            ButterKnife.bind(this, itemView);

        }
    }
}
