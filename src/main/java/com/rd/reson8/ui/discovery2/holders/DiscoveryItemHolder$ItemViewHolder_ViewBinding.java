/*
 * Looks up the single cover image view of a DiscoveryItemHolder row holder by id, assigns it to
 * the holder and clears it on unbind. A second unbind throws, because the first one drops the
 * target reference.
 */
package com.rd.reson8.ui.discovery2.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class DiscoveryItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private DiscoveryItemHolder.ItemViewHolder target;

  @UiThread
  public DiscoveryItemHolder$ItemViewHolder_ViewBinding(DiscoveryItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a SimpleDraweeView.
    target.mIvVideoConver = Utils.findRequiredViewAsType(source, R.id.ivVideoConver, "field 'mIvVideoConver'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryItemHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvVideoConver = null;
  }
}
