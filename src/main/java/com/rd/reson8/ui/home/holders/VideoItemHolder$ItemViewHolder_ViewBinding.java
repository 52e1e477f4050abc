/*
 * Attaches the view fields of VideoItemHolder.ItemViewHolder to views in an inflated item layout,
 * and detaches them again. The constructor looks up each view by resource id under source, casts
 * it to the field's type and assigns it to the holder. unbind then nulls the stored target and
 * every one of those fields, and it may succeed only once per binding object.
 */
package com.rd.reson8.ui.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.widget.VideoView;

public class VideoItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the holder; a null value marks a binding that has already been
   * cleared.
   */
  private VideoItemHolder.ItemViewHolder target;

  @UiThread
  public VideoItemHolder$ItemViewHolder_ViewBinding(VideoItemHolder.ItemViewHolder target,
      View source) {
    // Stored before the lookups, so unbind has a target even though the fields are filled one by
    // one below.
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description when the id is missing under
    // source or the view is of another type, so every layout given to this holder must contain all
    // fourteen ids with matching view classes.
    target.ivVideoConver = Utils.findRequiredViewAsType(source, R.id.ivVideoConver, "field 'ivVideoConver'", SimpleDraweeView.class);
    target.ivTypeTag = Utils.findRequiredViewAsType(source, R.id.iv_type_tag, "field 'ivTypeTag'", SimpleDraweeView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.tvPassTime = Utils.findRequiredViewAsType(source, R.id.tv_pass_time, "field 'tvPassTime'", TextView.class);
    target.tvMusicTag = Utils.findRequiredViewAsType(source, R.id.tv_music_tag, "field 'tvMusicTag'", TextView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvMainCardMessage = Utils.findRequiredViewAsType(source, R.id.tv_main_card_comment, "field 'tvMainCardMessage'", TextView.class);
    target.tvMainCardZan = Utils.findRequiredViewAsType(source, R.id.tv_main_card_zan, "field 'tvMainCardZan'", TextView.class);
    target.tvMainCardGift = Utils.findRequiredViewAsType(source, R.id.tv_main_card_gift, "field 'tvMainCardGift'", TextView.class);
    target.tvMainCardShare = Utils.findRequiredViewAsType(source, R.id.tv_main_card_share, "field 'tvMainCardShare'", TextView.class);
    target.llHomeFragVideoItemBottom = Utils.findRequiredViewAsType(source, R.id.ll_home_frag_video_item_bottom, "field 'llHomeFragVideoItemBottom'", LinearLayout.class);
    target.mRvUsersAvatar = Utils.findRequiredViewAsType(source, R.id.rvUsersAvatar, "field 'mRvUsersAvatar'", RecyclerView.class);
    target.vvVideo = Utils.findRequiredViewAsType(source, R.id.vvVideo, "field 'vvVideo'", VideoView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoItemHolder.ItemViewHolder target = this.target;
    // A second call fails here instead of nulling the fields again, which exposes a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if nulling a field were to
    // fail.
    this.target = null;

    // Nulling each field lets the holder drop its references into the old view tree.
    target.ivVideoConver = null;
    target.ivTypeTag = null;
    target.mTvAuthor = null;
    target.tvPassTime = null;
    target.tvMusicTag = null;
    target.tvMusicName = null;
    target.tvMainCardMessage = null;
    target.tvMainCardZan = null;
    target.tvMainCardGift = null;
    target.tvMainCardShare = null;
    target.llHomeFragVideoItemBottom = null;
    target.mRvUsersAvatar = null;
    target.vvVideo = null;
    target.pbLoading = null;
  }
}
