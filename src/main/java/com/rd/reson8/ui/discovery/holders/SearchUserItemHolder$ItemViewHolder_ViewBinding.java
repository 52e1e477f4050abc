/*
 * Connects the six views of a user search row to a SearchUserItemHolder.ItemViewHolder by finding
 * each one by id in the source view, and releases them in unbind. The holder's fields point at
 * real views only between construction and unbind; afterwards all six are null.
 */
package com.rd.reson8.ui.discovery.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class SearchUserItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchUserItemHolder.ItemViewHolder target;

  @UiThread
  public SearchUserItemHolder$ItemViewHolder_ViewBinding(SearchUserItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws while this object is
    // being built. The quoted field name in the message tells which view failed.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserWorksNum = Utils.findRequiredViewAsType(source, R.id.tv_user_works_num, "field 'tvUserWorksNum'", TextView.class);
    target.tvUserFansNum = Utils.findRequiredViewAsType(source, R.id.tv_user_fans_num, "field 'tvUserFansNum'", TextView.class);
    target.tvUserNameSignature = Utils.findRequiredViewAsType(source, R.id.tv_user_name_signature, "field 'tvUserNameSignature'", TextView.class);
    target.tvFollowThisUser = Utils.findRequiredViewAsType(source, R.id.tv_follow_this_user, "field 'tvFollowThisUser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserItemHolder.ItemViewHolder target = this.target;
    // A second call to unbind finds target already null and stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvUserWorksNum = null;
    target.tvUserFansNum = null;
    target.tvUserNameSignature = null;
    target.tvFollowThisUser = null;
  }
}
