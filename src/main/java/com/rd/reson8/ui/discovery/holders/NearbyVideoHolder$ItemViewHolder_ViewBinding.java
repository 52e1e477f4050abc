/*
 * Fills a nearby grid tile's cover and distance fields from its item view and clears them in
 * unbind(), which throws if run twice.
 */
package com.rd.reson8.ui.discovery.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class NearbyVideoHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private NearbyVideoHolder.ItemViewHolder target;

  @UiThread
  public NearbyVideoHolder$ItemViewHolder_ViewBinding(NearbyVideoHolder.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the tile layout or the view is not
    // of the given class, so a layout change fails at bind time.
    target.mIvVideoCover = Utils.findRequiredViewAsType(source, R.id.ivNearbyVideoCover, "field 'mIvVideoCover'", SimpleDraweeView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tvNearbyDistance, "field 'mTvDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyVideoHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvVideoCover = null;
    target.mTvDistance = null;
  }
}
