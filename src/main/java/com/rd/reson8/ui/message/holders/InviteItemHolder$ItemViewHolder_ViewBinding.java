/*
 * Connects an invite row's layout to the four view fields of InviteItemHolder.ItemViewHolder. The
 * constructor looks up each view by id and assigns it, and unbind nulls those fields and the
 * stored holder so the views can be released.
 */
package com.rd.reson8.ui.message.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class InviteItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private InviteItemHolder.ItemViewHolder target;

  @UiThread
  public InviteItemHolder$ItemViewHolder_ViewBinding(InviteItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted field name appears in that error message.
    target.mIvMessagePageReson8Icon = Utils.findRequiredViewAsType(source, R.id.iv_message_page_reson8_icon, "field 'mIvMessagePageReson8Icon'", SimpleDraweeView.class);
    target.mTvMessagePageReson8HotTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_page_reson8_hot_title, "field 'mTvMessagePageReson8HotTitle'", TextView.class);
    target.mTvMyPageEditMyInfo = Utils.findRequiredViewAsType(source, R.id.tv_my_page_edit_my_info, "field 'mTvMyPageEditMyInfo'", TextView.class);
    target.mTvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'mTvJoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteItemHolder.ItemViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMessagePageReson8Icon = null;
    target.mTvMessagePageReson8HotTitle = null;
    target.mTvMyPageEditMyInfo = null;
    target.mTvJoin = null;
  }
}
