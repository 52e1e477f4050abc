/*
 * Binds each view field of the challenge header's view holder to its child view in the item layout
 * by resource id, and clears those fields again. The constructor looks up every id under the
 * source view and stores the holder as target. The unbind method nulls the same fields and the
 * target. Each binding can be unbound only once: a second call finds the target already cleared
 * and throws.
 */
package com.rd.reson8.ui.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class ACDetailActivityThirdItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is null after unbind, which is how a repeated unbind
   * call is detected.
   */
  private ACDetailActivityThirdItemHolder.ItemViewHolder target;

  @UiThread
  public ACDetailActivityThirdItemHolder$ItemViewHolder_ViewBinding(
      ACDetailActivityThirdItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException that names the field if the id is absent under
    // source, and fails if the view is not of the requested class. A layout that lacks any of
    // these ids cannot be bound.
    target.mIvAcDetailUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_ac_detail_user_avatar, "field 'mIvAcDetailUserAvatar'", SimpleDraweeView.class);
    target.mTvAcDetailUserName = Utils.findRequiredViewAsType(source, R.id.tv_ac_detail_user_name, "field 'mTvAcDetailUserName'", TextView.class);
    target.mTvAcDetailJoin = Utils.findRequiredViewAsType(source, R.id.tv_ac_detail_join, "field 'mTvAcDetailJoin'", TextView.class);
    target.mTvAcDetailFollow = Utils.findRequiredViewAsType(source, R.id.tv_ac_detail_follow, "field 'mTvAcDetailFollow'", TextView.class);
    target.mTvAcDetailShare = Utils.findRequiredViewAsType(source, R.id.tv_ac_detail_share, "field 'mTvAcDetailShare'", TextView.class);
    target.mTvArtistChallengeTitle = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_title, "field 'mTvArtistChallengeTitle'", TextView.class);
    target.mTvArtistChallengeDetailDescription = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_description, "field 'mTvArtistChallengeDetailDescription'", TextView.class);
    target.mTvArtistChallengeDetailVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_video_num, "field 'mTvArtistChallengeDetailVideoNum'", TextView.class);
    target.mTvArtistChallengeDetailChallengeNum = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_challenge_num, "field 'mTvArtistChallengeDetailChallengeNum'", TextView.class);
    target.mTvArtistChallengeDetailRemainingTime = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_remaining_time, "field 'mTvArtistChallengeDetailRemainingTime'", TextView.class);
    target.tvArtistChallengeDetailRemainingTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_remaining_time_tip, "field 'tvArtistChallengeDetailRemainingTimeTip'", TextView.class);
    target.mRvVictorAvatar = Utils.findRequiredViewAsType(source, R.id.rvVictorAvatar, "field 'mRvVictorAvatar'", RecyclerView.class);
    target.rlArtistChallengeDetailVictorAvatarCover = Utils.findRequiredViewAsType(source, R.id.rl_artist_challenge_detail_victor_avatar_cover, "field 'rlArtistChallengeDetailVictorAvatarCover'", RelativeLayout.class);
    target.flArtistChallengeDetailVictorAvatar = Utils.findRequiredViewAsType(source, R.id.fl_artist_challenge_detail_victor_avatar, "field 'flArtistChallengeDetailVictorAvatar'", FrameLayout.class);
    // The divider field is a plain View, so it is looked up without a type and needs no cast.
    target.mVLine = Utils.findRequiredView(source, R.id.line_artist_challenge_detail_remaining_time, "field 'mVLine'");
    target.mLlChallengeTime = Utils.findRequiredViewAsType(source, R.id.ll_artist_challenge_detail_remaining_time, "field 'mLlChallengeTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and cleared before its fields are nulled. Any later unbind
    // call then throws instead of running twice.
    ACDetailActivityThirdItemHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the holder's references to the layout's views once it is
    // unbound.
    target.mIvAcDetailUserAvatar = null;
    target.mTvAcDetailUserName = null;
    target.mTvAcDetailJoin = null;
    target.mTvAcDetailFollow = null;
    target.mTvAcDetailShare = null;
    target.mTvArtistChallengeTitle = null;
    target.mTvArtistChallengeDetailDescription = null;
    target.mTvArtistChallengeDetailVideoNum = null;
    target.mTvArtistChallengeDetailChallengeNum = null;
    target.mTvArtistChallengeDetailRemainingTime = null;
    target.tvArtistChallengeDetailRemainingTimeTip = null;
    target.mRvVictorAvatar = null;
    target.rlArtistChallengeDetailVictorAvatarCover = null;
    target.flArtistChallengeDetailVictorAvatar = null;
    target.mVLine = null;
    target.mLlChallengeTime = null;
  }
}
