/*
 * Attaches the views of an inflated artist challenge item layout to the fields of
 * DiscoveryArtistChallengeItemHolder.ItemViewHolder, and later detaches them. The constructor
 * finds each view by id in the source view and stores it in the matching holder field. unbind
 * nulls those same fields and may succeed only once per binding.
 */
package com.rd.reson8.ui.discovery.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;

public class DiscoveryArtistChallengeItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only until unbind runs; a null value marks the binding as already cleared.
   */
  private DiscoveryArtistChallengeItemHolder.ItemViewHolder target;

  @UiThread
  public DiscoveryArtistChallengeItemHolder$ItemViewHolder_ViewBinding(DiscoveryArtistChallengeItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is absent or the view
    // has another type, so the layout must contain all five ids with these view types.
    target.tvChallengeName = Utils.findRequiredViewAsType(source, R.id.tv_challenge_name, "field 'tvChallengeName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.ivHotVideoThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_hot_video_thumbnail, "field 'ivHotVideoThumbnail'", SimpleDraweeView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mPreviewFrame = Utils.findRequiredViewAsType(source, R.id.previewFrame, "field 'mPreviewFrame'", PreviewFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryArtistChallengeItemHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind call reaches the null check
    // above and throws instead of running twice.
    this.target = null;

    target.tvChallengeName = null;
    target.tvAuthor = null;
    target.ivHotVideoThumbnail = null;
    target.mTvCreateTime = null;
    target.mPreviewFrame = null;
  }
}
