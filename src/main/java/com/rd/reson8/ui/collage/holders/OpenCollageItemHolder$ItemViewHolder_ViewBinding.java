/*
 * Fills the holder's two view fields from views in the inflated row through Butter Knife's
 * required-view lookup, and unbind sets them back to null.
 */
package com.rd.reson8.ui.collage.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;

public class OpenCollageItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private OpenCollageItemHolder.ItemViewHolder target;

  @UiThread
  public OpenCollageItemHolder$ItemViewHolder_ViewBinding(OpenCollageItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so the row layout must contain both views.
    target.mPlayerParent = Utils.findRequiredViewAsType(source, R.id.playerParent, "field 'mPlayerParent'", FrameLayout.class);
    target.mPreviewFrame = Utils.findRequiredViewAsType(source, R.id.previewFrame, "field 'mPreviewFrame'", PreviewFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenCollageItemHolder.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerParent = null;
    target.mPreviewFrame = null;
  }
}
