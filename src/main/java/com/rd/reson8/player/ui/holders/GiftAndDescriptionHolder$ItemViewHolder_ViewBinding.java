/*
 * Binds GiftAndDescriptionHolder.ItemViewHolder's two text views, playerDescription and gift_top,
 * by id, and nulls them again on unbind.
 */
package com.rd.reson8.player.ui.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.live.R;

public class GiftAndDescriptionHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private GiftAndDescriptionHolder.ItemViewHolder target;

  @UiThread
  public GiftAndDescriptionHolder$ItemViewHolder_ViewBinding(GiftAndDescriptionHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the view is missing or is not a TextView.
    target.mPlayerDescription = Utils.findRequiredViewAsType(source, R.id.playerDescription, "field 'mPlayerDescription'", TextView.class);
    target.mGiftTop = Utils.findRequiredViewAsType(source, R.id.gift_top, "field 'mGiftTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftAndDescriptionHolder.ItemViewHolder target = this.target;
    // Clearing target first means a second unbind throws here rather than repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerDescription = null;
    target.mGiftTop = null;
  }
}
