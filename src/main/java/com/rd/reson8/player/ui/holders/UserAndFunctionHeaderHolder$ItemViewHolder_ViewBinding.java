/*
 * Generated view binding for the header's item view holder. The constructor looks up each required
 * view in the inflated item layout by id, casts it to the declared type and stores it in the
 * holder's field. unbind later nulls those fields so the holder stops referencing the views.
 */
package com.rd.reson8.player.ui.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.live.R;

public class UserAndFunctionHeaderHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private UserAndFunctionHeaderHolder.ItemViewHolder target;

  @UiThread
  public UserAndFunctionHeaderHolder$ItemViewHolder_ViewBinding(
      UserAndFunctionHeaderHolder.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in its message.
    target.mAuchorAvatar = Utils.findRequiredViewAsType(source, R.id.auchorAvatar, "field 'mAuchorAvatar'", SimpleDraweeView.class);
    target.mAnchorName = Utils.findRequiredViewAsType(source, R.id.anchorName, "field 'mAnchorName'", TextView.class);
    target.mMusicName = Utils.findRequiredViewAsType(source, R.id.musicName, "field 'mMusicName'", TextView.class);
    target.mAddidol = Utils.findRequiredViewAsType(source, R.id.addidol, "field 'mAddidol'", TextView.class);
    target.tvPassTime = Utils.findRequiredViewAsType(source, R.id.tv_pass_time, "field 'tvPassTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAndFunctionHeaderHolder.ItemViewHolder target = this.target;
    // Unbinding twice is an error. The target is cleared before its fields, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuchorAvatar = null;
    target.mAnchorName = null;
    target.mMusicName = null;
    target.mAddidol = null;
    target.tvPassTime = null;
  }
}
