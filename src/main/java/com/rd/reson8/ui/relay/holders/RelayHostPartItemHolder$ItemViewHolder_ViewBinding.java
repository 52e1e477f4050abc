/*
 * Wires the views of a part-item row into the holder's fields and later releases them. The
 * constructor looks up each of the eight view ids in the row's root view and stores the cast
 * result on the target. unbind sets those same fields to null so the holder stops referencing the
 * views. The constructor runs first, and unbind can then be called only once.
 */
package com.rd.reson8.ui.relay.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;

public class RelayHostPartItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the bindings as already cleared.
   */
  private RelayHostPartItemHolder.ItemViewHolder target;

  @UiThread
  public RelayHostPartItemHolder$ItemViewHolder_ViewBinding(
      RelayHostPartItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the source view or
    // the view has a different class, so a layout change that drops one of these ids breaks holder
    // creation.
    target.mRelayCover = Utils.findRequiredViewAsType(source, R.id.relay_cover, "field 'mRelayCover'", SimpleDraweeView.class);
    target.mPartAdd = Utils.findRequiredViewAsType(source, R.id.part_add, "field 'mPartAdd'", ImageView.class);
    target.mItemDuration = Utils.findRequiredViewAsType(source, R.id.item_duration, "field 'mItemDuration'", TextView.class);
    target.mPreviewFrame = Utils.findRequiredViewAsType(source, R.id.previewFrame, "field 'mPreviewFrame'", PreviewFrameLayout.class);
    target.mRelayPartNickname = Utils.findRequiredViewAsType(source, R.id.relay_part_nickname, "field 'mRelayPartNickname'", TextView.class);
    target.mRelayPartCreatetime = Utils.findRequiredViewAsType(source, R.id.relay_part_createtime, "field 'mRelayPartCreatetime'", TextView.class);
    target.mPartInfo = Utils.findRequiredViewAsType(source, R.id.part_info, "field 'mPartInfo'", LinearLayout.class);
    target.mRelayItemDurationLayout = Utils.findRequiredViewAsType(source, R.id.relay_item_duration_layout, "field 'mRelayItemDurationLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelayHostPartItemHolder.ItemViewHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared the target on the
    // next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelayCover = null;
    target.mPartAdd = null;
    target.mItemDuration = null;
    target.mPreviewFrame = null;
    target.mRelayPartNickname = null;
    target.mRelayPartCreatetime = null;
    target.mPartInfo = null;
    target.mRelayItemDurationLayout = null;
  }
}
