/*
 * Fills a ModeHolder.ViewHolder's image and preview-frame fields with views found by id under the
 * source view, and clears both fields again on unbind.
 */
package com.rd.reson8.collage.fragment.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.collage.R;

public class ModeHolder$ViewHolder_ViewBinding implements Unbinder {
  private ModeHolder.ViewHolder target;

  @UiThread
  public ModeHolder$ViewHolder_ViewBinding(ModeHolder.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // requested class.
    target.mIvScreenMode = Utils.findRequiredViewAsType(source, R.id.ivScreenMode, "field 'mIvScreenMode'", SimpleDraweeView.class);
    target.mPreviewFrame = Utils.findRequiredViewAsType(source, R.id.previewFrame, "field 'mPreviewFrame'", PreviewFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeHolder.ViewHolder target = this.target;
    // A binding can be cleared only once. A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvScreenMode = null;
    target.mPreviewFrame = null;
  }
}
