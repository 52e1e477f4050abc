/*
 * Looks up TrimActivity's video player and play-state icon under a root view and stores them in
 * the activity's fields; the one-argument constructor uses the window's decor view. unbind sets
 * both fields to null and throws IllegalStateException if the bindings were already cleared.
 */
package com.rd.reson8.shoot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.vecore.VirtualVideoView;

public class TrimActivity_ViewBinding implements Unbinder {
  private TrimActivity target;

  @UiThread
  public TrimActivity_ViewBinding(TrimActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrimActivity_ViewBinding(TrimActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if either view is missing from the layout or has a different
    // type.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.epv_player, "field 'mVideoPlayer'", VirtualVideoView.class);
    target.mIvPlayState = Utils.findRequiredViewAsType(source, R.id.iv_play_state, "field 'mIvPlayState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrimActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
    target.mIvPlayState = null;
  }
}
