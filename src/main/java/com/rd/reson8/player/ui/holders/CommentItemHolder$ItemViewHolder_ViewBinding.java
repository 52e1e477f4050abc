/*
 * Binds CommentItemHolder.ItemViewHolder's four fields (an avatar image, an EditText for the
 * comment and two text views) to views found by id, and nulls them again on unbind, which may run
 * only once.
 */
package com.rd.reson8.player.ui.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.live.R;

public class CommentItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private CommentItemHolder.ItemViewHolder target;

  @UiThread
  public CommentItemHolder$ItemViewHolder_ViewBinding(CommentItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    target.ivCommentUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivCommentUserAvatar, "field 'ivCommentUserAvatar'", SimpleDraweeView.class);
    target.etUserCommentText = Utils.findRequiredViewAsType(source, R.id.et_user_comment_text, "field 'etUserCommentText'", EditText.class);
    target.tvUserCommentPassTime = Utils.findRequiredViewAsType(source, R.id.tv_user_comment_pass_time, "field 'tvUserCommentPassTime'", TextView.class);
    // tvUserCommentVideoPosition is looked up by tv_user_comment_time, so renaming either side
    // needs the other kept in step; every lookup throws if its view is missing or of another type.
    target.tvUserCommentVideoPosition = Utils.findRequiredViewAsType(source, R.id.tv_user_comment_time, "field 'tvUserCommentVideoPosition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentItemHolder.ItemViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommentUserAvatar = null;
    target.etUserCommentText = null;
    target.tvUserCommentPassTime = null;
    target.tvUserCommentVideoPosition = null;
  }
}
