/*
 * Binds PreviewInviteCollageActivity's title-bar buttons, title text, player container and preview
 * frame to its fields, and connects the left title button to onMBtnTitleLeftClicked through a
 * debouncing click listener. The one-argument constructor searches the activity window's decor
 * view, and the two-argument one searches any given root view. unbind reverses every assignment
 * and removes the listener. It works only once, because it nulls the target and a second call
 * throws.
 */
package com.rd.reson8.ui.collage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;

public class PreviewInviteCollageActivity_ViewBinding implements Unbinder {
  private PreviewInviteCollageActivity target;

  /**
   * Kept only so that unbind can detach the click listener after the target's fields are cleared.
   */
  private View btnTitleLeftView;

  @UiThread
  public PreviewInviteCollageActivity_ViewBinding(PreviewInviteCollageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewInviteCollageActivity_ViewBinding(final PreviewInviteCollageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source view, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btnTitleLeft, "field 'mBtnTitleLeft' and method 'onMBtnTitleLeftClicked'");
    target.mBtnTitleLeft = Utils.castView(view, R.id.btnTitleLeft, "field 'mBtnTitleLeft'", TextView.class);
    btnTitleLeftView = view;
    // The debouncing listener keeps a burst of rapid taps from running onMBtnTitleLeftClicked
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnTitleLeftClicked();
      }
    });
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitleBarTitle'", TextView.class);
    target.mBtnTitleRight = Utils.findRequiredViewAsType(source, R.id.btnTitleRight, "field 'mBtnTitleRight'", TextView.class);
    target.mPlayerParent = Utils.findRequiredViewAsType(source, R.id.playerParent, "field 'mPlayerParent'", FrameLayout.class);
    target.mPreviewFrame = Utils.findRequiredViewAsType(source, R.id.previewFrame, "field 'mPreviewFrame'", PreviewFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewInviteCollageActivity target = this.target;
    // Nulling target before anything else makes the binder single-use; a repeated unbind fails
    // here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTitleLeft = null;
    target.mTvTitleBarTitle = null;
    target.mBtnTitleRight = null;
    target.mPlayerParent = null;
    target.mPreviewFrame = null;

    // Removing the listener drops the anonymous class's reference to the target activity.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
  }
}
