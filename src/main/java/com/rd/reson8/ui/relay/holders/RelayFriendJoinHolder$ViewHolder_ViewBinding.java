/*
 * Connects RelayFriendJoinHolder.ViewHolder to its layout by finding the single required join
 * button by id and type when constructed, and by clearing that field in unbind. A missing or
 * wrongly typed view fails at construction, and a second unbind throws because the first one
 * released the target.
 */
package com.rd.reson8.ui.relay.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.lib.ui.ExtButton;
import com.rd.reson8.R;

public class RelayFriendJoinHolder$ViewHolder_ViewBinding implements Unbinder {
  private RelayFriendJoinHolder.ViewHolder target;

  @UiThread
  public RelayFriendJoinHolder$ViewHolder_ViewBinding(RelayFriendJoinHolder.ViewHolder target,
      View source) {
    this.target = target;

    target.mRelayJonBtn = Utils.findRequiredViewAsType(source, R.id.relay_jon_btn, "field 'mRelayJonBtn'", ExtButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelayFriendJoinHolder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelayJonBtn = null;
  }
}
