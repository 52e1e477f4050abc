/*
 * Binds the three view fields of the hot-video item holder to their views by id, and clears them
 * again. The constructor stores the holder as target and fills each field. The unbind method nulls
 * the fields and the target, and it throws if it is called a second time.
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

public class ACDetailHotVideoItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private ACDetailHotVideoItemHolder.ItemViewHolder target;

  @UiThread
  public ACDetailHotVideoItemHolder$ItemViewHolder_ViewBinding(
      ACDetailHotVideoItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing under source or the view is not
    // of the requested class.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ivVideoConver, "field 'mImageView'", SimpleDraweeView.class);
    target.mTvPassTime = Utils.findRequiredViewAsType(source, R.id.tv_pass_time, "field 'mTvPassTime'", TextView.class);
    target.mTvOfficialTag = Utils.findRequiredViewAsType(source, R.id.tv_official_tag, "field 'mTvOfficialTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACDetailHotVideoItemHolder.ItemViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind is detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTvPassTime = null;
    target.mTvOfficialTag = null;
  }
}
