/*
 * Shows one challenge as a cover tile with its title, and on tap starts playback over every
 * challenge tile in the same adapter. bindViewHolder loads the host video cover, sets the title
 * and hides the nick line. It also installs a click listener that walks the adapter's current
 * items, turns each ChallengeItemHolder model into a VideoDetailList.ItemBean and records where
 * the tapped model falls, so MainPlayActivity opens at that entry. ItemViewHolder gets its views
 * through ButterKnife binding.
 */
package com.rd.reson8.ui.home.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.model.IPageList;
import com.rd.reson8.ui.home.MainPlayActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChallengeItemHolder extends AbstractItemHolder<ChallengeBaseInfo, ChallengeItemHolder.ItemViewHolder> {
    public ChallengeItemHolder(ChallengeBaseInfo item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_square_cover_hori_list_item;
    }

    @Override
    public ChallengeItemHolder.ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ChallengeItemHolder.ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, ChallengeItemHolder.ItemViewHolder holder, int position, List<Object> payloads) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<VideoDetailList.ItemBean> list = new ArrayList<>();
                int selectPost = 0;
                // The cast assumes the adapter given to bindViewHolder is a BaseFlexibleAdapter,
                // and the list is read at tap time, so it reflects the items present then, not at
                // bind time.
                List<AbstractItemHolder> holders = ((BaseFlexibleAdapter) adapter).getCurrentItems();
                // Only ChallengeItemHolder entries are collected, so selectPost counts challenge
                // tiles, not adapter positions: with items [header, A, B] and B tapped, A becomes
                // index 0, B index 1, and selectPost is 1.
                for (int i = 0; i < holders.size(); i++)
                {
                    AbstractItemHolder item = holders.get(i);
                    if (item instanceof ChallengeItemHolder)
                    {
                        ChallengeBaseInfo videoInfo = (ChallengeBaseInfo) item.getModel();
                        // The match is by reference to this holder's own model, and selectPost is
                        // read before the add, so it equals the index the matching bean is about
                        // to take; if nothing matches, playback starts at 0.
                        if (videoInfo == getModel()) {
                            selectPost = list.size();
                        }
                        list.add(new VideoDetailList.ItemBean((videoInfo)));
                    }
                }

                // The list, its start index and the CHALLENGE_LIST type travel together, so the
                // player knows which kind of list it is paging through.
                IPageList video = new IPageList(VariousDataType.CHALLENGE_LIST,list, selectPost);
                MainPlayActivity.gotoPlay(view.getContext(), video);
            }
        });
        final String path = getModel().getHostVideoCover(true);
        setCover(holder.mIvCover, path, false, false, 0,0);
        // The nick line is hidden on every bind, so challenge tiles show only the cover and the
        // title.
        holder.mTvNick.setVisibility(View.GONE);

        holder.mTvDesc.setText(getModel().getTitle());
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivCover)
        SimpleDraweeView mIvCover;
        @BindView(R.id.tvDesc)
        TextView mTvDesc;
        @BindView(R.id.tvNick)
        TextView mTvNick;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Binding in the constructor fills the three annotated fields once for the life of the
            // view holder, so binds reuse them without further lookups.
            ButterKnife.bind(this, view);
        }
    }
}
