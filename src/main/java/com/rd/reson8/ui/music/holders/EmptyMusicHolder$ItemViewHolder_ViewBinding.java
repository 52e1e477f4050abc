/*
 * Fills the empty-row holder's failure text field from its item view and clears it again on
 * unbind.
 */
package com.rd.reson8.ui.music.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class EmptyMusicHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private EmptyMusicHolder.ItemViewHolder target;

  @UiThread
  public EmptyMusicHolder$ItemViewHolder_ViewBinding(EmptyMusicHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if the item view has no TextView with this id, rather than leaving the field null.
    target.tvFailedInfo = Utils.findRequiredViewAsType(source, R.id.tvFailedInfo, "field 'tvFailedInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyMusicHolder.ItemViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFailedInfo = null;
  }
}
