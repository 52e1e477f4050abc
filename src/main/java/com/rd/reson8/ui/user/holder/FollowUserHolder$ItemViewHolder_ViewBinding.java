/*
 * Connects FollowUserHolder.ItemViewHolder to its row view. The constructor finds each of the nine
 * views by id and assigns it to the matching holder field, and unbind() sets every one of those
 * fields back to null. ButterKnife.bind in the holder's constructor reaches this class by name, so
 * the name must stay the holder's nested class name followed by _ViewBinding.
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

public class FollowUserHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private FollowUserHolder.ItemViewHolder target;

  @UiThread
  public FollowUserHolder$ItemViewHolder_ViewBinding(FollowUserHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // names the field in the message. The last three fields are kept as plain View and need no
    // cast.
    target.mIvUseAvatar = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'mIvUseAvatar'", SimpleDraweeView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tvUserSignature, "field 'mTvSignature'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tvUserDetail, "field 'mTvDetail'", TextView.class);
    target.mIvUserNext = Utils.findRequiredViewAsType(source, R.id.ivUserNext, "field 'mIvUserNext'", ImageView.class);
    target.mTvUserFollow = Utils.findRequiredViewAsType(source, R.id.tvUserFollow, "field 'mTvUserFollow'", TextView.class);
    target.viewTopDivider = Utils.findRequiredView(source, R.id.viewTopDivider, "field 'viewTopDivider'");
    target.viewBottomDivider = Utils.findRequiredView(source, R.id.viewBottomDivider, "field 'viewBottomDivider'");
    target.viewAvatarShadow = Utils.findRequiredView(source, R.id.viewAvatarShadow, "field 'viewAvatarShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUserHolder.ItemViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUseAvatar = null;
    target.mTvUserName = null;
    target.mTvSignature = null;
    target.mTvDetail = null;
    target.mIvUserNext = null;
    target.mTvUserFollow = null;
    target.viewTopDivider = null;
    target.viewBottomDivider = null;
    target.viewAvatarShadow = null;
  }
}
