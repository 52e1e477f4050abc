/*
 * Connects the recorder title bar's views to the fragment's fields and routes each button's click
 * to target.onViewClicked with the clicked view, so that method must tell the buttons apart by the
 * view it gets. Eleven buttons get debounced listeners; two layouts are only looked up. unbind
 * clears all thirteen fields and removes the eleven listeners, and a second call throws.
 */
package com.rd.reson8.shoot.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.shoot.R;

/**
 * Binds the recorder title bar and sends every button's click to onViewClicked.
 */
public class TitleBarFragment_ViewBinding implements Unbinder {
  private TitleBarFragment target;
  /**
   * These eleven references exist so unbind can remove the listeners set on them.
   */
  private View view_btnBack;
  private View view_btnRecorderMenuMore;
  private View view_btnRecorderSwitchCamera;
  private View view_btnRecorderMusic;
  private View view_btnRecorderDelay;
  private View view_btnRecorderFlash;
  private View view_btnRecorderUpload;
  private View view_btnRecorderRandom;
  private View view_btnRecorderHosterCrop;
  private View view_btnRecorderClipMusic;
  private View view_btnRecorderInvite;

  @UiThread
  public TitleBarFragment_ViewBinding(final TitleBarFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id or a wrong type throws, so every id below must be in the
    // layout.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btnBack, "field 'mBtnBack'", ImageView.class);
    view_btnBack = view;
    // Debounced, so a burst of taps on back triggers one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecorderMenuMore, "field 'mBtnRecorderMenuMore' and method 'onViewClicked'");
    target.mBtnRecorderMenuMore = Utils.castView(view, R.id.btnRecorderMenuMore, "field 'mBtnRecorderMenuMore'", ImageView.class);
    view_btnRecorderMenuMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout mLlMenuMore is looked up with its type checked and gets no click listener.
    target.mLlMenuMore = Utils.findRequiredViewAsType(source, R.id.ll_menu_more, "field 'mLlMenuMore'", LinearLayout.class);
    // From here on the buttons are cast to TextView rather than ImageView; castView throws if the
    // layout uses another type.
    view = Utils.findRequiredView(source, R.id.btnRecorderSwitchCamera, "field 'mBtnRecorderSwitchCamera' and method 'onViewClicked'");
    target.mBtnRecorderSwitchCamera = Utils.castView(view, R.id.btnRecorderSwitchCamera, "field 'mBtnRecorderSwitchCamera'", TextView.class);
    view_btnRecorderSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecorderMusic, "field 'mBtnRecorderMusic' and method 'onViewClicked'");
    target.mBtnRecorderMusic = Utils.castView(view, R.id.btnRecorderMusic, "field 'mBtnRecorderMusic'", TextView.class);
    view_btnRecorderMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same steps as the buttons above: lookup, cast, remember the view, attach a debounced
    // listener that calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.btnRecorderDelay, "field 'mBtnRecorderDelay' and method 'onViewClicked'");
    target.mBtnRecorderDelay = Utils.castView(view, R.id.btnRecorderDelay, "field 'mBtnRecorderDelay'", TextView.class);
    view_btnRecorderDelay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecorderFlash, "field 'mBtnRecorderFlash' and method 'onViewClicked'");
    target.mBtnRecorderFlash = Utils.castView(view, R.id.btnRecorderFlash, "field 'mBtnRecorderFlash'", TextView.class);
    view_btnRecorderFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecorderUpload, "field 'mBtnRecorderUpload' and method 'onViewClicked'");
    target.mBtnRecorderUpload = Utils.castView(view, R.id.btnRecorderUpload, "field 'mBtnRecorderUpload'", TextView.class);
    view_btnRecorderUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field names for this and the next button drop the Btn prefix, while their ids keep it.
    view = Utils.findRequiredView(source, R.id.btnRecorderRandom, "field 'mRecorderRandom' and method 'onViewClicked'");
    target.mRecorderRandom = Utils.castView(view, R.id.btnRecorderRandom, "field 'mRecorderRandom'", TextView.class);
    view_btnRecorderRandom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecorderHosterCrop, "field 'mRecorderHosterCrop' and method 'onViewClicked'");
    target.mRecorderHosterCrop = Utils.castView(view, R.id.btnRecorderHosterCrop, "field 'mRecorderHosterCrop'", TextView.class);
    view_btnRecorderHosterCrop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecorderClipMusic, "field 'mBtnRecorderClipMusic' and method 'onViewClicked'");
    target.mBtnRecorderClipMusic = Utils.castView(view, R.id.btnRecorderClipMusic, "field 'mBtnRecorderClipMusic'", TextView.class);
    view_btnRecorderClipMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title bar layout is looked up between buttons and gets no listener.
    target.mTitilebarLayout = Utils.findRequiredViewAsType(source, R.id.rl_titilebar, "field 'mTitilebarLayout'", RelativeLayout.class);
    // The invite button is bound last and is detached last in unbind.
    view = Utils.findRequiredView(source, R.id.btnRecorderInvite, "field 'mBtnRecorderInvite' and method 'onViewClicked'");
    target.mBtnRecorderInvite = Utils.castView(view, R.id.btnRecorderInvite, "field 'mBtnRecorderInvite'", TextView.class);
    view_btnRecorderInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call stops at the check above without
    // running the rest.
    this.target = null;

    // All thirteen fields are nulled, including the two layouts that had no listener.
    target.mBtnBack = null;
    target.mBtnRecorderMenuMore = null;
    target.mLlMenuMore = null;
    target.mBtnRecorderSwitchCamera = null;
    target.mBtnRecorderMusic = null;
    target.mBtnRecorderDelay = null;
    target.mBtnRecorderFlash = null;
    target.mBtnRecorderUpload = null;
    target.mRecorderRandom = null;
    target.mRecorderHosterCrop = null;
    target.mBtnRecorderClipMusic = null;
    target.mTitilebarLayout = null;
    target.mBtnRecorderInvite = null;

    // Each listener is removed before its reference is dropped; the listeners capture the
    // fragment, so this releases it from the views.
    view_btnBack.setOnClickListener(null);
    view_btnBack = null;
    view_btnRecorderMenuMore.setOnClickListener(null);
    view_btnRecorderMenuMore = null;
    view_btnRecorderSwitchCamera.setOnClickListener(null);
    view_btnRecorderSwitchCamera = null;
    view_btnRecorderMusic.setOnClickListener(null);
    view_btnRecorderMusic = null;
    view_btnRecorderDelay.setOnClickListener(null);
    view_btnRecorderDelay = null;
    view_btnRecorderFlash.setOnClickListener(null);
    view_btnRecorderFlash = null;
    view_btnRecorderUpload.setOnClickListener(null);
    view_btnRecorderUpload = null;
    view_btnRecorderRandom.setOnClickListener(null);
    view_btnRecorderRandom = null;
    view_btnRecorderHosterCrop.setOnClickListener(null);
    view_btnRecorderHosterCrop = null;
    view_btnRecorderClipMusic.setOnClickListener(null);
    view_btnRecorderClipMusic = null;
    view_btnRecorderInvite.setOnClickListener(null);
    view_btnRecorderInvite = null;
  }
}
