/*
 * Connects FanAvatarHolder.ItemViewHolder to its item view. The constructor finds the avatar view
 * by id and stores it in the holder's field. unbind() clears that field so the holder no longer
 * points at the view, and it may run only once per binding.
 */
package com.rd.reson8.ui.user.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class FanAvatarHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private FanAvatarHolder.ItemViewHolder target;

  @UiThread
  public FanAvatarHolder$ItemViewHolder_ViewBinding(FanAvatarHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    target.ivFanAvatar = Utils.findRequiredViewAsType(source, R.id.ivTopFanAvater, "field 'ivFanAvatar'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FanAvatarHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFanAvatar = null;
  }
}
