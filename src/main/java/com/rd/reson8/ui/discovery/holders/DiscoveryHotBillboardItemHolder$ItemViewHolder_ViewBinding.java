/*
 * Binds the nine view fields of DiscoveryHotBillboardItemHolder.ItemViewHolder by id in the
 * constructor and nulls the same nine in unbind(), which may run only once. A field added to the
 * holder needs a line in both methods.
 */
package com.rd.reson8.ui.discovery.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class DiscoveryHotBillboardItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value means the holder is already
   * unbound.
   */
  private DiscoveryHotBillboardItemHolder.ItemViewHolder target;

  @UiThread
  public DiscoveryHotBillboardItemHolder$ItemViewHolder_ViewBinding(
      DiscoveryHotBillboardItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or names a view of another type. The
    // ranking row, thumbnail, text fields and collect button must therefore all exist in the item
    // layout.
    target.tvRankingIndex = Utils.findRequiredViewAsType(source, R.id.tv_ranking_index, "field 'tvRankingIndex'", TextView.class);
    target.ivUpDowmTag = Utils.findRequiredViewAsType(source, R.id.iv_up_dowm_tag, "field 'ivUpDowmTag'", ImageView.class);
    target.tvUpDowmNum = Utils.findRequiredViewAsType(source, R.id.tv_up_dowm_num, "field 'tvUpDowmNum'", TextView.class);
    target.llRankingIndex = Utils.findRequiredViewAsType(source, R.id.ll_ranking_index, "field 'llRankingIndex'", LinearLayout.class);
    target.ivHotVideoThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_hot_video_thumbnail, "field 'ivHotVideoThumbnail'", SimpleDraweeView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvUsedNum = Utils.findRequiredViewAsType(source, R.id.tv_used_num, "field 'tvUsedNum'", TextView.class);
    target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tvCollect, "field 'mTvCollect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryHotBillboardItemHolder.ItemViewHolder target = this.target;
    // A second unbind() reaches this throw because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the row's views.
    target.tvRankingIndex = null;
    target.ivUpDowmTag = null;
    target.tvUpDowmNum = null;
    target.llRankingIndex = null;
    target.ivHotVideoThumbnail = null;
    target.tvAuthor = null;
    target.tvMusicName = null;
    target.tvUsedNum = null;
    target.mTvCollect = null;
  }
}
