/*
 * Binds the trim fragment's layout views to its fields and routes the back and confirm image
 * clicks to its handlers through debouncing click listeners. unbind reverses every assignment and
 * listener and may be called only once.
 */
package com.rd.reson8.shoot.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.ui.VideoCropView;

public class ReleaseVideoTrimFragment_ViewBinding implements Unbinder {
  private ReleaseVideoTrimFragment target;

  private View trimBackView;
  private View trimSureView;

  @UiThread
  public ReleaseVideoTrimFragment_ViewBinding(final ReleaseVideoTrimFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_trim_back, "field 'mIvTrimBack' and method 'onMIvTrimBackClicked'");
    target.mIvTrimBack = Utils.castView(view, R.id.iv_trim_back, "field 'mIvTrimBack'", ImageView.class);
    // Kept only so unbind can detach the click listener; the fragment's own field is cleared
    // separately.
    trimBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvTrimBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_trim_sure, "field 'mIvTrimSure' and method 'onMIvTrimSureClicked'");
    target.mIvTrimSure = Utils.castView(view, R.id.iv_trim_sure, "field 'mIvTrimSure'", ImageView.class);
    trimSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvTrimSureClicked();
      }
    });
    // The crop view is bound as a field only and gets no listener here.
    target.mCrop = Utils.findRequiredViewAsType(source, R.id.cropVideo, "field 'mCrop'", VideoCropView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseVideoTrimFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTrimBack = null;
    target.mIvTrimSure = null;
    target.mCrop = null;

    trimBackView.setOnClickListener(null);
    trimBackView = null;
    trimSureView.setOnClickListener(null);
    trimSureView = null;
  }
}
