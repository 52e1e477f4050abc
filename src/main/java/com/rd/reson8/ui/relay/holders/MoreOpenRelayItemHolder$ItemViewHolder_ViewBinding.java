/*
 * Connects a MoreOpenRelayItemHolder.ItemViewHolder to its layout. The constructor looks up eight
 * child views of the given root by id and type and stores each in the matching holder field, and
 * unbind clears them again. Every lookup is required, so a layout that lacks one of these ids, or
 * holds a view of another class under it, fails at construction rather than later during binding.
 * unbind may run only once per binding, because a second call finds the target already dropped and
 * throws.
 */
package com.rd.reson8.ui.relay.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;

public class MoreOpenRelayItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private MoreOpenRelayItemHolder.ItemViewHolder target;

  @UiThread
  public MoreOpenRelayItemHolder$ItemViewHolder_ViewBinding(MoreOpenRelayItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message raised when the view is missing or
    // has the wrong type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ivVideoConver, "field 'mImageView'", SimpleDraweeView.class);
    target.mTvAuthorPermissionTag = Utils.findRequiredViewAsType(source, R.id.tvAuthorPermissionTag, "field 'mTvAuthorPermissionTag'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTheme, "field 'mTvTitle'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'mTvAuthor'", TextView.class);
    target.mTvPassTime = Utils.findRequiredViewAsType(source, R.id.tvPassTime, "field 'mTvPassTime'", TextView.class);
    target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSbProgress'", SeekBar.class);
    target.mPreviewframe = Utils.findRequiredViewAsType(source, R.id.previewframe, "field 'mPreviewframe'", PreviewFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreOpenRelayItemHolder.ItemViewHolder target = this.target;
    // The target is cleared on the first call, so this check is what makes a repeated unbind
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the holder's references to the layout's views.
    target.mImageView = null;
    target.mTvAuthorPermissionTag = null;
    target.mIvAvatar = null;
    target.mTvTitle = null;
    target.mTvAuthor = null;
    target.mTvPassTime = null;
    target.mSbProgress = null;
    target.mPreviewframe = null;
  }
}
