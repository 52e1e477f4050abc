/*
 * Renders a titled section of MusicInfo entries as one outer row that holds a vertical inner
 * RecyclerView. Each bind sets the title state, then rebuilds the inner list from the model with
 * one MusicInfoHolder per entry and wires up clicks. Item clicks and the more button reach the
 * shared callback only when it is an IMainMusicFragment. Its ItemListener then receives the inner
 * adapter, the holder list and the clicked position.
 */
package com.rd.reson8.ui.hMusic.holders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.ui.hMusic.IMainMusicFragment;
import com.rd.reson8.ui.hMusic.IMusicCallBack;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.SelectableAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MusicTuijianListItemHolder extends BaseFenleiHolder<List<MusicInfo>, MusicTuijianListItemHolder.ItemViewHolder> {

    /**
     * Fixed at construction; when true, every bind hides the title view.
     */
    private boolean bGoneTitle;

    public MusicTuijianListItemHolder(List<MusicInfo> musicInfos, boolean goneTitle, IMusicCallBack musicFragmentListener) {
        super(musicInfos, musicFragmentListener);
        this.bGoneTitle = goneTitle;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_music_tuijian_list_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        // The tag view is hidden only in the titled branch; when the title is gone, the tag keeps
        // whatever visibility the layout or an earlier bind left.
        if (bGoneTitle) {
            holder.tvCommomShowTitle.setVisibility(View.GONE);
        } else {
            holder.tvCommomShowTitle.setVisibility(View.VISIBLE);
            holder.tvCommomShowTitle.setText(holder.getContentView().getContext().getString(R.string.music_tuijian));
            // Opaque white as an ARGB int.
            holder.tvCommomShowTitle.setTextColor(0xFFFFFFFF);
            holder.tvCommomShowTitleTag.setVisibility(View.GONE);
        }
        initializeRecyclerView(holder);
    }

    private void initializeRecyclerView(ItemViewHolder holder) {

        Context context = holder.commomHorizontalRecyclerview.getContext();
        // The inner list never scrolls vertically itself, which leaves vertical drags to the
        // enclosing list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        List<AbstractItemHolder> holders = new ArrayList<>();
        List<MusicInfo> musicinfos = (List) getModel();
        for (MusicInfo info : musicinfos) {
            // Holders follow model order, so an adapter position indexes straight into this list
            // when it is passed to the listener.
            holders.add(new MusicInfoHolder(info, mMusicFragmentListener, true));
        }
        // Final so the anonymous click listener below can pass this adapter on.
        final BaseFlexibleAdapter mAdapter = new BaseFlexibleAdapter(holders, this);
        mAdapter.setOnlyEntryAnimation(true);
        holder.commomHorizontalRecyclerview.setLayoutManager(linearLayoutManager);
        holder.commomHorizontalRecyclerview.setHasFixedSize(true);
        holder.commomHorizontalRecyclerview.setAdapter(mAdapter);
        mAdapter.addListener(new FlexibleAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(int position) {
                // The listener's result goes back to the adapter, which uses it to decide whether
                // the click activates the row; with any other callback type the click is reported
                // unhandled with false.
                return (mMusicFragmentListener instanceof IMainMusicFragment) ? ((IMainMusicFragment) mMusicFragmentListener).getTuijianListener().onItemClick(mAdapter, holders, position) : false;
            }
        });
        // SINGLE mode keeps at most one inner row selected at a time.
        mAdapter.setNotifyChangeOfUnfilteredItems(true)
                .setMode(SelectableAdapter.Mode.SINGLE);

        // The listener is replaced on each bind, so a recycled holder forwards to the current
        // item's callback.
        holder.tvCommomShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMusicFragmentListener instanceof IMainMusicFragment) {
                    ((IMainMusicFragment) mMusicFragmentListener).onTuijianMore();
                }
            }
        });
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
        ItemViewHolder(View itemView, FlexibleAdapter adapter) {
            super(itemView, adapter);
            ButterKnife.bind(this, itemView);
            // The divider is hidden once at creation, and bind never shows it again.
            mItemLine.setVisibility(View.GONE);
        }
    }

    public interface ItemListener {

        /**
         * Returns the value the inner adapter receives from its own onItemClick for the same
         * position.
         */
        boolean onItemClick(BaseFlexibleAdapter adapter, List<AbstractItemHolder> holders, int position);
    }
}
