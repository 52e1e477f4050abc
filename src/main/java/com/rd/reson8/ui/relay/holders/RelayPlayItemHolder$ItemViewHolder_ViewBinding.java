/*
 * Binds the seven views of RelayPlayItemHolder.ItemViewHolder from its item layout and releases
 * them later. These are the video player, the cover, the play button, the frame and three text
 * fields. The constructor assigns each view found by id in source to the holder field of the same
 * name. unbind clears all seven fields and the binding itself, so the holder drops every view
 * reference.
 */
package com.rd.reson8.ui.relay.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;
import com.rd.reson8.widget.VideoView;

public class RelayPlayItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private RelayPlayItemHolder.ItemViewHolder target;

  @UiThread
  public RelayPlayItemHolder$ItemViewHolder_ViewBinding(RelayPlayItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required and type-checked. A missing id throws while the holder is being
    // built, as does a view of another class, such as an item_relay_host_player that is not this
    // app's VideoView.
    target.mItemRelayHostPlayer = Utils.findRequiredViewAsType(source, R.id.item_relay_host_player, "field 'mItemRelayHostPlayer'", VideoView.class);
    target.mRelayCover = Utils.findRequiredViewAsType(source, R.id.relay_cover, "field 'mRelayCover'", SimpleDraweeView.class);
    target.mItemHostPlay = Utils.findRequiredViewAsType(source, R.id.item_host_play, "field 'mItemHostPlay'", ImageView.class);
    target.mPreviewFrame = Utils.findRequiredViewAsType(source, R.id.previewFrame, "field 'mPreviewFrame'", PreviewFrameLayout.class);
    target.mRelayPartNickname = Utils.findRequiredViewAsType(source, R.id.relay_part_nickname, "field 'mRelayPartNickname'", TextView.class);
    target.mRelayPartCreatetime = Utils.findRequiredViewAsType(source, R.id.relay_part_createtime, "field 'mRelayPartCreatetime'", TextView.class);
    target.mUserRole = Utils.findRequiredViewAsType(source, R.id.userRole, "field 'mUserRole'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelayPlayItemHolder.ItemViewHolder target = this.target;
    // Clearing target before the fields makes the guard above trip on any repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRelayHostPlayer = null;
    target.mRelayCover = null;
    target.mItemHostPlay = null;
    target.mPreviewFrame = null;
    target.mRelayPartNickname = null;
    target.mRelayPartCreatetime = null;
    target.mUserRole = null;
  }
}
