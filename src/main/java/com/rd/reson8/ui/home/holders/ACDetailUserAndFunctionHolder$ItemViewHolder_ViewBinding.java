/*
 * Connects the five views of the challenge host row holder (avatar, name, and the join, follow and
 * share buttons) to the views found by id in its layout, and drops those references on unbind.
 * Binding happens once in the constructor, and unbind may be called only once.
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

public class ACDetailUserAndFunctionHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private ACDetailUserAndFunctionHolder.ItemViewHolder target;

  @UiThread
  public ACDetailUserAndFunctionHolder$ItemViewHolder_ViewBinding(
      ACDetailUserAndFunctionHolder.ItemViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of an unexpected type throws here, and the quoted field name appears
    // in the message.
    target.mIvAcDetailUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_ac_detail_user_avatar, "field 'mIvAcDetailUserAvatar'", SimpleDraweeView.class);
    target.mTvAcDetailUserName = Utils.findRequiredViewAsType(source, R.id.tv_ac_detail_user_name, "field 'mTvAcDetailUserName'", TextView.class);
    target.mTvAcDetailJoin = Utils.findRequiredViewAsType(source, R.id.tv_ac_detail_join, "field 'mTvAcDetailJoin'", TextView.class);
    target.mTvAcDetailFollow = Utils.findRequiredViewAsType(source, R.id.tv_ac_detail_follow, "field 'mTvAcDetailFollow'", TextView.class);
    target.mTvAcDetailShare = Utils.findRequiredViewAsType(source, R.id.tv_ac_detail_share, "field 'mTvAcDetailShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACDetailUserAndFunctionHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail fast.
    this.target = null;

    target.mIvAcDetailUserAvatar = null;
    target.mTvAcDetailUserName = null;
    target.mTvAcDetailJoin = null;
    target.mTvAcDetailFollow = null;
    target.mTvAcDetailShare = null;
  }
}
