/*
 * Connects the mIvCover field of a HoriVideoItemHolder row to the ivCover SimpleDraweeView of the
 * inflated layout, and releases it on unbind.
 */
package com.rd.reson8.ui.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class HoriVideoItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private HoriVideoItemHolder.ItemViewHolder target;

  @UiThread
  public HoriVideoItemHolder$ItemViewHolder_ViewBinding(HoriVideoItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no ivCover view or that view is not a SimpleDraweeView.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HoriVideoItemHolder.ItemViewHolder target = this.target;
    // The first unbind cleared the target, so any later call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
  }
}
