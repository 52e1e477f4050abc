/*
 * Binds the fragment's three views from the inflated layout into its package-visible fields and
 * wires the back and sure icons to the fragment's click handlers. unbind reverses this and may run
 * only once.
 */
package com.rd.reson8.shoot.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.shoot.R;

public class FaceLiftFragment_ViewBinding implements Unbinder {
  private FaceLiftFragment target;

  /**
   * These references are kept so that unbind can detach the click listeners after it has cleared
   * the fragment's fields.
   */
  private View voiceBackView;
  private View voiceSureView;

  @UiThread
  public FaceLiftFragment_ViewBinding(final FaceLiftFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_voice_back, "field 'mIvVoiceBack' and method 'onMIvVoiceBackClicked'");
    target.mIvVoiceBack = Utils.castView(view, R.id.iv_voice_back, "field 'mIvVoiceBack'", ImageView.class);
    voiceBackView = view;
    // Butter Knife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvVoiceBackClicked();
      }
    });
    // Throws if sb_face is missing or is not a SeekBar.
    target.mSbFace = Utils.findRequiredViewAsType(source, R.id.sb_face, "field 'mSbFace'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_voice_sure, "field 'mIvVoiceSure' and method 'onMIvVoiceSureClicked'");
    target.mIvVoiceSure = Utils.castView(view, R.id.iv_voice_sure, "field 'mIvVoiceSure'", ImageView.class);
    voiceSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvVoiceSureClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceLiftFragment target = this.target;
    // target is set to null before anything else is cleared, so a second unbind is detected here
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvVoiceBack = null;
    target.mSbFace = null;
    target.mIvVoiceSure = null;

    // Removing the listeners ensures the views no longer hold handlers that call into the
    // fragment.
    voiceBackView.setOnClickListener(null);
    voiceBackView = null;
    voiceSureView.setOnClickListener(null);
    voiceSureView = null;
  }
}
