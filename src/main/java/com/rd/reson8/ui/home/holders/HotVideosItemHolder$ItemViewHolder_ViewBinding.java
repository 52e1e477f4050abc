/*
 * Attaches the cover image and elapsed-time text views of a HotVideosItemHolder.ItemViewHolder,
 * found by id in the item view, and later detaches them. ButterKnife.bind in that holder's
 * constructor creates this binder, and unbind clears both fields and may run only once.
 */
package com.rd.reson8.ui.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class HotVideosItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private HotVideosItemHolder.ItemViewHolder target;

  @UiThread
  public HotVideosItemHolder$ItemViewHolder_ViewBinding(HotVideosItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ivVideoConver, "field 'mImageView'", SimpleDraweeView.class);
    target.mTvPassTime = Utils.findRequiredViewAsType(source, R.id.tv_pass_time, "field 'mTvPassTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotVideosItemHolder.ItemViewHolder target = this.target;
    // A second unbind finds target already null and fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTvPassTime = null;
  }
}
