/*
 * Connects the four views of the playback row to the play holder and releases them on unbind.
 * Lookups run once in the constructor against the row's root view. unbind drops the references and
 * may be called only once.
 */
package com.rd.reson8.ui.relay.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;
import com.rd.reson8.widget.RdCloudVideoView;

public class RelayHostPlayHolder$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is what the guard in unbind checks.
   */
  private RelayHostPlayHolder.ItemViewHolder target;

  @UiThread
  public RelayHostPlayHolder$ItemViewHolder_ViewBinding(RelayHostPlayHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws an exception naming mPlayer if the layout lacks the player id or that view is not an
    // RdCloudVideoView.
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mPlayer'", RdCloudVideoView.class);
    target.mIvVideoConver = Utils.findRequiredViewAsType(source, R.id.ivVideoConver, "field 'mIvVideoConver'", SimpleDraweeView.class);
    target.mParentFrame = Utils.findRequiredViewAsType(source, R.id.parentFrame, "field 'mParentFrame'", PreviewFrameLayout.class);
    target.mTvStopPlay = Utils.findRequiredViewAsType(source, R.id.tvStopPlay, "field 'mTvStopPlay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelayHostPlayHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayer = null;
    target.mIvVideoConver = null;
    target.mParentFrame = null;
    target.mTvStopPlay = null;
  }
}
