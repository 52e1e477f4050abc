/*
 * Connects the like-notification row's ItemViewHolder to its layout. The constructor looks up six
 * child views in the row by id and stores them in the holder's fields, and unbind clears them
 * again. Binding has to happen before the holder is used, and unbind may be called only once.
 */
package com.rd.reson8.ui.message.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class MessageLikeMeItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private MessageLikeMeItemHolder.ItemViewHolder target;

  @UiThread
  public MessageLikeMeItemHolder$ItemViewHolder_ViewBinding(
      MessageLikeMeItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws at bind time if the id is absent from the layout, so a renamed or
    // removed view fails at once instead of leaving a null field.
    target.viewTopDivider = Utils.findRequiredView(source, R.id.viewTopDivider, "field 'viewTopDivider'");
    target.viewBottomDivider = Utils.findRequiredView(source, R.id.viewBottomDivider, "field 'viewBottomDivider'");
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'ivUserAvatar'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvTimePass = Utils.findRequiredViewAsType(source, R.id.tvTimePass, "field 'tvTimePass'", TextView.class);
    target.ivLikedCover = Utils.findRequiredViewAsType(source, R.id.ivLikedCover, "field 'ivLikedCover'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageLikeMeItemHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped first, so a later unbind sees null and throws.
    this.target = null;

    target.viewTopDivider = null;
    target.viewBottomDivider = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvTimePass = null;
    target.ivLikedCover = null;
  }
}
