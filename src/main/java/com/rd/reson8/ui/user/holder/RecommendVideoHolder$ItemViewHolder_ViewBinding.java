/*
 * Binds the single cover image view of a RecommendVideoHolder item to the holder's field, and
 * clears it in unbind. unbind may run only once, because the first call nulls target.
 */
package com.rd.reson8.ui.user.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class RecommendVideoHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private RecommendVideoHolder.ItemViewHolder target;

  @UiThread
  public RecommendVideoHolder$ItemViewHolder_ViewBinding(RecommendVideoHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'mImageView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendVideoHolder.ItemViewHolder target = this.target;
    // A repeated unbind throws here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
