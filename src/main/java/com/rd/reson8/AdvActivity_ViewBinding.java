/*
 * Fills AdvActivity's view fields from a source view and routes clicks on tvTitleBack to
 * onViewClicked. The one-argument constructor uses the window's decor view as the source, so it
 * needs the content view set first. unbind nulls every field and detaches the click listener. A
 * second unbind call throws.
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

import com.rd.reson8.web.RdWebView;

public class AdvActivity_ViewBinding implements Unbinder {
  private AdvActivity target;

  /**
   * Holds the clickable view so unbind can remove its listener later.
   */
  private View view2131493141;

  @UiThread
  public AdvActivity_ViewBinding(AdvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvActivity_ViewBinding(final AdvActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that contains this description if the id is missing
    // from source. A layout without tvTitleBack therefore fails here and never binds a partial
    // screen.
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onViewClicked'");
    target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
    view2131493141 = view;
    // DebouncingOnClickListener ignores further clicks that come right after one already handled,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
    target.mTvTitleExtra = Utils.findRequiredViewAsType(source, R.id.tvTitleExtra, "field 'mTvTitleExtra'", TextView.class);
    target.mRlCommonPublicTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_public_title_bar, "field 'mRlCommonPublicTitleBar'", RelativeLayout.class);
    target.mRdWebView = Utils.findRequiredViewAsType(source, R.id.rdWebView, "field 'mRdWebView'", RdWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvActivity target = this.target;
    // The target is set to null next, so a second unbind finds it empty and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBack = null;
    target.mTvTitleName = null;
    target.mTvTitleExtra = null;
    target.mRlCommonPublicTitleBar = null;
    target.mRdWebView = null;

    view2131493141.setOnClickListener(null);
    view2131493141 = null;
  }
}
