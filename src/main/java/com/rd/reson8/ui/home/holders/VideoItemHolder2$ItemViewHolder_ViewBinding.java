/*
 * Connects each view field of VideoItemHolder2.ItemViewHolder to its view in an inflated item
 * layout, and later releases those references. The constructor finds every id under source, checks
 * its type and stores it in the holder. unbind nulls the same fields and may run only once per
 * binding object.
 */
package com.rd.reson8.ui.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.widget.VideoView;

public class VideoItemHolder2$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, and that null is how a second unbind call is
   * detected.
   */
  private VideoItemHolder2.ItemViewHolder target;

  /**
   * Must run on the UI thread. Each lookup throws an IllegalStateException naming the field when
   * the id is missing under source or the view found is not the requested class. The inflated
   * layout must therefore contain every id listed below, with a matching view type.
   */
  @UiThread
  public VideoItemHolder2$ItemViewHolder_ViewBinding(VideoItemHolder2.ItemViewHolder target,
      View source) {
    this.target = target;

    // Lookups run in sequence, so the first missing id stops binding and leaves the fields after
    // it unset.
    target.mMusicTitleLayout = Utils.findRequiredViewAsType(source, R.id.music_title_layout, "field 'mMusicTitleLayout'", LinearLayout.class);
    target.mIvBtnAddIdol = Utils.findRequiredViewAsType(source, R.id.ivBtnAddIdol, "field 'mIvBtnAddIdol'", ImageView.class);
    target.mTvMainCardMore = Utils.findRequiredViewAsType(source, R.id.tv_main_card_more, "field 'mTvMainCardMore'", ImageView.class);
    target.ivVideoConver = Utils.findRequiredViewAsType(source, R.id.ivVideoConver, "field 'ivVideoConver'", SimpleDraweeView.class);
    target.tvPassTime = Utils.findRequiredViewAsType(source, R.id.tv_pass_time, "field 'tvPassTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mTvMusicTag = Utils.findRequiredViewAsType(source, R.id.tv_music_tag, "field 'mTvMusicTag'", ImageView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.llJoinChallenge = Utils.findRequiredViewAsType(source, R.id.ll_join_challenge, "field 'llJoinChallenge'", LinearLayout.class);
    target.tvJoinChallenge = Utils.findRequiredViewAsType(source, R.id.tv_join_challenge, "field 'tvJoinChallenge'", TextView.class);
    target.llMusicInfo = Utils.findRequiredViewAsType(source, R.id.ll_music_info, "field 'llMusicInfo'", LinearLayout.class);
    target.ivMainCardMusicCover = Utils.findRequiredViewAsType(source, R.id.iv_main_card_music_cover, "field 'ivMainCardMusicCover'", SimpleDraweeView.class);
    // The field tvMainCardMessage is read from the id tv_main_card_comment. Renaming either side
    // needs the other side and this line changed together.
    target.tvMainCardMessage = Utils.findRequiredViewAsType(source, R.id.tv_main_card_comment, "field 'tvMainCardMessage'", TextView.class);
    target.tvMainCardZan = Utils.findRequiredViewAsType(source, R.id.tv_main_card_zan, "field 'tvMainCardZan'", TextView.class);
    target.tvMainCardGift = Utils.findRequiredViewAsType(source, R.id.tv_main_card_gift, "field 'tvMainCardGift'", TextView.class);
    target.tvMainCardShare = Utils.findRequiredViewAsType(source, R.id.tv_main_card_share, "field 'tvMainCardShare'", TextView.class);
    target.llHomeFragVideoItemBottom = Utils.findRequiredViewAsType(source, R.id.ll_home_frag_video_item_bottom, "field 'llHomeFragVideoItemBottom'", LinearLayout.class);
    target.commomHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.commom_horizontal_recyclerview, "field 'commomHorizontalRecyclerview'", RecyclerView.class);
    // The view with id vvVideo must be the app's own VideoView class, not the platform one, or
    // this cast check throws.
    target.vvVideo = Utils.findRequiredViewAsType(source, R.id.vvVideo, "field 'vvVideo'", VideoView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.llCommomHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.ll_commom_horizontal_recyclerview, "field 'llCommomHorizontalRecyclerview'", LinearLayout.class);
    target.tvCommomShowTitle = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title, "field 'tvCommomShowTitle'", TextView.class);
    target.tvCommomShowRecyclerview = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_recyclerview, "field 'tvCommomShowRecyclerview'", TextView.class);
    target.mOtherLayout = Utils.findRequiredViewAsType(source, R.id.other_layout, "field 'mOtherLayout'", FrameLayout.class);
    target.rlVideoLayout = Utils.findRequiredViewAsType(source, R.id.rlVideoLayout, "field 'rlVideoLayout'", RelativeLayout.class);
    target.ivPlayerPause = Utils.findRequiredViewAsType(source, R.id.ivPlayerPause, "field 'ivPlayerPause'", ImageView.class);
    target.mIvMainCardAvatar = Utils.findRequiredViewAsType(source, R.id.iv_main_card_avatar, "field 'mIvMainCardAvatar'", SimpleDraweeView.class);
    target.mRlFloatLayout = Utils.findRequiredViewAsType(source, R.id.rlFloatLayout, "field 'mRlFloatLayout'", RelativeLayout.class);
    target.mTvMainCardCollage = Utils.findRequiredViewAsType(source, R.id.tv_main_card_collage, "field 'mTvMainCardCollage'", TextView.class);
    target.mTvMainCardCp = Utils.findRequiredViewAsType(source, R.id.tv_main_card_cp, "field 'mTvMainCardCp'", TextView.class);
    target.mTvMainCardRelay = Utils.findRequiredViewAsType(source, R.id.tv_main_card_relay, "field 'mTvMainCardRelay'", TextView.class);
  }

  /**
   * Subclasses that override this must call it. A second call on the same binding throws instead
   * of silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoItemHolder2.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call fails at the check above.
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder no longer references the
    // view tree. A view added to the constructor needs a matching line in this list.
    target.mMusicTitleLayout = null;
    target.mIvBtnAddIdol = null;
    target.mTvMainCardMore = null;
    target.ivVideoConver = null;
    target.tvPassTime = null;
    target.tvTitle = null;
    target.mTvMusicTag = null;
    target.tvMusicName = null;
    target.llJoinChallenge = null;
    target.tvJoinChallenge = null;
    target.llMusicInfo = null;
    target.ivMainCardMusicCover = null;
    target.tvMainCardMessage = null;
    target.tvMainCardZan = null;
    target.tvMainCardGift = null;
    target.tvMainCardShare = null;
    target.llHomeFragVideoItemBottom = null;
    target.commomHorizontalRecyclerview = null;
    target.vvVideo = null;
    target.pbLoading = null;
    target.llCommomHorizontalRecyclerview = null;
    target.tvCommomShowTitle = null;
    target.tvCommomShowRecyclerview = null;
    target.mOtherLayout = null;
    target.rlVideoLayout = null;
    target.ivPlayerPause = null;
    target.mIvMainCardAvatar = null;
    target.mRlFloatLayout = null;
    target.mTvMainCardCollage = null;
    target.mTvMainCardCp = null;
    target.mTvMainCardRelay = null;
  }
}
