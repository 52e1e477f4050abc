/*
 * Connects the three views of a video list row holder to the views found by id in the inflated
 * layout, and clears those references again on unbind. The constructor fills the holder's fields,
 * and unbind releases them and may run only once.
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

public class ACDetailListVideoItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private ACDetailListVideoItemHolder.ItemViewHolder target;

  @UiThread
  public ACDetailListVideoItemHolder$ItemViewHolder_ViewBinding(
      ACDetailListVideoItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // another type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ivVideoConver, "field 'mImageView'", SimpleDraweeView.class);
    target.mTvPassTime = Utils.findRequiredViewAsType(source, R.id.tv_pass_time, "field 'mTvPassTime'", TextView.class);
    target.mTvOfficialTag = Utils.findRequiredViewAsType(source, R.id.tv_official_tag, "field 'mTvOfficialTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACDetailListVideoItemHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind throw instead of clearing a second
    // time.
    this.target = null;

    target.mImageView = null;
    target.mTvPassTime = null;
    target.mTvOfficialTag = null;
  }
}
