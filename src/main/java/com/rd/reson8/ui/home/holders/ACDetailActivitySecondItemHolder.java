/*
 * Shows the second section of a challenge detail screen as one flexible-adapter item built from a
 * ChallengeWholeInfo. ItemViewHolder binds its views through ButterKnife and adds an overlap
 * decoration to the victor-avatar list. bindViewHolder then fills the title, description and
 * counts. It also shows either the remaining time or, for an expired challenge, up to three victor
 * avatars or a host-only prompt to choose victors. Click handlers open the video list, the victor
 * list or the victor picker; the picker is started through the stored Activity so its result
 * returns there.
 */
package com.rd.reson8.ui.home.holders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.ChallengeWholeInfo;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.ui.home.HotVideosActivity;
import com.rd.reson8.ui.user.SelectVictorActivity;
import com.rd.reson8.ui.user.ShowVictorActivity;
import com.rd.reson8.ui.user.holder.FanAvatarHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ACDetailActivitySecondItemHolder extends AbstractItemHolder<ChallengeWholeInfo, ACDetailActivitySecondItemHolder.ItemViewHolder> {
    /**
     * Activity that starts the victor picker for a result, so the result for request code 212
     * comes back to it.
     */
    private Activity mActivity;

    public ACDetailActivitySecondItemHolder(ChallengeWholeInfo model, Activity activity) {
        super(model);
        this.mActivity = activity;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_artist_challenge_detail_second_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ItemViewHolder holder, int position, List<Object> payloads) {
        // Without a model there is nothing to show, and the views keep whatever an earlier bind
        // left in them.
        if (getModel() == null) {
            return;
        }
        Context context = holder.itemView.getContext();

        if (TextUtils.isEmpty(getModel().getTitle())) {
            holder.mTvArtistChallengeTitle.setVisibility(View.GONE);
        } else {
            // The title is shown with a leading '#', so title "dance" becomes "#dance". A null or
            // empty title hides the view instead.
            holder.mTvArtistChallengeTitle.setText("#" + getModel().getTitle());
            holder.mTvArtistChallengeTitle.setVisibility(View.VISIBLE);
        }

        holder.mTvArtistChallengeDetailDescription.setText(Html.fromHtml(getDescription(context, getModel().getDescription(), R.string.default_desc, getString(context, R.string.challenge), "#" + getModel().getTitle())));


        // Non-star challenges hide both remaining-time lines; nothing in this method makes them
        // visible again for a star model.
        if (!getModel().isStar()) {
            holder.mLineArtistChallengeDetailRemainingTime.setVisibility(View.GONE);
            holder.mLineChallengeRemainingTime.setVisibility(View.GONE);
        }

        // Computed from the close and server times on every bind, but displayed only in the
        // not-expired branch below.
        String strPassTime = DateTimeUtils.getRemainDateStrBySecond(context, getModel().getCloseTimeMs(), getModel().getServerTimeMs());

        if (getModel().isExpired()) {
            holder.mTvArtistChallengeDetailRemainingTime.setText("-");
            holder.tvArtistChallengeDetailRemainingTimeTip.setText(holder.itemView.getContext().getString(R.string.victor));
            List<TinyUserInfo> victorList = getModel().getVictorUsers();
            if (victorList.size() > 0) {
                holder.mTvArtistChallengeDetailRemainingTime.setVisibility(View.GONE);
                holder.flArtistChallengeDetailVictorAvatar.setVisibility(View.VISIBLE);
                List<AbstractItemHolder> holders = new ArrayList<>();

                // nStart is the last victor index to show, capped at 2, so at most three victors
                // appear. Size 5 gives 2, size 2 gives 1 and size 1 gives 0. Size is at least 1
                // here, so -1 never survives.
                int nStart = -1;
                if (victorList.size() >= 3) {
                    nStart = 2;
                } else if (victorList.size() == 2) {
                    nStart = 1;
                } else if (victorList.size() == 1) {
                    nStart = 0;
                }

                MeDataList.UserItem Item;
                // Counting down from nStart adds victors in reverse, so for three victors the
                // adapter holds indices 2, 1, 0. The reversed horizontal layout below places
                // adapter position 0 at the end side, which puts victor 0 at the start side.
                for (int nTmp = nStart; nTmp >= 0; nTmp--) {
                    Item = new MeDataList.UserItem(victorList.get(nTmp));
                    Item.setLayoutIndex(MeDataList.SELECT_VICTOR_LAYOUT);
                    holders.add(new FanAvatarHolder(Item));
                }

                // A new adapter is built on each expired bind. mAdapter must be set before the
                // RecyclerView lays out, because the item decoration reads its item count.
                holder.mAdapter = new BaseFlexibleAdapter(holders, this);
                holder.mAdapter.setOnlyEntryAnimation(true);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, true);
                holder.mRvVictorAvatar.setLayoutManager(linearLayoutManager);
                holder.mRvVictorAvatar.setHasFixedSize(true);
                holder.mRvVictorAvatar.setAdapter(holder.mAdapter);
            } else {
                holder.mTvArtistChallengeDetailRemainingTime.setVisibility(View.VISIBLE);
                holder.flArtistChallengeDetailVictorAvatar.setVisibility(View.GONE);
                // Only the host gets the set-victor prompt.
                if (getModel().getHostUser() != null && isSelf(holder.itemView.getContext(), getModel().getHostUser().getId())) {
                    // Request code 212 lets the stored Activity recognise the picker's result.
                    holder.tvArtistChallengeDetailRemainingTimeTip.setText(holder.itemView.getContext().getString(R.string.set_victor));
                    holder.tvArtistChallengeDetailRemainingTimeTip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, SelectVictorActivity.class);
                            intent.putExtra("challenge_whole_info", getModel());
                            mActivity.startActivityForResult(intent, 212);
                        }
                    });
                }
            }
            // This listener is set for every expired challenge, whether or not any victors exist.
            holder.rlArtistChallengeDetailVictorAvatarCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(holder.getContentView().getContext(), ShowVictorActivity.class);
                    intent.putExtra("challenge_whole_info", getModel());
                    holder.getContentView().getContext().startActivity(intent);
                }
            });
        } else {
            holder.tvArtistChallengeDetailRemainingTimeTip.setText(holder.itemView.getContext().getString(R.string.remaing_time));
            holder.mTvArtistChallengeDetailRemainingTime.setText(strPassTime);
            holder.flArtistChallengeDetailVictorAvatar.setVisibility(View.GONE);
        }

        holder.mTvArtistChallengeDetailChallengeNum.setText(String.valueOf(getModel().getUserCount()));

        holder.mTvArtistChallengeDetailVideoNum.setText(String.valueOf(getModel().getVideoCount()));

        // The click target is the container around the video count, not the count text itself.
        View parentView = (View) holder.mTvArtistChallengeDetailVideoNum.getParent();
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), HotVideosActivity.class);
                // The model goes under the key challenge_base_info, while the victor screens use
                // challenge_whole_info.
                i.putExtra("challenge_base_info", getModel());
                v.getContext().startActivity(i);
            }
        });

    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.tv_artist_challenge_title)
        TextView mTvArtistChallengeTitle;
        @BindView(R.id.tv_artist_challenge_detail_description)
        TextView mTvArtistChallengeDetailDescription;
        @BindView(R.id.tv_artist_challenge_detail_video_num)
        TextView mTvArtistChallengeDetailVideoNum;
        @BindView(R.id.tv_artist_challenge_detail_challenge_num)
        TextView mTvArtistChallengeDetailChallengeNum;
        @BindView(R.id.tv_artist_challenge_detail_remaining_time)
        TextView mTvArtistChallengeDetailRemainingTime;
        @BindView(R.id.tv_artist_challenge_detail_remaining_time_tip)
        TextView tvArtistChallengeDetailRemainingTimeTip;
        @BindView(R.id.rvVictorAvatar)
        RecyclerView mRvVictorAvatar;
        @BindView(R.id.rl_artist_challenge_detail_victor_avatar_cover)
        RelativeLayout rlArtistChallengeDetailVictorAvatarCover;
        @BindView(R.id.fl_artist_challenge_detail_victor_avatar)
        FrameLayout flArtistChallengeDetailVictorAvatar;
        @BindView(R.id.line_artist_challenge_detail_remaining_time)
        View mLineArtistChallengeDetailRemainingTime;
        @BindView(R.id.line_challenge_remaining_time)
        LinearLayout mLineChallengeRemainingTime;

        /**
         * Adapter of the current victor-avatar list, replaced on each expired bind and read by the
         * item decoration.
         */
        private BaseFlexibleAdapter mAdapter;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Binding must come first, because mRvVictorAvatar stays null until ButterKnife fills
            // it through the generated binder.
            ButterKnife.bind(this, itemView);

            mRvVictorAvatar.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Every avatar except the last adapter item gets a -10dp left offset, so
                    // neighbouring avatars overlap by 10dp. With three victors, positions 0 and 1
                    // shift and position 2 does not.
                    if (parent.getChildPosition(view) != mAdapter.getItemCount() - 1) {
                        outRect.set(CoreUtils.dpToPixel(-10.0F), 0, 0, 0);
                    }
                }
            });
        }
    }
}
