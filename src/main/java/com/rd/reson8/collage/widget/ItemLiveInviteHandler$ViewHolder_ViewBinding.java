/*
 * Binds the seven view fields of ItemLiveInviteHandler.ViewHolder from an inflated layout and
 * clears them again, implementing the butterknife Unbinder contract. The constructor looks up each
 * id in source and casts it to the field's type. unbind drops the target reference and nulls every
 * field so the views can be released; a second call fails.
 */
package com.rd.reson8.collage.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.collage.R;
import com.rd.reson8.shoot.ui.CircleProgressImageView;

public class ItemLiveInviteHandler$ViewHolder_ViewBinding implements Unbinder {
  private ItemLiveInviteHandler.ViewHolder target;

  @UiThread
  public ItemLiveInviteHandler$ViewHolder_ViewBinding(ItemLiveInviteHandler.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the field in that error.
    target.mItemCancel = Utils.findRequiredViewAsType(source, R.id.item_cancel, "field 'mItemCancel'", ImageButton.class);
    target.mItemWaitingIcon = Utils.findRequiredViewAsType(source, R.id.item_waiting_icon, "field 'mItemWaitingIcon'", CircleProgressImageView.class);
    target.mItemWaitingName = Utils.findRequiredViewAsType(source, R.id.item_waiting_name, "field 'mItemWaitingName'", TextView.class);
    target.mItemWaitingState = Utils.findRequiredViewAsType(source, R.id.item_waiting_state, "field 'mItemWaitingState'", TextView.class);
    target.mItemWaitingLayout = Utils.findRequiredViewAsType(source, R.id.item_waiting_layout, "field 'mItemWaitingLayout'", RelativeLayout.class);
    target.mItemLineIcon = Utils.findRequiredViewAsType(source, R.id.item_line_icon, "field 'mItemLineIcon'", CircleProgressImageView.class);
    target.mItemLineName = Utils.findRequiredViewAsType(source, R.id.item_line_name, "field 'mItemLineName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemLiveInviteHandler.ViewHolder target = this.target;
    // Target is cleared on the first call, so unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemCancel = null;
    target.mItemWaitingIcon = null;
    target.mItemWaitingName = null;
    target.mItemWaitingState = null;
    target.mItemWaitingLayout = null;
    target.mItemLineIcon = null;
    target.mItemLineName = null;
  }
}
