/*
 * Fills the item holder's view fields from its inflated layout and clears them again on unbind.
 * The constructor runs each lookup once, before the holder uses any of the fields. unbind must be
 * called at most once per binding.
 */
package com.rd.reson8.player.ui.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.live.R;
import com.rd.reson8.widget.VideoView;

public class VideoViewHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private VideoViewHolder.ItemViewHolder target;

  @UiThread
  public VideoViewHolder$ItemViewHolder_ViewBinding(VideoViewHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type. The quoted
    // string names the field in the error thrown when the view is missing.
    target.mHideBili = Utils.findRequiredViewAsType(source, R.id.hide_bili, "field 'mHideBili'", CheckedTextView.class);
    target.mIvVideoConver = Utils.findRequiredViewAsType(source, R.id.ivVideoConver, "field 'mIvVideoConver'", SimpleDraweeView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'mPbLoading'", ProgressBar.class);
    target.mVvVideo = Utils.findRequiredViewAsType(source, R.id.vvVideo, "field 'mVvVideo'", VideoView.class);
    target.mPopLayout = Utils.findRequiredViewAsType(source, R.id.header_pop_layout, "field 'mPopLayout'", ViewGroup.class);
    target.mIvConduct1 = Utils.findRequiredViewAsType(source, R.id.ivConduct1, "field 'mIvConduct1'", SimpleDraweeView.class);
    target.mIvConduct2 = Utils.findRequiredViewAsType(source, R.id.ivConduct2, "field 'mIvConduct2'", SimpleDraweeView.class);
    target.mOtherLayout = Utils.findRequiredViewAsType(source, R.id.other_layout, "field 'mOtherLayout'", FrameLayout.class);
    target.ivPlayerPause = Utils.findRequiredViewAsType(source, R.id.ivPlayerPause, "field 'ivPlayerPause'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewHolder.ItemViewHolder target = this.target;
    // A second unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHideBili = null;
    target.mIvVideoConver = null;
    target.mPbLoading = null;
    target.mVvVideo = null;
    target.mPopLayout = null;
    target.mIvConduct1 = null;
    target.mIvConduct2 = null;
    target.mOtherLayout = null;
    target.ivPlayerPause = null;
  }
}
