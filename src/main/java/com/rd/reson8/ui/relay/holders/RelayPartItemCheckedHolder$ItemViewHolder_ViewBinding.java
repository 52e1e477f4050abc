/*
 * Binds the cover, preview frame and delete button fields of
 * RelayPartItemCheckedHolder.ItemViewHolder to views found by id under the source view, and nulls
 * all three fields again in unbind.
 */
package com.rd.reson8.ui.relay.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;

public class RelayPartItemCheckedHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private RelayPartItemCheckedHolder.ItemViewHolder target;

  @UiThread
  public RelayPartItemCheckedHolder$ItemViewHolder_ViewBinding(
      RelayPartItemCheckedHolder.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails, quoting the field name, if the id is missing or the view has another
    // type.
    target.mRelayCover = Utils.findRequiredViewAsType(source, R.id.relay_cover, "field 'mRelayCover'", SimpleDraweeView.class);
    target.mPreviewFrame = Utils.findRequiredViewAsType(source, R.id.previewFrame, "field 'mPreviewFrame'", PreviewFrameLayout.class);
    target.mPartDelete = Utils.findRequiredViewAsType(source, R.id.part_delete, "field 'mPartDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelayPartItemCheckedHolder.ItemViewHolder target = this.target;
    // The first unbind clears this.target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelayCover = null;
    target.mPreviewFrame = null;
    target.mPartDelete = null;
  }
}
