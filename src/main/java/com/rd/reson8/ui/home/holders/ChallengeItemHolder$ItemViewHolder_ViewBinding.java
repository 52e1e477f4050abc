/*
 * Binds the three views of ChallengeItemHolder's item view holder by id when constructed, and
 * nulls them again in unbind. unbind can succeed only once, because it drops the target reference
 * first and a second call throws IllegalStateException.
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

public class ChallengeItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private ChallengeItemHolder.ItemViewHolder target;

  @UiThread
  public ChallengeItemHolder$ItemViewHolder_ViewBinding(ChallengeItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the inflated view
    // or is not of the requested type, so the layout must hold ivCover, tvNick and tvDesc.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", SimpleDraweeView.class);
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'mTvNick'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeItemHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the null check above catches any repeated
    // unbind.
    this.target = null;

    target.mIvCover = null;
    target.mTvNick = null;
    target.mTvDesc = null;
  }
}
