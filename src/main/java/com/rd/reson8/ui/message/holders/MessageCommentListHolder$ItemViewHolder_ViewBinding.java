/*
 * Connects a comment row's layout to the four view fields of
 * MessageCommentListHolder.ItemViewHolder, and unbind clears them and the holder reference.
 * Calling unbind twice throws IllegalStateException.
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
import com.rd.reson8.ui.message.ReviewTextView;

public class MessageCommentListHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private MessageCommentListHolder.ItemViewHolder target;

  @UiThread
  public MessageCommentListHolder$ItemViewHolder_ViewBinding(MessageCommentListHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    target.ivMessagePageUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_message_page_user_avatar, "field 'ivMessagePageUserAvatar'", SimpleDraweeView.class);
    // The view with id tvMessageContent must be a ReviewTextView, not a plain TextView, or the
    // lookup throws. Its field name differs from the id.
    target.tvMessageTextInfo = Utils.findRequiredViewAsType(source, R.id.tvMessageContent, "field 'tvMessageTextInfo'", ReviewTextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tvMessageTime, "field 'tvMessageTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCommentListHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail rather than repeat.
    this.target = null;

    target.ivMessagePageUserAvatar = null;
    target.tvMessageTextInfo = null;
    target.tvUserName = null;
    target.tvMessageTime = null;
  }
}
