/*
 * Every lookup is required, so the layout must contain all four ids with the expected view types,
 * or construction throws. The clicked views are kept in fields so that unbind can detach their
 * listeners after it clears the activity's fields.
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

/**
 * Binds the winner picker's title bar, wires the left button to onBack and the right button to
 * onComplete. unbind() may run only once.
 */
public class SelectVictorActivity_ViewBinding implements Unbinder {
  private SelectVictorActivity target;

  private View viewBtnTitleLeft;

  private View viewBtnTitleRight;

  @UiThread
  public SelectVictorActivity_ViewBinding(SelectVictorActivity target) {
    // The default source is the decor view, so the lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectVictorActivity_ViewBinding(final SelectVictorActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitle'", TextView.class);
    // The view is found once and serves both purposes: it is cast for mBtnRight and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btnTitleRight, "field 'mBtnRight' and method 'onComplete'");
    target.mBtnRight = Utils.castView(view, R.id.btnTitleRight, "field 'mBtnRight'", TextView.class);
    viewBtnTitleRight = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's reset has
    // run, so a quick double tap calls onComplete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplete();
      }
    });
    target.mMainTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_title_bar_layout, "field 'mMainTitleBarLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnTitleLeft, "method 'onBack'");
    viewBtnTitleLeft = view;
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
    SelectVictorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw before any field is touched.
    this.target = null;

    target.mTvTitle = null;
    target.mBtnRight = null;
    target.mMainTitleBarLayout = null;

    // Removing the listeners stops these views from reaching the activity after unbind.
    viewBtnTitleRight.setOnClickListener(null);
    viewBtnTitleRight = null;
    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;
  }
}
