/*
 * Wires the four view fields of a DiscoveryCRItemHolder row holder to views looked up by id in its
 * layout, and clears them again in unbind. The constructor fills the fields. Unbind may run only
 * once, since a second call finds no target and throws.
 */
package com.rd.reson8.ui.discovery2.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;

public class DiscoveryCRItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private DiscoveryCRItemHolder.ItemViewHolder target;

  @UiThread
  public DiscoveryCRItemHolder$ItemViewHolder_ViewBinding(DiscoveryCRItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // so a layout mismatch shows up when the row is bound.
    target.mPreviewFrame = Utils.findRequiredViewAsType(source, R.id.previewFrame, "field 'mPreviewFrame'", PreviewFrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvVideoConver = Utils.findRequiredViewAsType(source, R.id.ivVideoConver, "field 'mIvVideoConver'", SimpleDraweeView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'mTvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryCRItemHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewFrame = null;
    target.mTvTitle = null;
    target.mIvVideoConver = null;
    target.mTvTag = null;
  }
}
