/*
 * Renders a section with an artist-challenges heading, a more link and a horizontal, snapping
 * strip of challenge tiles built from a VariousDataItem.ChallengeItemList. bindViewHolder sets the
 * header text and tag icon, sends the more link to MoreArtistChallengesActivity, then calls
 * initializeRecyclerView. That method maps the list's challenges to ChallengeItemHolder items
 * inside a new BaseFlexibleAdapter kept in mAdapter. This holder is that adapter's item click
 * listener, so onItemClick reads from mAdapter and opens ArtistChallengeDetailActivity with the
 * tapped challenge; mAdapter is the shared state, and it is set only once a bind has run.
 */
package com.rd.reson8.ui.home.holders;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemAndSubHolder;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.gravitysnaphelper.GravitySnapHelper;
import com.rd.reson8.ui.home.ArtistChallengeDetailActivity;
import com.rd.reson8.ui.home.MoreArtistChallengesActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.livedata.FlexibleFactory;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class ChallengeListItemHolder extends AbstractItemAndSubHolder<VariousDataItem.ChallengeItemList, ChallengeBaseInfo, ChallengeListItemHolder.ItemViewHolder> implements FlexibleAdapter.OnItemClickListener {

    private String TAG = ChallengeListItemHolder.class.getSimpleName();
    /**
     * Replaced on every bind; onItemClick reads items from it, so it always refers to the strip
     * most recently bound for this item.
     */
    private BaseFlexibleAdapter mAdapter;

    public ChallengeListItemHolder(VariousDataItem.ChallengeItemList item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_common_hori_card_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final ItemViewHolder holder, int position, List<Object> payloads) {
        // Made visible on every bind, so a recycled view never keeps the container hidden.
        holder.mllHorizontalRecyclerview.setVisibility(View.VISIBLE);

        // A new listener replaces the previous one on each bind; the Intent carries no extras, so
        // the target screen gets no data from this section.
        holder.mTvMainHomePageShowMoreArtist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), MoreArtistChallengesActivity.class);

                v.getContext().startActivity(intent);
            }
        });
        holder.mTvCommomShowTitle.setText(R.string.artist_challenges);
        // Removing the background first leaves the speaker drawable, set at the left, as the tag's
        // decoration instead of the layout's background.
        holder.mTvCommomShowTitleTag.setBackground(null);
        holder.mTvCommomShowTitleTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.main_home_page_speaker_tag, 0, 0, 0);
        holder.mTvMainHomePageShowMoreArtist.setText(R.string.more);

        // Runs after the header is set, and rebuilds the strip's adapter for the current model on
        // each bind.
        initializeRecyclerView(holder);

    }

    /**
     * Builds a fresh layout manager and adapter on each call, attaches a snap helper once, with one
     * ChallengeItemHolder per ChallengeBaseInfo in the model's data.
     */
    private void initializeRecyclerView(ChallengeListItemHolder.ItemViewHolder holder) {

        LinearLayoutManager layoutManager = new SmoothScrollLinearLayoutManager(holder.mllHorizontalRecyclerview.getContext(), LinearLayoutManager.HORIZONTAL, false);

        // The raw List cast lets the model's data be passed to map as ChallengeBaseInfo elements;
        // the listener's argument is marked Nullable and is handed to FlexibleFactory unchecked.
        List<AbstractItemHolder> data = map((List) getModel().getData(), new CreateAdapterItemListener<ChallengeBaseInfo>() {
            @Override
            public AbstractItemHolder onCreateAdapterItem(@Nullable ChallengeBaseInfo pullListItem) {
                return FlexibleFactory.create(ChallengeItemHolder.class, pullListItem);
            }
        });


        // Passing this as the OnItemClickListener routes item clicks reported by the strip's
        // adapter to onItemClick.
        mAdapter = new BaseFlexibleAdapter(data, (FlexibleAdapter.OnItemClickListener)this);

        holder.mHorizontalRecyclerview.setLayoutManager(layoutManager);

        // Declares that the strip's own size does not depend on its contents, so adapter changes
        // need not trigger a relayout of the RecyclerView itself.
        holder.mHorizontalRecyclerview.setHasFixedSize(true);
        holder.mHorizontalRecyclerview.setAdapter(mAdapter);

        // A RecyclerView holds a single OnFlingListener and this view is rebound many times; the
        // null check attaches a snap helper only the first time this list is set up.
        if (holder.mHorizontalRecyclerview.getOnFlingListener() == null) {
            GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START, false, null);
            snapHelper.attachToRecyclerView(holder.mHorizontalRecyclerview);
        }
    }

    @Override
    public boolean onItemClick(int position) {
        // The item is looked up in the strip's adapter, not the outer one; if either the item or
        // its bound view holder is null, the tap does nothing.
        AbstractItemHolder itemHolder = mAdapter.getItem(position);
        if (itemHolder != null && itemHolder.getViewHolder() != null) {
            Intent intent = new Intent(itemHolder.getViewHolder().itemView.getContext(), ArtistChallengeDetailActivity.class);
            // The cast picks a putExtra overload, which compiles only because ChallengeBaseInfo is
            // Serializable or Parcelable; it is sent under the key challenge_base_info.
            intent.putExtra("challenge_base_info", (ChallengeBaseInfo) itemHolder.getModel());
            itemHolder.getViewHolder().itemView.getContext().startActivity(intent);
        }
        // Returning false tells FlexibleAdapter to leave the clicked item's activated state
        // unchanged.
        return false;
    }

    static class ItemViewHolder extends FlexibleViewHolder {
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

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // itemView is the view passed to super, so this binds the same hierarchy that the
            // binding class searches.
            ButterKnife.bind(this, itemView);
        }
    }
}
