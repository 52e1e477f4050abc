/*
 * Binds the four views of a RelayPartItemHolder.ItemViewHolder from its item layout and later
 * releases them. The constructor looks each view up by id inside source and assigns it to the
 * holder field of the same name. unbind then clears those fields so the holder no longer
 * references the views.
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

public class RelayPartItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private RelayPartItemHolder.ItemViewHolder target;

  @UiThread
  public RelayPartItemHolder$ItemViewHolder_ViewBinding(RelayPartItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and type-checked: a missing id or a view of another class throws
    // with the field name in the message, so dropping one of these ids from the layout breaks
    // holder creation.
    target.mRelayCover = Utils.findRequiredViewAsType(source, R.id.relay_cover, "field 'mRelayCover'", SimpleDraweeView.class);
    target.mPartAdd = Utils.findRequiredViewAsType(source, R.id.part_add, "field 'mPartAdd'", ImageView.class);
    target.mItemDuration = Utils.findRequiredViewAsType(source, R.id.item_duration, "field 'mItemDuration'", TextView.class);
    target.mPreviewFrame = Utils.findRequiredViewAsType(source, R.id.previewFrame, "field 'mPreviewFrame'", PreviewFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelayPartItemHolder.ItemViewHolder target = this.target;
    // A second unbind call throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelayCover = null;
    target.mPartAdd = null;
    target.mItemDuration = null;
    target.mPreviewFrame = null;
  }
}
