/*
 * Finds the icon, the label and the two divider views by id in the row's root and stores them in
 * the holder's fields. unbind sets those fields to null so the holder keeps no view references.
 * unbind throws on a second call because the stored target has already been cleared.
 */
package com.rd.reson8.ui.user.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class InviteItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private InviteItemHolder.ItemViewHolder target;

  @UiThread
  public InviteItemHolder$ItemViewHolder_ViewBinding(InviteItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivInviteIcon, "field 'mIvIcon'", ImageView.class);
    target.mTvInviteWay = Utils.findRequiredViewAsType(source, R.id.tvInviteWay, "field 'mTvInviteWay'", TextView.class);
    // The dividers are fetched as plain Views with no type check, which matches their View-typed
    // fields in the holder.
    target.viewTopDivider = Utils.findRequiredView(source, R.id.viewTopDivider, "field 'viewTopDivider'");
    target.viewBottomDivider = Utils.findRequiredView(source, R.id.viewBottomDivider, "field 'viewBottomDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteItemHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvInviteWay = null;
    target.viewTopDivider = null;
    target.viewBottomDivider = null;
  }
}
