/*
 * Connects the header row's view fields to the views inside an inflated layout, and later clears
 * those fields again. The constructor looks up each view by its resource id under the given source
 * view and stores it in the matching field of the target holder. unbind reverses this by setting
 * every field back to null. The constructor must run before unbind, and unbind may succeed only
 * once per binding.
 */
package com.rd.reson8.ui.discovery.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

/**
 * Keeps a reference to the holder between binding and unbinding; that reference doubles as the
 * "still bound" flag that unbind checks.
 */
public class ChallengeDetailActivityHeaderItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private ChallengeDetailActivityHeaderItemHolder.ItemViewHolder target;

  /**
   * Must run on the UI thread, because it touches views; source is the root whose descendants are
   * searched for each id.
   */
  @UiThread
  public ChallengeDetailActivityHeaderItemHolder$ItemViewHolder_ViewBinding(ChallengeDetailActivityHeaderItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing under source, or the view is not of the given
    // class, the call fails, and the quoted field name appears in the error to show which binding
    // broke.
    target.ivArtistChallengeDetailUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_artist_challenge_detail_user_avatar, "field 'ivArtistChallengeDetailUserAvatar'", SimpleDraweeView.class);
    target.tvArtistChallengeDetailUserName = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_user_name, "field 'tvArtistChallengeDetailUserName'", TextView.class);
    target.llUserAvatar = Utils.findRequiredViewAsType(source, R.id.ll_user_avatar, "field 'llUserAvatar'", LinearLayout.class);
    target.tvArtistChallengeDetailJoin = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_join, "field 'tvArtistChallengeDetailJoin'", TextView.class);
    target.tvArtistChallengeDetailFollow = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_follow, "field 'tvArtistChallengeDetailFollow'", TextView.class);
    target.tvArtistChallengeDetailShare = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_share, "field 'tvArtistChallengeDetailShare'", TextView.class);
    target.llUserControl = Utils.findRequiredViewAsType(source, R.id.ll_user_control, "field 'llUserControl'", LinearLayout.class);
    target.etArtistChallengeDetailPersonalSignature = Utils.findRequiredViewAsType(source, R.id.et_artist_challenge_detail_personal_signature, "field 'etArtistChallengeDetailPersonalSignature'", EditText.class);
    target.tvArtistChallengeDetailVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_video_num, "field 'tvArtistChallengeDetailVideoNum'", TextView.class);
    target.tvArtistChallengeDetailVideoTag = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_video_tag, "field 'tvArtistChallengeDetailVideoTag'", TextView.class);
    target.tvArtistChallengeDetailChallengeNum = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_challenge_num, "field 'tvArtistChallengeDetailChallengeNum'", TextView.class);
    target.tvArtistChallengeDetailChallengeTag = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_challenge_tag, "field 'tvArtistChallengeDetailChallengeTag'", TextView.class);
    // This divider is bound as a plain View with no type check, because the holder declares the
    // field as View.
    target.lineArtistChallengeDetailRemainingTime = Utils.findRequiredView(source, R.id.line_artist_challenge_detail_remaining_time, "field 'lineArtistChallengeDetailRemainingTime'");
    target.llArtistChallengeDetailRemainingTime = Utils.findRequiredViewAsType(source, R.id.ll_artist_challenge_detail_remaining_time, "field 'llArtistChallengeDetailRemainingTime'", LinearLayout.class);
    target.tvArtistChallengeDetailRemainingTime = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_remaining_time, "field 'tvArtistChallengeDetailRemainingTime'", TextView.class);
    target.tvArtistChallengeDetailRemainingTimeTag = Utils.findRequiredViewAsType(source, R.id.tv_artist_challenge_detail_remaining_time_tag, "field 'tvArtistChallengeDetailRemainingTimeTag'", TextView.class);
  }

  /**
   * Subclasses that override this must call through to it, as the annotation demands, so that
   * these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local first, so the holder's views can still be nulled after the
    // field itself is reset.
    ChallengeDetailActivityHeaderItemHolder.ItemViewHolder target = this.target;
    // A second unbind call finds the field already null and throws, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference before clearing marks the binding as spent, even if a later
    // step were to fail.
    this.target = null;

    // Nulling every view field lets the holder outlive its views without keeping the layout alive.
    target.ivArtistChallengeDetailUserAvatar = null;
    target.tvArtistChallengeDetailUserName = null;
    target.llUserAvatar = null;
    target.tvArtistChallengeDetailJoin = null;
    target.tvArtistChallengeDetailFollow = null;
    target.tvArtistChallengeDetailShare = null;
    target.llUserControl = null;
    target.etArtistChallengeDetailPersonalSignature = null;
    target.tvArtistChallengeDetailVideoNum = null;
    target.tvArtistChallengeDetailVideoTag = null;
    target.tvArtistChallengeDetailChallengeNum = null;
    target.tvArtistChallengeDetailChallengeTag = null;
    target.lineArtistChallengeDetailRemainingTime = null;
    target.llArtistChallengeDetailRemainingTime = null;
    target.tvArtistChallengeDetailRemainingTime = null;
    target.tvArtistChallengeDetailRemainingTimeTag = null;
  }
}
