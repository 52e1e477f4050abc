/*
 * Binds the one TextView of EmptyVideosHolder.ItemViewHolder from the item view and clears it on
 * unbind.
 */
package com.rd.reson8.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class EmptyVideosHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private EmptyVideosHolder.ItemViewHolder target;

  @UiThread
  public EmptyVideosHolder$ItemViewHolder_ViewBinding(EmptyVideosHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // A required lookup, so an item layout without tvFailedInfo fails at bind time instead of
    // leaving the field null.
    target.tvFailedInfo = Utils.findRequiredViewAsType(source, R.id.tvFailedInfo, "field 'tvFailedInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyVideosHolder.ItemViewHolder target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFailedInfo = null;
  }
}
