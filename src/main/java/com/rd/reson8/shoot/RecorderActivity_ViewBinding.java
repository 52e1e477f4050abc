/*
 * Looks up the recorder screen's touch layer and preview container and stores them in the
 * activity's fields; unbind clears them and refuses a second call.
 */
package com.rd.reson8.shoot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.shoot.ui.GlTouchView;

/**
 * Binds the gesture layer and the camera preview container. unbind() nulls them once.
 */
public class RecorderActivity_ViewBinding implements Unbinder {
  private RecorderActivity target;

  @UiThread
  public RecorderActivity_ViewBinding(RecorderActivity target) {
    // Without an explicit root the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecorderActivity_ViewBinding(RecorderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must hold both ids.
    target.mTouchView = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'mTouchView'", GlTouchView.class);
    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'mPreviewView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecorderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.mTouchView = null;
    target.mPreviewView = null;
  }
}
