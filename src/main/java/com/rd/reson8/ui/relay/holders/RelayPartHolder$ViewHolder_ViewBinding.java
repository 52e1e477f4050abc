/*
 * Binds the eleven view fields of RelayPartHolder.ViewHolder to views found by id under a source
 * view, and clears them again on unbind. The constructor fills every field in one pass. unbind
 * nulls the same eleven fields and drops its reference to the holder, so a second unbind call
 * fails.
 */
package com.rd.reson8.ui.relay.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.ExtTextView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;
import com.rd.reson8.widget.VideoView;

public class RelayPartHolder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings have already been
   * released.
   */
  private RelayPartHolder.ViewHolder target;

  @UiThread
  public RelayPartHolder$ViewHolder_ViewBinding(RelayPartHolder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. The quoted
    // field name only appears in the error raised when the view is missing or has another type.
    target.mItemRelayHostPlayer = Utils.findRequiredViewAsType(source, R.id.item_relay_host_player, "field 'mItemRelayHostPlayer'", VideoView.class);
    target.mRelayCover = Utils.findRequiredViewAsType(source, R.id.relay_cover, "field 'mRelayCover'", SimpleDraweeView.class);
    target.mItemHostPlay = Utils.findRequiredViewAsType(source, R.id.item_host_play, "field 'mItemHostPlay'", ImageView.class);
    target.mUserRole = Utils.findRequiredViewAsType(source, R.id.userRole, "field 'mUserRole'", TextView.class);
    target.mRelayPartNickname = Utils.findRequiredViewAsType(source, R.id.relay_part_nickname, "field 'mRelayPartNickname'", TextView.class);
    target.mRelayPartCreatetime = Utils.findRequiredViewAsType(source, R.id.relay_part_createtime, "field 'mRelayPartCreatetime'", TextView.class);
    target.mPartInfo = Utils.findRequiredViewAsType(source, R.id.part_info, "field 'mPartInfo'", LinearLayout.class);
    target.mPreviewFrame = Utils.findRequiredViewAsType(source, R.id.previewFrame, "field 'mPreviewFrame'", PreviewFrameLayout.class);
    target.mPartRecyclerView = Utils.findRequiredViewAsType(source, R.id.partRecyclerView, "field 'mPartRecyclerView'", RecyclerView.class);
    target.mRelayJonBtn = Utils.findRequiredViewAsType(source, R.id.relay_jon_btn, "field 'mRelayJonBtn'", ExtTextView.class);
    target.mJoinerTv = Utils.findRequiredViewAsType(source, R.id.joinerTv, "field 'mJoinerTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelayPartHolder.ViewHolder target = this.target;
    // Guards against a double unbind: the first call sets this.target to null, so any later call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the holder's references to the views, while the holder object
    // itself can outlive the binding.
    target.mItemRelayHostPlayer = null;
    target.mRelayCover = null;
    target.mItemHostPlay = null;
    target.mUserRole = null;
    target.mRelayPartNickname = null;
    target.mRelayPartCreatetime = null;
    target.mPartInfo = null;
    target.mPreviewFrame = null;
    target.mPartRecyclerView = null;
    target.mRelayJonBtn = null;
    target.mJoinerTv = null;
  }
}
