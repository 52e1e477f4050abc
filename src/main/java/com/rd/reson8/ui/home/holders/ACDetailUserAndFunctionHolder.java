/*
 * Renders the host section of a challenge detail: the host's avatar and formatted nickname, plus
 * buttons to join the challenge, follow or unfollow the host, and share. bindViewHolder fills the
 * row only when the ChallengeWholeInfo and its host video info exist; otherwise the row stays as
 * the layout inflated it. Follow state lives in mIsFollowed. Each bind seeds it from the host
 * user's follow value, and it flips only after the user repository confirms an attention request.
 * Share taps hand mShareListener to the share flow; it may be null when the one-argument
 * constructor is used.
 */
package com.rd.reson8.ui.home.holders;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.ChallengeWholeInfo;
import com.rd.reson8.backend.model.backend.ShareTypeEnum;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.Utils;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.tcloud.repository.Listener.IShareListener;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class ACDetailUserAndFunctionHolder
        extends AbstractItemHolder<ChallengeWholeInfo, ACDetailUserAndFunctionHolder.ItemViewHolder> {

    /**
     * This stays null when the item is built through the single-argument constructor, and it is
     * passed as is to the share flow.
     */
    private IShareListener mShareListener;

    /**
     * Local copy of whether the host is followed. It decides whether the next tap follows or
     * unfollows, and it keeps its value between binds of this item.
     */
    private boolean mIsFollowed;

    public ACDetailUserAndFunctionHolder(ChallengeWholeInfo item) {
        super(item);
    }

    public ACDetailUserAndFunctionHolder(ChallengeWholeInfo item, IShareListener shareListener) {
        super(item);
        mShareListener = shareListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_artist_challenge_user_func_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ItemViewHolder holder, int position, List<Object> list) {

        // All binding, including the listeners, is skipped when the model or its host video info
        // is missing.
        if (getModel() != null && getModel().getHostVideoInfo() != null) {
            if (getModel().isExpired()) {//已过期，不能参与了
                holder.mTvAcDetailJoin.setVisibility(View.GONE);
            } else {
                holder.mTvAcDetailJoin.setVisibility(View.VISIBLE);
            }
            String userName = getModel().getHostVideoInfo().getHost().getNickName();
            // The nickname is inserted into a resource format string, and the combined text is
            // parsed as HTML, so markup in that resource styles the name.
            String formatStr = holder.mTvAcDetailUserName.getContext().getString(R.string.comment_user_nick);
            holder.mTvAcDetailUserName.setText(Html.fromHtml(String.format(formatStr, userName)));

            //当前用户登录id与住持id
            if (getModel().getHostUser() != null) {
                // The follow button is hidden when isSelf returns true for the host user's id, and
                // shown otherwise.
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
                    public void onClick(final View v) {
                        // Taps do nothing unless isLogin reports true. The request asks to follow
                        // when mIsFollowed is false and to unfollow when it is true.
                        if (isLogin(v.getContext())) {
                            ServiceLocator.getInstance(v.getContext()).getUserRepository()
                                    .attention(!mIsFollowed, getModel().getHostUser().getId(), new UserActionListener() {
                                @Override
                                public void onSuccess(String msg) {
                                    // State flips only on success. The model's host user is
                                    // updated too, so a later rebind seeds mIsFollowed with the
                                    // new value. For example, false becomes true and the follow
                                    // value is stored as FOLLOW_STATE_FOLLOW.
                                    mIsFollowed = !mIsFollowed;
                                    getModel().getHostUser().setFollow(mIsFollowed ? Utils.FOLLOW_STATE_FOLLOW : Utils.FOLLOW_STATE_NULL);
                                    Utils.refreshFollowState(holder.mTvAcDetailFollow, mIsFollowed);
                                }

                                @Override
                                public void onFailed(String error) {
                                    // On failure mIsFollowed and the model are left unchanged, and
                                    // the error text is shown as a toast.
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
                public void onClick(final View v) {
                    ServiceLocator.getInstance(v.getContext()).getGotoUtils().userInfo(v.getContext(), getModel().getHostVideoInfo().getHost());
                }
            });

            holder.mTvAcDetailJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Joining proceeds only if the button is enabled and onShoot returns true. In
                    // that case the whole challenge model is passed to joinChallengeBaseInfo.
                    if (v.isEnabled() && RecorderAPIImpl.getInstance().onShoot(v.getContext(),null,null)) {
                        RecorderAPIImpl.getInstance().joinChallengeBaseInfo(v.getContext(), getModel());
                    }
                }
            });

            holder.mTvAcDetailShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ServiceLocator.getInstance(v.getContext()).getGotoUtils().share(v.getContext()
                            , ShareTypeEnum.challenge
                            , getModel().getHostVideoInfo()
                            , getModel().getId()
                            , getModel().getHostVideoUrl()
                            , mShareListener
                    );
                }
            });
        }
    }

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

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, false);
            ButterKnife.bind(this, view);
        }
    }
}
