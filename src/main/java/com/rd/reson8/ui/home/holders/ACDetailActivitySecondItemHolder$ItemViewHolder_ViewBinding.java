/*
 * Binds and releases the views of ACDetailActivitySecondItemHolder.ItemViewHolder, in the form of
 * ButterKnife's generated binder. The constructor looks up each field's view by id in source and
 * stores it on the target holder. unbind later sets those same fields to null and forgets the
 * target. A second unbind call throws, so each binder may be unbound at most once.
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

import com.rd.reson8.R;

public class ACDetailActivitySecondItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. It is set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private ACDetailActivitySecondItemHolder.ItemViewHolder target;

  @UiThread
  public ACDetailActivitySecondItemHolder$ItemViewHolder_ViewBinding(ACDetailActivitySecondItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if the id is missing from
    // source. The AsType form also throws if the view has another class. Either way, a layout
    // mismatch fails at bind time rather than as a later NullPointerException.
    target.mTvArtistChallengeTitle = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_title, "field 'mTvArtistChallengeTitle'", TextView.class);
    target.mTvArtistChallengeDetailDescription = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_description, "field 'mTvArtistChallengeDetailDescription'", TextView.class);
    target.mTvArtistChallengeDetailVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_video_num, "field 'mTvArtistChallengeDetailVideoNum'", TextView.class);
    target.mTvArtistChallengeDetailChallengeNum = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_challenge_num, "field 'mTvArtistChallengeDetailChallengeNum'", TextView.class);
    target.mTvArtistChallengeDetailRemainingTime = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_remaining_time, "field 'mTvArtistChallengeDetailRemainingTime'", TextView.class);
    target.tvArtistChallengeDetailRemainingTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_remaining_time_tip, "field 'tvArtistChallengeDetailRemainingTimeTip'", TextView.class);
    target.mRvVictorAvatar = Utils.findRequiredViewAsType(source, R.id.rvVictorAvatar, "field 'mRvVictorAvatar'", RecyclerView.class);
    target.rlArtistChallengeDetailVictorAvatarCover = Utils.findRequiredViewAsType(source, R.id.rl_artist_challenge_detail_victor_avatar_cover, "field 'rlArtistChallengeDetailVictorAvatarCover'", RelativeLayout.class);
    target.flArtistChallengeDetailVictorAvatar = Utils.findRequiredViewAsType(source, R.id.fl_artist_challenge_detail_victor_avatar, "field 'flArtistChallengeDetailVictorAvatar'", FrameLayout.class);
    // This field is declared as plain View, so the untyped lookup is used and no class check
    // happens.
    target.mLineArtistChallengeDetailRemainingTime = Utils.findRequiredView(source, R.id.line_artist_challenge_detail_remaining_time, "field 'mLineArtistChallengeDetailRemainingTime'");
    target.mLineChallengeRemainingTime = Utils.findRequiredViewAsType(source, R.id.line_challenge_remaining_time, "field 'mLineChallengeRemainingTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACDetailActivitySecondItemHolder.ItemViewHolder target = this.target;
    // Clearing target before touching the fields makes any later call fail here instead of
    // reaching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the holder object may live on.
    // The holder must not use these fields after this point.
    target.mTvArtistChallengeTitle = null;
    target.mTvArtistChallengeDetailDescription = null;
    target.mTvArtistChallengeDetailVideoNum = null;
    target.mTvArtistChallengeDetailChallengeNum = null;
    target.mTvArtistChallengeDetailRemainingTime = null;
    target.tvArtistChallengeDetailRemainingTimeTip = null;
    target.mRvVictorAvatar = null;
    target.rlArtistChallengeDetailVictorAvatarCover = null;
    target.flArtistChallengeDetailVictorAvatar = null;
    target.mLineArtistChallengeDetailRemainingTime = null;
    target.mLineChallengeRemainingTime = null;
  }
}
