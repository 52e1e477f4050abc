/*
 * Renders the header item of a challenge detail list from a ChallengeWholeInfo: the host's name
 * and avatar, the follow, join and share actions, the title, description and counts, and, for an
 * expired challenge, either the victor avatars or a prompt to pick victors. bindViewHolder fills
 * an ItemViewHolder whose fields are bound by ButterKnife when it is constructed. The follow state
 * lives in mIsFollowed on this item; it is seeded from the host user on each bind and flipped only
 * after the repository call succeeds. Victor selection is started on the Activity given to the
 * constructor, so the result returns to that Activity.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.ChallengeWholeInfo;
import com.rd.reson8.backend.model.backend.ShareTypeEnum;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.Utils;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.repository.Listener.IShareListener;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.ui.user.SelectVictorActivity;
import com.rd.reson8.ui.user.ShowVictorActivity;
import com.rd.reson8.ui.user.holder.FanAvatarHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Challenge Header
 */
public class ACDetailActivityThirdItemHolder extends AbstractItemHolder<ChallengeWholeInfo, ACDetailActivityThirdItemHolder.ItemViewHolder> {
    /**
     * Seeded on every bind from the host user's follow value and shared by the follow button's
     * listener and its callback. A click therefore always requests the opposite of the state last
     * shown.
     */
    private boolean mIsFollowed;
    /**
     * Handed unchanged to the share action so the caller learns the share's outcome.
     */
    private IShareListener mShareListener;
    /**
     * Used to start victor selection for a result, so the result is delivered to this Activity
     * rather than to the view's context.
     */
    private Activity mActivity;

    public ACDetailActivityThirdItemHolder(ChallengeWholeInfo model, IShareListener shareListener, Activity activity) {
        super(model);
        mShareListener = shareListener;
        mActivity = activity;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_artist_challenge_detail_third_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final ItemViewHolder holder, final int position, List<Object> payloads) {
        // Most later steps dereference the host video info. Without it, nothing is bound and the
        // recycled views keep whatever a previous bind set.
        if (getModel() == null || getModel().getHostVideoInfo() == null) {
            return;
        }
        // Joining is offered only while the challenge has not expired.
        if (getModel().isExpired()) {
            holder.mTvAcDetailJoin.setVisibility(View.GONE);
        } else {
            holder.mTvAcDetailJoin.setVisibility(View.VISIBLE);
        }
        String userName = getModel().getHostVideoInfo().getHost().getNickName();
        // The comment_user_nick resource is a format pattern that takes the nickname, and the
        // result is parsed as HTML, so the resource may carry markup.
        String name = holder.mTvAcDetailUserName.getContext().getString(R.string.comment_user_nick);
        holder.mTvAcDetailUserName.setText(Html.fromHtml(String.format(name, userName)));
        if (getModel().getHostUser() != null) {
            // The follow button is hidden when the host is the signed-in user, because following
            // yourself makes no sense.
            holder.mTvAcDetailFollow.setVisibility(isSelf(holder.itemView.getContext(), getModel().getHostUser().getId()) ? View.GONE : View.VISIBLE);
            // Any follow value other than FOLLOW_STATE_NULL counts as followed.
            if (getModel().getHostUser().getFollow() == Utils.FOLLOW_STATE_NULL) {
                mIsFollowed = false;
            } else {
                mIsFollowed = true;
            }
            Utils.refreshFollowState(holder.mTvAcDetailFollow, getModel().getHostUser().getFollow());
            holder.mTvAcDetailFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent unless isLogin returns true for this context.
                    if (isLogin(v.getContext())) {
                        // Sends the negation of mIsFollowed: if the host is shown as followed
                        // (true), false is passed, and the reverse.
                        ServiceLocator.getInstance(v.getContext()).getUserRepository().attention(!mIsFollowed, getModel().getHostUser().getId(), new UserActionListener() {
                            @Override
                            public void onSuccess(String msg) {
                                // The flag and the model are updated only on success. The model's
                                // follow value must match, or the next bind would reseed the old
                                // state.
                                mIsFollowed = !mIsFollowed;
                                getModel().getHostUser().setFollow(mIsFollowed ? Utils.FOLLOW_STATE_FOLLOW : Utils.FOLLOW_STATE_NULL);
                                Utils.refreshFollowState(holder.mTvAcDetailFollow, mIsFollowed);
                            }

                            @Override
                            public void onFailed(String error) {
                                // On failure the flag and button stay as they were and only the
                                // error text is shown.
                                Utils.onToast(v.getContext(), error);
                            }
                        });
                    }
                }
            });
        }
        String userAvatarUrl = getModel().getHostVideoInfo().getHost().getAvatar();
        setAvatar(holder.mIvAcDetailUserAvatar, userAvatarUrl);
        holder.mIvAcDetailUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar opens the host's profile.
                ServiceLocator.getInstance(v.getContext()).getGotoUtils().userInfo(v.getContext(), getModel().getHostVideoInfo().getHost());
            }
        });

        holder.mTvAcDetailJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The join step runs only when the button is enabled and onShoot returns true.
                if (v.isEnabled() && RecorderAPIImpl.getInstance().onShoot(v.getContext(), null, null)) {
                    RecorderAPIImpl.getInstance().joinChallengeBaseInfo(v.getContext(), getModel());
                }
            }
        });
        holder.mTvAcDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares this challenge by its id, using the host video and its URL. The listener
                // from the constructor receives the result.
                ServiceLocator.getInstance(v.getContext()).getGotoUtils().share(v.getContext(),
                        ShareTypeEnum.challenge,
                        getModel().getHostVideoInfo(),
                        getModel().getId(),
                        getModel().getHostVideoUrl(),
                        mShareListener);
            }
        });
        final Context context = holder.mTvArtistChallengeDetailDescription.getContext();

        //set title
        if (TextUtils.isEmpty(getModel().getTitle())) {
            holder.mTvArtistChallengeTitle.setVisibility(View.GONE);
        } else {
            holder.mTvArtistChallengeTitle.setText("#" + getModel().getTitle());
            holder.mTvArtistChallengeTitle.setVisibility(View.VISIBLE);
        }
        //set description
        holder.mTvArtistChallengeDetailDescription.setText(Html.fromHtml(getDescription(context, getModel().getDescription(),
                R.string.default_desc,
                getString(context, R.string.challenge),
                "#" + getModel().getTitle())));

        // For an expired challenge the remaining-time value shows "-" and its caption switches to
        // the victor label.
        if (getModel().isExpired()) {
            holder.mTvArtistChallengeDetailRemainingTime.setText("-");
            holder.tvArtistChallengeDetailRemainingTimeTip.setText(holder.itemView.getContext().getString(R.string.victor));
            List<TinyUserInfo> victorList = getModel().getVictorUsers();
            // When victors exist, the avatar strip replaces the remaining-time text.
            if (victorList.size() > 0) {
                holder.mTvArtistChallengeDetailRemainingTime.setVisibility(View.GONE);
                holder.flArtistChallengeDetailVictorAvatar.setVisibility(View.VISIBLE);

                List<AbstractItemHolder> holders = new ArrayList<>();
                int nStart = -1;
                // nStart is the last index of at most the first three victors. For example, 5
                // victors give 2, 2 give 1 and 1 gives 0. The loop then adds those victors in
                // descending index order, so 3 victors become [2, 1, 0].
                if (victorList.size() >= 3) {
                    nStart = 2;
                } else if (victorList.size() == 2) {
                    nStart = 1;
                } else if (victorList.size() == 1) {
                    nStart = 0;
                }

                for (int nTmp = nStart; nTmp >= 0; nTmp--) {
                    MeDataList.UserItem Item = new MeDataList.UserItem(victorList.get(nTmp));
                    Item.setLayoutIndex(MeDataList.SELECT_VICTOR_LAYOUT);

                    FanAvatarHolder childHolder = new FanAvatarHolder(Item);
                    holders.add(childHolder);
                }

                // A new adapter is built on every bind and stored in the holder before it is
                // attached. The holder's item decoration reads mAdapter, and it runs only after
                // the RecyclerView has an adapter.
                holder.mAdapter = new BaseFlexibleAdapter(holders, this);
                holder.mAdapter.setOnlyEntryAnimation(true);
                // Horizontal with reverseLayout set to true, so adapter position 0 is laid out at
                // the end of the row. With the list [2, 1, 0], the victors read 0, 1, 2 from the
                // start of the row.
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.itemView.getContext(),
                        LinearLayoutManager.HORIZONTAL, true);
                holder.mRvVictorAvatar.setLayoutManager(linearLayoutManager);
                // The strip's size does not depend on its contents, so adapter changes do not
                // force a relayout of the RecyclerView.
                holder.mRvVictorAvatar.setHasFixedSize(true);
                holder.mRvVictorAvatar.setAdapter(holder.mAdapter);
            } else {
                holder.mTvArtistChallengeDetailRemainingTime.setVisibility(View.VISIBLE);
                holder.flArtistChallengeDetailVictorAvatar.setVisibility(View.GONE);

                // With no victors, only the host of a star challenge, viewing their own challenge,
                // gets a tappable "set victor" caption. Everyone else has the time row and its
                // divider hidden.
                if (getModel().isStar() && getModel().getHostUser() != null && isSelf(holder.itemView.getContext(), getModel().getHostUser().getId())) {
                    holder.tvArtistChallengeDetailRemainingTimeTip.setText(holder.itemView.getContext().getString(R.string.set_victor));
                    holder.tvArtistChallengeDetailRemainingTimeTip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, SelectVictorActivity.class);
                            intent.putExtra("challenge_whole_info", getModel());
                            // Request code 212 must match the check in the Activity's
                            // onActivityResult. The model travels as an extra under
                            // "challenge_whole_info".
                            mActivity.startActivityForResult(intent, 212);
                        }
                    });
                } else {
                    holder.mVLine.setVisibility(View.GONE);
                    holder.mLlChallengeTime.setVisibility(View.GONE);
                }
            }
            // The cover over the avatar strip opens the victor list for every expired challenge,
            // whether or not any victors were shown.
            holder.rlArtistChallengeDetailVictorAvatarCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(holder.getContentView().getContext(), ShowVictorActivity.class);
                    intent.putExtra("challenge_whole_info", getModel());
                    holder.getContentView().getContext().startActivity(intent);
                }
            });
        } else {
            // For a running challenge, the remaining-time row and its divider are hidden.
            holder.mVLine.setVisibility(View.GONE);
            holder.mLlChallengeTime.setVisibility(View.GONE);
        }
        // Both counts are shown as plain decimal numbers.
        holder.mTvArtistChallengeDetailChallengeNum.setText(String.valueOf(getModel().getUserCount()));
        holder.mTvArtistChallengeDetailVideoNum.setText(String.valueOf(getModel().getVideoCount()));
        View parentView = (View) holder.mTvArtistChallengeDetailVideoNum.getParent();
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Holds the header's views, bound from the layout by ButterKnife, and the adapter for the
     * victor avatar strip.
     */
    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.iv_ac_detail_user_avatar)
        SimpleDraweeView mIvAcDetailUserAvatar;
        @BindView(R.id.tv_ac_detail_user_name)
        TextView mTvAcDetailUserName;
        @BindView(R.id.tv_ac_detail_join)
        TextView mTvAcDetailJoin;
        @BindView(R.id.tv_ac_detail_follow)
        TextView mTvAcDetailFollow;
        @BindView(R.id.tv_ac_detail_share)
        TextView mTvAcDetailShare;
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
        View mVLine;
        @BindView(R.id.ll_artist_challenge_detail_remaining_time)
        LinearLayout mLlChallengeTime;

        /**
         * Set only by bindViewHolder on the expired-with-victors path. The item decoration reads
         * it to find the last position.
         */
        private BaseFlexibleAdapter mAdapter;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Binding must come first, because mRvVictorAvatar stays null until ButterKnife fills
            // it.
            ButterKnife.bind(this, itemView);
            mRvVictorAvatar.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Every avatar except the last adapter position gets a -10dp left offset, so
                    // neighbouring avatars overlap. With the reversed layout, the last position is
                    // the one at the start of the row and keeps its full width.
                    if (parent.getChildPosition(view) != mAdapter.getItemCount() - 1) {
                        outRect.set(CoreUtils.dpToPixel(-10), 0, 0, 0);
                    }
                }
            });
        }
    }
}
