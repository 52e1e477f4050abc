/*
 * Finds the cover image view in a grid item's layout and stores it in the holder's mIvCover field.
 * unbind() clears that field after dropping the holder reference, so a second call throws
 * IllegalStateException.
 */
package com.rd.reson8.ui.model.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class ModelItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private ModelItemHolder.ItemViewHolder target;

  @UiThread
  public ModelItemHolder$ItemViewHolder_ViewBinding(ModelItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks ivModelItemCover or that view is not a
    // SimpleDraweeView.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivModelItemCover, "field 'mIvCover'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelItemHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
  }
}
