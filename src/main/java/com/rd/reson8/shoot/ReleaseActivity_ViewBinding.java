/*
 * Fills the release screen's player, frame and cover fields from the layout and wires the
 * play-state icon's click to onViewClicked. unbind clears those fields and removes that click
 * listener, and a second call throws.
 */
package com.rd.reson8.shoot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.vecore.VirtualVideoView;

/**
 * Binds the player, its frames, the play-state icon (with its click) and the full-screen cover.
 */
public class ReleaseActivity_ViewBinding implements Unbinder {
  private ReleaseActivity target;

  /**
   * Kept only so unbind can detach the click listener installed on it.
   */
  private View viewPlayState;

  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.mPlayerParent = Utils.findRequiredViewAsType(source, R.id.player_parent, "field 'mPlayerParent'", PreviewFrameLayout.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mVideoPlayer'", VirtualVideoView.class);
    // The view is fetched untyped first because it serves both the field cast and the click
    // wiring.
    view = Utils.findRequiredView(source, R.id.iv_play_state, "field 'mIvPlayState' and method 'onViewClicked'");
    target.mIvPlayState = Utils.castView(view, R.id.iv_play_state, "field 'mIvPlayState'", ImageView.class);
    viewPlayState = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mPlayerFrameLayout = Utils.findRequiredViewAsType(source, R.id.player_frame, "field 'mPlayerFrameLayout'", PreviewFrameLayout.class);
    target.mRlFullScreenCover = Utils.findRequiredViewAsType(source, R.id.rl_full_screen_cover, "field 'mRlFullScreenCover'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind throw instead of running twice.
    this.target = null;

    target.mPlayerParent = null;
    target.mVideoPlayer = null;
    target.mIvPlayState = null;
    target.mPlayerFrameLayout = null;
    target.mRlFullScreenCover = null;

    // Removing the listener drops the anonymous class's reference to the activity from the view.
    viewPlayState.setOnClickListener(null);
    viewPlayState = null;
  }
}
