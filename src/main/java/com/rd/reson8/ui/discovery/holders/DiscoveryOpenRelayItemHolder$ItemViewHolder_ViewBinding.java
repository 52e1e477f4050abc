/*
 * Binds and unbinds the single progress bar field of a DiscoveryOpenRelayItemHolder view holder
 * under ButterKnife's Unbinder contract. The holder finds its other views itself with
 * findViewById.
 */
package com.rd.reson8.ui.discovery.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class DiscoveryOpenRelayItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private DiscoveryOpenRelayItemHolder.ItemViewHolder target;

  @UiThread
  public DiscoveryOpenRelayItemHolder$ItemViewHolder_ViewBinding(
      DiscoveryOpenRelayItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSbProgress'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryOpenRelayItemHolder.ItemViewHolder target = this.target;
    // A second call throws, because the first call nulls target before it clears the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbProgress = null;
  }
}
