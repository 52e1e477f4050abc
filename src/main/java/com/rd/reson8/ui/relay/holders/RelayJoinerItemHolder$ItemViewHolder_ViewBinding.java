/*
 * Binds the avatar, nickname and creation-time views of a joiner row to its holder and clears them
 * on unbind. All three lookups must succeed before the holder is usable, and unbind works only
 * once.
 */
package com.rd.reson8.ui.relay.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class RelayJoinerItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private RelayJoinerItemHolder.ItemViewHolder target;

  @UiThread
  public RelayJoinerItemHolder$ItemViewHolder_ViewBinding(RelayJoinerItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    // The field name differs from the id, so renaming the layout id means changing this lookup
    // rather than the field.
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.relay_part_nickname, "field 'mNickname'", TextView.class);
    target.mCreatetime = Utils.findRequiredViewAsType(source, R.id.relay_part_createtime, "field 'mCreatetime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelayJoinerItemHolder.ItemViewHolder target = this.target;
    // A repeat unbind throws, since the first call nulled the target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mNickname = null;
    target.mCreatetime = null;
  }
}
