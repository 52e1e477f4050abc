/*
 * The constructor fills three target fields and sets one click listener. unbind clears those same
 * fields and that listener, so a binding added to one side must be added to the other too.
 */
package com.rd.reson8;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds AboutActivity's title bar into its fields and wires the back button; unbind may be called
 * only once per instance.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewBtnTitleLeft;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no source given, views are looked up under the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mMainTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_title_bar_layout, "field 'mMainTitleBarLayout'", RelativeLayout.class);
    // Throws if no view has this id; the quoted text only names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.btnTitleLeft, "field 'mTvTitleLeft' and method 'onBack'");
    target.mTvTitleLeft = Utils.castView(view, R.id.btnTitleLeft, "field 'mTvTitleLeft'", TextView.class);
    // Kept so that unbind can remove the listener from this view.
    viewBtnTitleLeft = view;
    // Repeat clicks are ignored until the listener's posted reset runs, so a double tap calls
    // onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so a second unbind throws above instead of clearing twice.
    this.target = null;

    target.mMainTitleBarLayout = null;
    target.mTvTitleLeft = null;
    target.mTvTitle = null;

    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;
  }
}
