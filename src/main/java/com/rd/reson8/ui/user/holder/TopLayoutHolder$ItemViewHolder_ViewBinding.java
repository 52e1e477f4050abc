/*
 * Finds the four views of a top-fans row inside its root view and stores them in the holder's
 * fields, then clears those fields on unbind. The constructor fills the target and unbind releases
 * it, so the stored target is the only state, and a second unbind fails because the target is
 * already gone.
 */
package com.rd.reson8.ui.user.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class TopLayoutHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private TopLayoutHolder.ItemViewHolder target;

  @UiThread
  public TopLayoutHolder$ItemViewHolder_ViewBinding(TopLayoutHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this lookup fail, naming the quoted field.
    target.rvTopFans = Utils.findRequiredViewAsType(source, R.id.rvTopFans, "field 'rvTopFans'", RecyclerView.class);
    target.viewDivider1 = Utils.findRequiredView(source, R.id.viewDivider1, "field 'viewDivider1'");
    target.viewDivider2 = Utils.findRequiredView(source, R.id.viewDivider2, "field 'viewDivider2'");
    target.viewBetween = Utils.findRequiredView(source, R.id.viewBetween, "field 'viewBetween'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopLayoutHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields are cleared, so any later call hits the check above.
    this.target = null;

    target.rvTopFans = null;
    target.viewDivider1 = null;
    target.viewDivider2 = null;
    target.viewBetween = null;
  }
}
