/*
 * Binds VoiceFragment's layout to its fields and handlers. The constructor looks up each required
 * view under source, casts it into the target's fields, and attaches listeners. Two views call
 * onSure, one calls onBack, and a touch listener returns whatever onTouch returns. Views that
 * carry listeners are kept in fields so that unbind can detach them. unbind clears the target's
 * fields and listeners, and it works only once.
 */
package com.rd.reson8.shoot.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.shoot.R;

public class VoiceFragment_ViewBinding implements Unbinder {
  private VoiceFragment target;

  /**
   * Sure-button view, kept so unbind can remove its click listener.
   */
  private View view2131624215;

  /**
   * Content-layout view, which also confirms through onSure.
   */
  private View view2131624291;

  /**
   * Back-button view, kept for listener removal.
   */
  private View view2131624212;

  /**
   * Bottom-menu view holding the touch listener.
   */
  private View view2131624261;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public VoiceFragment_ViewBinding(final VoiceFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws if the id is absent, and it uses the quoted
    // description in the error message.
    view = Utils.findRequiredView(source, R.id.iv_voice_sure, "field 'mIvVoiceSure' and method 'onSure'");
    target.mIvVoiceSure = Utils.castView(view, R.id.iv_voice_sure, "field 'mIvVoiceSure'", ImageView.class);
    view2131624215 = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap calls onSure only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSure();
      }
    });
    target.mLinearVoiceOriginalLayout = Utils.findRequiredViewAsType(source, R.id.linear_voice_original_layout, "field 'mLinearVoiceOriginalLayout'", LinearLayout.class);
    target.mPlayerParent = Utils.findRequiredViewAsType(source, R.id.playerParent, "field 'mPlayerParent'", FrameLayout.class);
    target.mPreviewFrame = Utils.findRequiredViewAsType(source, R.id.previewFrame, "field 'mPreviewFrame'", PreviewFrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mSbVoiceOriginal = Utils.findRequiredViewAsType(source, R.id.sb_voice_original, "field 'mSbVoiceOriginal'", SeekBar.class);
    target.mSbVoiceMusic = Utils.findRequiredViewAsType(source, R.id.sb_voice_music, "field 'mSbVoiceMusic'", SeekBar.class);
    target.mVoiceParent = Utils.findRequiredViewAsType(source, R.id.voiceParent, "field 'mVoiceParent'", PreviewFrameLayout.class);
    // Tapping the whole content area confirms in the same way as the sure button.
    view = Utils.findRequiredView(source, R.id.main_voice_content_layout, "method 'onSure'");
    view2131624291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSure();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_back, "method 'onBack'");
    view2131624212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voice_bottom_menu, "method 'onTouch'");
    view2131624261 = view;
    // The boolean from onTouch decides whether the bottom menu consumes the event; true stops it
    // from being dispatched further.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvVoiceSure = null;
    target.mLinearVoiceOriginalLayout = null;
    target.mPlayerParent = null;
    target.mPreviewFrame = null;
    target.mTvTitle = null;
    target.mSbVoiceOriginal = null;
    target.mSbVoiceMusic = null;
    target.mVoiceParent = null;

    // Removing the listeners matters because each anonymous listener captures the fragment;
    // without this, the views would keep referencing it.
    view2131624215.setOnClickListener(null);
    view2131624215 = null;
    view2131624291.setOnClickListener(null);
    view2131624291 = null;
    view2131624212.setOnClickListener(null);
    view2131624212 = null;
    view2131624261.setOnTouchListener(null);
    view2131624261 = null;
  }
}
