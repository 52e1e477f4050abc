/*
 * Binds the cover, user list, preview frame and time label of CompletedCRHolder's item view holder
 * by id, and nulls all four in unbind. unbind drops the target first, so it works once and a
 * repeated call throws IllegalStateException.
 */
package com.rd.reson8.ui.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.ExtTextView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;

public class CompletedCRHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private CompletedCRHolder.ItemViewHolder target;

  @UiThread
  public CompletedCRHolder$ItemViewHolder_ViewBinding(CompletedCRHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is absent or of another
    // type, so a layout missing any of these views fails when the holder is created, not when it
    // is bound.
    target.mIvVideoConver = Utils.findRequiredViewAsType(source, R.id.ivVideoConver, "field 'mIvVideoConver'", SimpleDraweeView.class);
    target.mRecycleUser = Utils.findRequiredViewAsType(source, R.id.recycleUser, "field 'mRecycleUser'", RecyclerView.class);
    target.mPreviewframe = Utils.findRequiredViewAsType(source, R.id.previewframe, "field 'mPreviewframe'", PreviewFrameLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", ExtTextView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedCRHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what lets the check above reject a second unbind.
    this.target = null;

    target.mIvVideoConver = null;
    target.mRecycleUser = null;
    target.mPreviewframe = null;
    target.mTvTime = null;
  }
}
