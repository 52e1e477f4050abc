/*
 * Wires SelectRecommendActivity's views: the title text, the right-hand Complete button and the
 * title bar are looked up into the activity's fields. Clicks on the right button go to onComplete
 * and clicks on the back button go to onBack. unbind clears the fields and detaches both
 * listeners.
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

public class SelectRecommendActivity_ViewBinding implements Unbinder {
  private SelectRecommendActivity target;

  /**
   * The right button, kept so that unbind can detach its listener.
   */
  private View view2131494643;

  /**
   * The back button, kept for the same reason.
   */
  private View view2131494641;

  @UiThread
  public SelectRecommendActivity_ViewBinding(SelectRecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRecommendActivity_ViewBinding(final SelectRecommendActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.btnTitleRight, "field 'mBtnRight' and method 'onComplete'");
    target.mBtnRight = Utils.castView(view, R.id.btnTitleRight, "field 'mBtnRight'", TextView.class);
    view2131494643 = view;
    // The debouncing listener drops rapid repeat clicks, so onComplete is not fired twice by a
    // double tap.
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
    SelectRecommendActivity target = this.target;
    // target is nulled on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
