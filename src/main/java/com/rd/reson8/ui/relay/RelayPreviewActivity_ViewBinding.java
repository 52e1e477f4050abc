/*
 * Attaches four views of a RelayPreviewActivity layout to its fields and sends clicks on the back
 * button, the confirm button and the play-state icon to their handlers, using Butter Knife. Each
 * lookup fails with the quoted names in its message when the id is absent under the source view.
 * unbind clears all four fields, including the video player, and detaches the three listeners. It
 * may run only once.
 */
package com.rd.reson8.ui.relay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.lib.ui.ExtButton;
import com.rd.lib.ui.RotateImageView;
import com.rd.reson8.R;
import com.rd.vecore.VirtualVideoView;

public class RelayPreviewActivity_ViewBinding implements Unbinder {
  private RelayPreviewActivity target;

  private View btnRecorderBackView;

  private View btnRecorderSureView;

  private View ivPlayStateView;

  @UiThread
  public RelayPreviewActivity_ViewBinding(RelayPreviewActivity target) {
    // Searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelayPreviewActivity_ViewBinding(final RelayPreviewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnRecorderBack, "field 'mBtnRecorderBack' and method 'onMBtnRecorderBackClicked'");
    target.mBtnRecorderBack = Utils.castView(view, R.id.btnRecorderBack, "field 'mBtnRecorderBack'", RotateImageView.class);
    btnRecorderBackView = view;
    // Debounced, so a rapid second tap on back does not call onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnRecorderBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecorderSure, "field 'mBtnRecorderSure' and method 'onMBtnRecorderSureClicked'");
    target.mBtnRecorderSure = Utils.castView(view, R.id.btnRecorderSure, "field 'mBtnRecorderSure'", ExtButton.class);
    btnRecorderSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnRecorderSureClicked();
      }
    });
    // The player gets no click binding here, because RelayPreviewActivity sets its own listener on
    // it.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mainPlayer, "field 'mVideoPlayer'", VirtualVideoView.class);
    view = Utils.findRequiredView(source, R.id.iv_play_state, "field 'mIvPlayState' and method 'onMIvPlayStateClicked'");
    target.mIvPlayState = Utils.castView(view, R.id.iv_play_state, "field 'mIvPlayState'", ImageView.class);
    ivPlayStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvPlayStateClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RelayPreviewActivity target = this.target;
    // A second call throws here, before it touches anything already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRecorderBack = null;
    target.mBtnRecorderSure = null;
    // Because this clears mVideoPlayer, the activity must release the player before calling
    // unbind, and its onDestroy does so.
    target.mVideoPlayer = null;
    target.mIvPlayState = null;

    // Removing the listeners drops each view's reference to the activity that its handler
    // captured.
    btnRecorderBackView.setOnClickListener(null);
    btnRecorderBackView = null;
    btnRecorderSureView.setOnClickListener(null);
    btnRecorderSureView = null;
    ivPlayStateView.setOnClickListener(null);
    ivPlayStateView = null;
  }
}
