/*
 * Fills the header of a challenge detail list with the challenge's host user, its counts, its
 * description and its remaining time, and wires the header's buttons. bindViewHolder reads
 * everything from the held ChallengeWholeInfo model and attaches click listeners that start
 * recording or joining, open the host's profile, list the challenge's videos, follow or unfollow
 * the host, and share the challenge. The follow state lives in a field of this item, shared by the
 * bind pass and the network callback, so each toggle sends the opposite of the last known state.
 * ItemViewHolder only holds the bound views.
 */
package com.rd.reson8.ui.discovery.holders;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.ChallengeWholeInfo;
import com.rd.reson8.backend.model.backend.ShareTypeEnum;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.common.utils.Utils;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.ui.home.HotVideosActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class ChallengeDetailActivityHeaderItemHolder extends AbstractItemHolder<ChallengeWholeInfo, ChallengeDetailActivityHeaderItemHolder.ItemViewHolder> {

    /**
     * Last known follow state of the host user, seeded from the model on each bind and flipped
     * only after the server confirms a follow change.
     */
    private boolean mIsFollowed;


    public ChallengeDetailActivityHeaderItemHolder(ChallengeWholeInfo item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_challenge_detail_header_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position,
                               List<Object> payloads) {

        // Read once up front; it decides at the end of binding whether the join button and the
        // remaining-time row stay shown.
        final boolean isStar = getModel().isStar();

        // When the challenge has no host user, both name and avatar URL fall back to null instead
        // of throwing.
        final String userName = getModel().getHostUser() != null ? getModel().getHostUser().getNickName() : null;
        final String userAvatarUrl = getModel().getHostUser() != null ? getModel().getHostUser().getAvatar() : null;

        holder.tvArtistChallengeDetailJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The challenge is joined only when onShoot returns true; otherwise the click has
                // no further effect here.
                if (RecorderAPIImpl.getInstance().onShoot(v.getContext(), null, null)) {
                    RecorderAPIImpl.getInstance().joinChallengeBaseInfo(v.getContext(), getModel());
                }
            }
        });

        setAvatar(holder.ivArtistChallengeDetailUserAvatar, userAvatarUrl);
        holder.tvArtistChallengeDetailUserName.setText(userName);
        holder.ivArtistChallengeDetailUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile opened here is taken from the host video's host, not from
                // getHostUser, so it comes from a different part of the model than the name shown.
                ServiceLocator.getInstance(v.getContext())
                              .getGotoUtils()
                              .userInfo(v.getContext(), getModel().getHostVideoInfo()
                                                                  .getHost());
            }
        });

        // The remaining-time text is built from the challenge's close time and the server time
        // carried in the model, not from the device clock.
        String strPassTime = DateTimeUtils.getRemainDateStrBySecond(holder.itemView.getContext(), getModel().getCloseTimeMs(), getModel().getServerTimeMs());
        holder.tvArtistChallengeDetailRemainingTime.setText(strPassTime);

        // Appending an empty string makes the count a String, so setText shows its digits; for
        // example, 12 is shown as "12".
        holder.tvArtistChallengeDetailVideoNum.setText(getModel().getVideoCount() + "");
        // The listener goes on the count's parent, so the whole block around the number opens the
        // challenge's video list, with the model passed as an extra under the key
        // "challenge_base_info".
        View parentView_tvArtistChallengeDetailVideoNum = (View) holder.tvArtistChallengeDetailVideoNum.getParent();
        parentView_tvArtistChallengeDetailVideoNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), HotVideosActivity.class);
                intent.putExtra("challenge_base_info", getModel());
                v.getContext()
                 .startActivity(intent);
            }
        });
        holder.tvArtistChallengeDetailChallengeNum.setText(getModel().getUserCount() + "");
        holder.etArtistChallengeDetailPersonalSignature.setText(getModel().getDescription());

        // The follow button is configured, and given a listener, only when a host user exists.
        if (getModel()
                .getHostUser() != null) {
            // isSelf compares the host's id with the current user, so people never see a follow
            // button for themselves.
            holder.tvArtistChallengeDetailFollow.setVisibility(isSelf(holder.itemView.getContext(), getModel()
                    .getHostUser()
                    .getId()) ? View.GONE : View.VISIBLE);
            mIsFollowed = getModel()
                    .getHostUser()
                    .isFollowed();
            // The initial look comes from the model's follow value, while later refreshes pass the
            // boolean field.
            Utils.refreshFollowState(holder.tvArtistChallengeDetailFollow, getModel()
                    .getHostUser()
                    .getFollow());
            holder.tvArtistChallengeDetailFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The follow request goes out only when isLogin returns true.
                    if (isLogin(v.getContext())) {
                        ServiceLocator.getInstance(v.getContext())
                                .getUserRepository()
                                .attention(!mIsFollowed, getModel().getHostUser().getId(), new UserActionListener() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        // The request asked for the opposite of mIsFollowed, so
                                        // success flips the flag to match. For example, false
                                        // sends attention(true, ...), then on success it becomes
                                        // true, the model is set to FOLLOW_STATE_FOLLOW and the
                                        // button is redrawn. On failure nothing changes except the
                                        // toast.
                                        mIsFollowed = !mIsFollowed;
                                        getModel().getHostUser().setFollow(mIsFollowed ? Utils.FOLLOW_STATE_FOLLOW : Utils.FOLLOW_STATE_NULL);
                                        Utils.refreshFollowState(holder.tvArtistChallengeDetailFollow, mIsFollowed);
                                    }

                                    @Override
                                    public void onFailed(String errorMsg) {
                                        Utils.onToast(v.getContext(), errorMsg);
                                    }
                                });
                    }
                }
            });

        }

        // Shares the challenge, using its host video info, id and host video URL.
        holder.tvArtistChallengeDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceLocator.getInstance(v.getContext())
                              .getGotoUtils()
                              .share(v.getContext(), ShareTypeEnum.challenge, getModel().getHostVideoInfo(), getModel().getId(), getModel().getHostVideoUrl(), null);

            }
        });

        // For challenges that are not star ones, joining and the countdown are hidden; this branch
        // only hides them and never makes them visible again.
        if (!isStar) {
            holder.tvArtistChallengeDetailJoin.setVisibility(View.GONE);
            holder.lineArtistChallengeDetailRemainingTime.setVisibility(View.GONE);
            holder.llArtistChallengeDetailRemainingTime.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the header's views, filled in by ButterKnife when the holder is constructed.
     */
    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.iv_artist_challenge_detail_user_avatar)
        SimpleDraweeView ivArtistChallengeDetailUserAvatar;
        @BindView(R.id.tv_artist_challenge_detail_user_name)
        TextView         tvArtistChallengeDetailUserName;
        @BindView(R.id.ll_user_avatar)
        LinearLayout     llUserAvatar;
        @BindView(R.id.tv_artist_challenge_detail_join)
        TextView         tvArtistChallengeDetailJoin;
        @BindView(R.id.tv_artist_challenge_detail_follow)
        TextView         tvArtistChallengeDetailFollow;
        @BindView(R.id.tv_artist_challenge_detail_share)
        TextView         tvArtistChallengeDetailShare;
        @BindView(R.id.ll_user_control)
        LinearLayout     llUserControl;
        @BindView(R.id.et_artist_challenge_detail_personal_signature)
        EditText         etArtistChallengeDetailPersonalSignature;
        @BindView(R.id.tv_artist_challenge_detail_video_num)
        TextView         tvArtistChallengeDetailVideoNum;
        @BindView(R.id.tv_artist_challenge_detail_video_tag)
        TextView         tvArtistChallengeDetailVideoTag;
        @BindView(R.id.tv_artist_challenge_detail_challenge_num)
        TextView         tvArtistChallengeDetailChallengeNum;
        @BindView(R.id.tv_artist_challenge_detail_challenge_tag)
        TextView         tvArtistChallengeDetailChallengeTag;
        @BindView(R.id.line_artist_challenge_detail_remaining_time)
        View             lineArtistChallengeDetailRemainingTime;
        @BindView(R.id.ll_artist_challenge_detail_remaining_time)
        LinearLayout     llArtistChallengeDetailRemainingTime;
        @BindView(R.id.tv_artist_challenge_detail_remaining_time)
        TextView         tvArtistChallengeDetailRemainingTime;
        @BindView(R.id.tv_artist_challenge_detail_remaining_time_tag)
        TextView         tvArtistChallengeDetailRemainingTimeTag;

        /**
         * Keeps the row's root view as passed to the constructor.
         */
        private View mView;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            mView = view;
            // Binding through itemView fills every @BindView field above; a missing or mistyped id
            // fails here, while the row is being created.
            ButterKnife.bind(this, itemView);
        }
    }

}
