/*
 * Looks up five fields and three click targets in the activity's view tree; each required lookup
 * throws when its id is missing or the view has another type. The three clicked views are kept so
 * that unbind can remove their listeners after clearing the fields and dropping the target. That
 * order makes a repeated unbind throw before it touches anything.
 */
package com.rd.reson8.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

/**
 * Binds the title bar, the language group and the night mode switch into SettingActivity, and
 * routes the back, about and log out clicks.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewTitleLeft;
  private View viewAbout;
  private View viewLogout;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The default source is the decor view, so the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mMainTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_title_bar_layout, "field 'mMainTitleBarLayout'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitle'", TextView.class);
    // The back button is found once and used both as mTvTitleLeft and as the onBack target.
    view = Utils.findRequiredView(source, R.id.btnTitleLeft, "field 'mTvTitleLeft' and method 'onBack'");
    target.mTvTitleLeft = Utils.castView(view, R.id.btnTitleLeft, "field 'mTvTitleLeft'", TextView.class);
    viewTitleLeft = view;
    // The debounced listener ignores a second tap before the first has reset, so one double tap
    // finishes the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.mRgLanguage = Utils.findRequiredViewAsType(source, R.id.rgLanguage, "field 'mRgLanguage'", RadioGroup.class);
    target.mSwNightMode = Utils.findRequiredViewAsType(source, R.id.swNightMode, "field 'mSwNightMode'", Switch.class);
    // About and log out are click-only targets and get no field in the activity.
    view = Utils.findRequiredView(source, R.id.tvSettingAbout, "method 'onAbout'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSettingLogout, "method 'onLogout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Nulling target first means a second unbind fails here, before any field or listener is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainTitleBarLayout = null;
    target.mTvTitle = null;
    target.mTvTitleLeft = null;
    target.mRgLanguage = null;
    target.mSwNightMode = null;

    // Clearing the listeners means these views no longer call into a destroyed activity.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
