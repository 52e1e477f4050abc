/*
 * Connects RelayHostPartHolder.ViewHolder to its layout by finding the required RecyclerView by id
 * and type when constructed and by nulling that field in unbind. A missing view, or one of another
 * class, fails at construction, and unbind throws if called a second time because the first call
 * cleared the target.
 */
package com.rd.reson8.ui.relay.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class RelayHostPartHolder$ViewHolder_ViewBinding implements Unbinder {
  private RelayHostPartHolder.ViewHolder target;

  @UiThread
  public RelayHostPartHolder$ViewHolder_ViewBinding(RelayHostPartHolder.ViewHolder target,
      View source) {
    this.target = target;

    target.mRelayPartRecyclerView = Utils.findRequiredViewAsType(source, R.id.relayPartRecyclerView, "field 'mRelayPartRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelayHostPartHolder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelayPartRecyclerView = null;
  }
}
