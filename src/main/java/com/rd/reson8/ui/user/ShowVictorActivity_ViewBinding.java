/*
 * Wires ShowVictorActivity's three annotated view fields and its two click handlers. The
 * constructor looks each view up in the given root and sets listeners, and unbind clears the
 * fields and listeners again. The one-argument constructor uses the window's decor view as the
 * root.
 */
package com.rd.reson8.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class ShowVictorActivity_ViewBinding implements Unbinder {
  private ShowVictorActivity target;

  /**
   * Each held view is kept only so unbind can remove its listener.
   */
  private View view2131494641;

  private View view2131494643;

  @UiThread
  public ShowVictorActivity_ViewBinding(ShowVictorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowVictorActivity_ViewBinding(final ShowVictorActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes this throw, with the quoted text naming the field in
    // the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnTitleRight, "field 'mBtnRight' and method 'onComplete'");
    target.mBtnRight = Utils.castView(view, R.id.btnTitleRight, "field 'mBtnRight'", TextView.class);
    view2131494643 = view;
    // Debounced: a second click that comes before the first has been let through is dropped, so a
    // double tap won't run onComplete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplete();
      }
    });
    target.mMainTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_title_bar_layout, "field 'mMainTitleBarLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnTitleLeft, "method 'onBack'");
    view2131494641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowVictorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any second call to unbind hits the check above and throws.
    this.target = null;

    target.mTvTitle = null;
    target.mBtnRight = null;
    target.mMainTitleBarLayout = null;

    view2131494643.setOnClickListener(null);
    view2131494643 = null;
    view2131494641.setOnClickListener(null);
    view2131494641 = null;
  }
}
