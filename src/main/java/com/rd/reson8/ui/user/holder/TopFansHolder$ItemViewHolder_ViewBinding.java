/*
 * Binds the avatar, name, crown and follow views of a TopFansHolder item to the holder's fields,
 * and clears them in unbind. The constructor looks each view up by id in the source view and casts
 * it. unbind may run only once, because the first call nulls target.
 */
package com.rd.reson8.ui.user.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class TopFansHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private TopFansHolder.ItemViewHolder target;

  @UiThread
  public TopFansHolder$ItemViewHolder_ViewBinding(TopFansHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // The layout ids do not match the field names, for example ivTopFanAvater feeds mIvUseAvatar.
    // The quoted field name is what a lookup failure reports.
    target.mIvUseAvatar = Utils.findRequiredViewAsType(source, R.id.ivTopFanAvater, "field 'mIvUseAvatar'", SimpleDraweeView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvTopFanName, "field 'mTvUserName'", TextView.class);
    target.mIvTopCrown = Utils.findRequiredViewAsType(source, R.id.ivTopFanCrown, "field 'mIvTopCrown'", ImageView.class);
    target.mIvFanFollow = Utils.findRequiredViewAsType(source, R.id.ivFanFollow, "field 'mIvFanFollow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopFansHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind throws instead of clearing twice.
    this.target = null;

    target.mIvUseAvatar = null;
    target.mTvUserName = null;
    target.mIvTopCrown = null;
    target.mIvFanFollow = null;
  }
}
