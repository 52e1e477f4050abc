/*
 * Looks up the video cover image under the given root and stores it in the holder's field, then
 * clears that field in unbind, which may succeed only once.
 */
package com.rd.reson8.ui.discovery.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class ChallengeDetailActivityVideoHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private ChallengeDetailActivityVideoHolder.ItemViewHolder target;

  @UiThread
  public ChallengeDetailActivityVideoHolder$ItemViewHolder_ViewBinding(ChallengeDetailActivityVideoHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // This is a required lookup, so a missing ivVideoConver id, or a view that is not a
    // SimpleDraweeView, fails right away and names mImageView in the error.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ivVideoConver, "field 'mImageView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeDetailActivityVideoHolder.ItemViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
