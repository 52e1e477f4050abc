/*
 * Binds the sound-effect fragment's two seek bars to its fields and routes a debounced click on
 * the confirm view to onSure. It also routes every touch on the bottom menu to onTouch, whose
 * result decides whether the touch is consumed. unbind clears the fields and both listeners, and
 * may be called only once.
 */
package com.rd.reson8.shoot.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.shoot.R;

public class SoundEffectFragment_ViewBinding implements Unbinder {
  private SoundEffectFragment target;

  /**
   * Saved only so unbind can remove the click and touch listeners; the fragment has no fields for
   * these two views.
   */
  private View sureView;
  private View bottomMenuView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public SoundEffectFragment_ViewBinding(final SoundEffectFragment target, View source) {
    this.target = target;

    View view;
    target.mSbEchoAdjust = Utils.findRequiredViewAsType(source, R.id.sbEchoAdjust, "field 'mSbEchoAdjust'", SeekBar.class);
    target.mSbAudioNsAdjust = Utils.findRequiredViewAsType(source, R.id.sbAudioNsAdjust, "field 'mSbAudioNsAdjust'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.ivSoundEffectSure, "method 'onSure'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSure();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voice_bottom_menu, "method 'onTouch'");
    bottomMenuView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The fragment's return value is passed back, so a true return consumes the touch.
        return target.onTouch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundEffectFragment target = this.target;
    // Clearing target before the rest of the teardown makes any repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbEchoAdjust = null;
    target.mSbAudioNsAdjust = null;

    sureView.setOnClickListener(null);
    sureView = null;
    bottomMenuView.setOnTouchListener(null);
    bottomMenuView = null;
  }
}
