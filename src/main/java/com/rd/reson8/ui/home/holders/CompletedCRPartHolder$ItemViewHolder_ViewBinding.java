/*
 * Binds the single avatar view of CompletedCRPartHolder's item view holder and nulls it in unbind,
 * which throws IllegalStateException on a second call.
 */
package com.rd.reson8.ui.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class CompletedCRPartHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private CompletedCRPartHolder.ItemViewHolder target;

  @UiThread
  public CompletedCRPartHolder$ItemViewHolder_ViewBinding(
      CompletedCRPartHolder.ItemViewHolder target, View source) {
    this.target = target;

    // The lookup fails, naming mIvAvatar, if ivAvatar is missing or is not a SimpleDraweeView.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedCRPartHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes the null check above reject a repeated unbind.
    this.target = null;

    target.mIvAvatar = null;
  }
}
