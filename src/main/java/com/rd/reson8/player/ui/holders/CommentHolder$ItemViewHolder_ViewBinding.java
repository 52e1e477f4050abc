/*
 * Binds CommentHolder.ItemViewHolder's seven view fields to views found by id in the item layout,
 * and clears them again on unbind. The constructor fills every field at once, so the holder is
 * usable as soon as binding returns, and unbind may be called only once.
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

public class CommentHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private CommentHolder.ItemViewHolder target;

  @UiThread
  public CommentHolder$ItemViewHolder_ViewBinding(CommentHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // is not of the given type, so the layout must contain all seven ids.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivCommentUserAvatar, "field 'ivUserAvatar'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserComment = Utils.findRequiredViewAsType(source, R.id.tvUserComment, "field 'tvUserComment'", TextView.class);
    target.tvCommentDatetime = Utils.findRequiredViewAsType(source, R.id.tvCommentDatetime, "field 'tvCommentDatetime'", TextView.class);
    target.tvCommentThumb = Utils.findRequiredViewAsType(source, R.id.tvCommentThumb, "field 'tvCommentThumb'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tvSendTime, "field 'tvSendTime'", TextView.class);
    target.ivGiftView = Utils.findRequiredViewAsType(source, R.id.ivGiftView, "field 'ivGiftView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentHolder.ItemViewHolder target = this.target;
    // Nulling target before clearing the fields makes a second unbind fail here instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvUserComment = null;
    target.tvCommentDatetime = null;
    target.tvCommentThumb = null;
    target.tvSendTime = null;
    target.ivGiftView = null;
  }
}
