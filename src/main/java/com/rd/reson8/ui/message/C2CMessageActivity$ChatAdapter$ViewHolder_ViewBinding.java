/*
 * Fills a chat row holder from its inflated item layout. The constructor looks up ten required
 * views by id and stores each one in the matching field of the holder. unbind() clears those
 * fields again. findRequiredViewAsType fails if an id is missing or the view has a different type,
 * and its message names the quoted field. unbind() can run only once, because a second call finds
 * target already null and throws.
 */
package com.rd.reson8.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class C2CMessageActivity$ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. The constructor sets it, and unbind() sets it back to null, so a null
   * value means the bindings were already cleared.
   */
  private C2CMessageActivity.ChatAdapter.ViewHolder target;

  @UiThread
  public C2CMessageActivity$ChatAdapter$ViewHolder_ViewBinding(
      C2CMessageActivity.ChatAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvReceiveMessage = Utils.findRequiredViewAsType(source, R.id.tvReceiveMessage, "field 'tvReceiveMessage'", TextView.class);
    target.tvSendMessage = Utils.findRequiredViewAsType(source, R.id.tvSendMessage, "field 'tvSendMessage'", TextView.class);
    // Layout ids and field names differ here (llReceiveView fills llReceive, ivUserAvatar fills
    // ivSendAvatar), so a rename on either side must keep each pair matched.
    target.llReceive = Utils.findRequiredViewAsType(source, R.id.llReceiveView, "field 'llReceive'", LinearLayout.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.llSendView, "field 'llSend'", LinearLayout.class);
    target.ivReceiveAvatar = Utils.findRequiredViewAsType(source, R.id.ivReceiveUserAvatar, "field 'ivReceiveAvatar'", SimpleDraweeView.class);
    target.ivSendAvatar = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'ivSendAvatar'", SimpleDraweeView.class);
    target.ivAuthorAvatar = Utils.findRequiredViewAsType(source, R.id.ivAuthorAvatar, "field 'ivAuthorAvatar'", SimpleDraweeView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvAuthorName'", TextView.class);
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.ivVideoCover, "field 'ivVideoCover'", SimpleDraweeView.class);
    target.llItemInternalShare = Utils.findRequiredViewAsType(source, R.id.itemInternalShare, "field 'llItemInternalShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    C2CMessageActivity.ChatAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind() reaches the throw above instead of nulling
    // the fields twice.
    this.target = null;

    target.tvReceiveMessage = null;
    target.tvSendMessage = null;
    target.llReceive = null;
    target.llSend = null;
    target.ivReceiveAvatar = null;
    target.ivSendAvatar = null;
    target.ivAuthorAvatar = null;
    target.tvAuthorName = null;
    target.ivVideoCover = null;
    target.llItemInternalShare = null;
  }
}
