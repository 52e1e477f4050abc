/*
 * Fetches the nested invite-ways list, the user-search row, the invite-code field and its
 * container from the holder's root view into the holder's fields, and clears those fields on
 * unbind. unbind must follow construction and can run only once; after that the stored target is
 * null and a repeat call throws IllegalStateException.
 */
package com.rd.reson8.ui.user.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class InviteWaysHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private InviteWaysHolder.ItemViewHolder target;

  @UiThread
  public InviteWaysHolder$ItemViewHolder_ViewBinding(InviteWaysHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or the view has a different
    // type.
    target.mInviteWays = Utils.findRequiredViewAsType(source, R.id.rvInviteWays, "field 'mInviteWays'", RecyclerView.class);
    target.mLlSearchUser = Utils.findRequiredViewAsType(source, R.id.llSearchUser, "field 'mLlSearchUser'", LinearLayout.class);
    target.mEtInvateCode = Utils.findRequiredViewAsType(source, R.id.etInvateCode, "field 'mEtInvateCode'", EditText.class);
    target.mInvateCodeLayout = Utils.findRequiredViewAsType(source, R.id.invateCodeLayout, "field 'mInvateCodeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteWaysHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInviteWays = null;
    target.mLlSearchUser = null;
    target.mEtInvateCode = null;
    target.mInvateCodeLayout = null;
  }
}
