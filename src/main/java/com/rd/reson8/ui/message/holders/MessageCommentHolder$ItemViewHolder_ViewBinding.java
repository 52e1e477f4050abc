/*
 * Connects a comment-message row's layout to the eight view fields of
 * MessageCommentHolder.ItemViewHolder. The constructor finds each view by id and assigns it, and
 * unbind nulls the same fields and drops the holder reference.
 */
package com.rd.reson8.ui.message.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class MessageCommentHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private MessageCommentHolder.ItemViewHolder target;

  @UiThread
  public MessageCommentHolder$ItemViewHolder_ViewBinding(MessageCommentHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or resolves to a different view type, so
    // the layout must contain all eight ids.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'ivUserAvatar'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tvMessageContent, "field 'tvMessageContent'", TextView.class);
    target.tvTimePass = Utils.findRequiredViewAsType(source, R.id.tvTimePass, "field 'tvTimePass'", TextView.class);
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.ivVideoCover, "field 'ivVideoCover'", SimpleDraweeView.class);
    target.llContentView = Utils.findRequiredViewAsType(source, R.id.llContentView, "field 'llContentView'", LinearLayout.class);
    // The field name differs from its id here, and the quoted field name is what an error message
    // reports.
    target.mTvMessagePageUserAtMessage = Utils.findRequiredViewAsType(source, R.id.tv_message_page_user_at_message, "field 'mTvMessagePageUserAtMessage'", TextView.class);
    target.mTvReleaseCr = Utils.findRequiredViewAsType(source, R.id.tv_release_cr, "field 'mTvReleaseCr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCommentHolder.ItemViewHolder target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvMessageContent = null;
    target.tvTimePass = null;
    target.ivVideoCover = null;
    target.llContentView = null;
    target.mTvMessagePageUserAtMessage = null;
    target.mTvReleaseCr = null;
  }
}
