/*
 * Fills each view field of the new-music row holder with the view of the matching id inside the
 * row, and clears those fields again on unbind. The constructor runs on the UI thread once the row
 * is inflated. Only one unbind can succeed, because it nulls the stored target and a second call
 * throws.
 */
package com.rd.reson8.ui.discovery.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class DiscoveryNewMusicItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; null after unbind, which marks the bindings as
   * cleared.
   */
  private DiscoveryNewMusicItemHolder.ItemViewHolder target;

  @UiThread
  public DiscoveryNewMusicItemHolder$ItemViewHolder_ViewBinding(
      DiscoveryNewMusicItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.tvNewMusicRankingIndex = Utils.findRequiredViewAsType(source, R.id.tv_new_music_ranking_index, "field 'tvNewMusicRankingIndex'", TextView.class);
    target.ivNewMusicUpDowmTag = Utils.findRequiredViewAsType(source, R.id.iv_new_music_up_dowm_tag, "field 'ivNewMusicUpDowmTag'", ImageView.class);
    target.tvNewMusicUpDowmNum = Utils.findRequiredViewAsType(source, R.id.tv_new_music_up_dowm_num, "field 'tvNewMusicUpDowmNum'", TextView.class);
    target.tvNewMusicName = Utils.findRequiredViewAsType(source, R.id.tv_new_music_name, "field 'tvNewMusicName'", TextView.class);
    target.tvNewMusicAuthor = Utils.findRequiredViewAsType(source, R.id.tv_new_music_author, "field 'tvNewMusicAuthor'", TextView.class);
    target.tvMusicUsedNum = Utils.findRequiredViewAsType(source, R.id.tv_music_used_num, "field 'tvMusicUsedNum'", TextView.class);
    target.ivMusicCover = Utils.findRequiredViewAsType(source, R.id.ivMusicCover, "field 'ivMusicCover'", SimpleDraweeView.class);
    // The collect button's field name differs from its layout id, so the error text uses the field
    // name.
    target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tvCollect, "field 'mTvCollect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryNewMusicItemHolder.ItemViewHolder target = this.target;
    // Guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNewMusicRankingIndex = null;
    target.ivNewMusicUpDowmTag = null;
    target.tvNewMusicUpDowmNum = null;
    target.tvNewMusicName = null;
    target.tvNewMusicAuthor = null;
    target.tvMusicUsedNum = null;
    target.ivMusicCover = null;
    target.mTvCollect = null;
  }
}
