/*
 * Looks up the three hobby-row views by id in the given root view and stores them in the holder's
 * fields, and unbind clears those fields again. The constructor must run before unbind, and unbind
 * can succeed only once.
 */
package com.rd.reson8.ui.user.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class HobbyHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private HobbyHolder.ItemViewHolder target;

  @UiThread
  public HobbyHolder$ItemViewHolder_ViewBinding(HobbyHolder.ItemViewHolder target, View source) {
    this.target = target;

    target.mIvHobbySelector = Utils.findRequiredViewAsType(source, R.id.ivHobbySelector, "field 'mIvHobbySelector'", ImageView.class);
    target.mIvHobbyCover = Utils.findRequiredViewAsType(source, R.id.ivHobbyCover, "field 'mIvHobbyCover'", SimpleDraweeView.class);
    target.mTvHobbyName = Utils.findRequiredViewAsType(source, R.id.tvHobbyName, "field 'mTvHobbyName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HobbyHolder.ItemViewHolder target = this.target;
    // A second unbind call ends here, because the first call already set the stored target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHobbySelector = null;
    target.mIvHobbyCover = null;
    target.mTvHobbyName = null;
  }
}
