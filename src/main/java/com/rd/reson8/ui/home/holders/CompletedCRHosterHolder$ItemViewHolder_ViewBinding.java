/*
 * Binds the single avatar view of CompletedCRHosterHolder's item view holder and nulls it in
 * unbind, which can succeed only once.
 */
package com.rd.reson8.ui.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class CompletedCRHosterHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private CompletedCRHosterHolder.ItemViewHolder target;

  @UiThread
  public CompletedCRHosterHolder$ItemViewHolder_ViewBinding(
      CompletedCRHosterHolder.ItemViewHolder target, View source) {
    this.target = target;

    // Fails with an error naming mIvAvatar if the layout lacks ivAvatar or it is not a
    // SimpleDraweeView.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedCRHosterHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the field makes a second unbind throw instead of
    // repeating.
    this.target = null;

    target.mIvAvatar = null;
  }
}
