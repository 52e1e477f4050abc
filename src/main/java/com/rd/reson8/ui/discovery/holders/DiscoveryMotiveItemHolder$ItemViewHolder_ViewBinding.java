/*
 * Fills each view field of the motive row holder with the view of the matching id inside the row,
 * and clears those fields again on unbind. The constructor runs on the UI thread after the row
 * layout is inflated. Only one unbind can succeed, because it nulls the stored target and a second
 * call finds nothing to clear.
 */
package com.rd.reson8.ui.discovery.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class DiscoveryMotiveItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private DiscoveryMotiveItemHolder.ItemViewHolder target;

  @UiThread
  public DiscoveryMotiveItemHolder$ItemViewHolder_ViewBinding(
      DiscoveryMotiveItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from the layout or the
    // view found has another type.
    target.tvMotiveTitleTag = Utils.findRequiredViewAsType(source, R.id.tv_motive_title_tag, "field 'tvMotiveTitleTag'", TextView.class);
    target.tvMotiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_motive_title, "field 'tvMotiveTitle'", TextView.class);
    target.etMotiveInfo = Utils.findRequiredViewAsType(source, R.id.et_motive_info, "field 'etMotiveInfo'", EditText.class);
    target.tvJoinUserNum = Utils.findRequiredViewAsType(source, R.id.tv_join_user_num, "field 'tvJoinUserNum'", TextView.class);
    target.rlCover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rlCover'", RelativeLayout.class);
    target.ivChallengeCover = Utils.findRequiredViewAsType(source, R.id.ivChallengeCover, "field 'ivChallengeCover'", SimpleDraweeView.class);
    target.tvRankingIndex = Utils.findRequiredViewAsType(source, R.id.tv_ranking_index, "field 'tvRankingIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryMotiveItemHolder.ItemViewHolder target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the holder stop pinning the row's views once the row is gone.
    target.tvMotiveTitleTag = null;
    target.tvMotiveTitle = null;
    target.etMotiveInfo = null;
    target.tvJoinUserNum = null;
    target.rlCover = null;
    target.ivChallengeCover = null;
    target.tvRankingIndex = null;
  }
}
