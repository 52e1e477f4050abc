/*
 * Connects ModelActivity's three views and two click handlers. The constructor looks up each view
 * by id under the given root, stores it in the activity's fields and attaches debounced listeners
 * that call onViewClicked and onRuleClicked. The two clickable views are also kept here, so unbind
 * can clear the activity's fields and then detach their listeners.
 */
package com.rd.reson8.ui.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.rd.reson8.R;

public class ModelActivity_ViewBinding implements Unbinder {
  private ModelActivity target;

  private View viewBtnTitleLeft;

  private View viewSsivRule;

  @UiThread
  public ModelActivity_ViewBinding(ModelActivity target) {
    // With no root given, lookups start from the window's decor view, which covers the whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModelActivity_ViewBinding(final ModelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.btnTitleLeft, "field 'mBtnTitleLeft' and method 'onViewClicked'");
    target.mBtnTitleLeft = Utils.castView(view, R.id.btnTitleLeft, "field 'mBtnTitleLeft'", TextView.class);
    viewBtnTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitleBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ssivRule, "field 'mSsivRule' and method 'onRuleClicked'");
    target.mSsivRule = Utils.castView(view, R.id.ssivRule, "field 'mSsivRule'", SubsamplingScaleImageView.class);
    viewSsivRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRuleClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelActivity target = this.target;
    // A second unbind throws; ModelActivity nulls its Unbinder after the first call, so it never
    // unbinds twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTitleLeft = null;
    target.mTvTitleBarTitle = null;
    target.mSsivRule = null;

    // Detaching the listeners stops later clicks from reaching the activity through this binding.
    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;
    viewSsivRule.setOnClickListener(null);
    viewSsivRule = null;
  }
}
