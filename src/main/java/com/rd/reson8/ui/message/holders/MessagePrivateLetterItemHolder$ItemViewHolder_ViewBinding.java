/*
 * Connects the private-letter row's ItemViewHolder to its layout. The constructor finds five child
 * views by id, checks that each has the expected type, and writes them into the holder's fields;
 * unbind sets them back to null.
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

public class MessagePrivateLetterItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private MessagePrivateLetterItemHolder.ItemViewHolder target;

  @UiThread
  public MessagePrivateLetterItemHolder$ItemViewHolder_ViewBinding(
      MessagePrivateLetterItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    target.ivMessagePageUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_message_page_user_avatar, "field 'ivMessagePageUserAvatar'", SimpleDraweeView.class);
    // The view with id tvMessageContent must be a ReviewTextView, since findRequiredViewAsType
    // casts it and fails at bind time if the layout uses a different class.
    target.tvMessageTextInfo = Utils.findRequiredViewAsType(source, R.id.tvMessageContent, "field 'tvMessageTextInfo'", ReviewTextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tvMessageTime, "field 'tvMessageTime'", TextView.class);
    target.mTvChatNum = Utils.findRequiredViewAsType(source, R.id.tvChatNum, "field 'mTvChatNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePrivateLetterItemHolder.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMessagePageUserAvatar = null;
    target.tvMessageTextInfo = null;
    target.tvUserName = null;
    target.tvMessageTime = null;
    target.mTvChatNum = null;
  }
}
