/*
 * Looks up the nearby activity's back and title TextViews under a root view and stores them in the
 * activity's fields. Taps on the back view are forwarded to onBack, and unbind() clears those
 * fields and the listener again.
 */
package com.rd.reson8.ui.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

/**
 * Binds the nearby screen's title views and wires the back button to onBack. unbind() may run
 * only once.
 */
public class NearbyActivity_ViewBinding implements Unbinder {
  private NearbyActivity target;

  private View viewTvTitleBack;

  @UiThread
  public NearbyActivity_ViewBinding(NearbyActivity target) {
    // Searches from the window's decor view, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyActivity_ViewBinding(final NearbyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onBack'");
    target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
    // The back view is kept here so unbind() can remove its click listener after the target
    // reference has been dropped.
    viewTvTitleBack = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before it re-arms, so a quick
    // double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBack = null;
    target.mTvTitleName = null;

    viewTvTitleBack.setOnClickListener(null);
    viewTvTitleBack = null;
  }
}
