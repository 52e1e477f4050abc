/*
 * Connects ConstellationActivity's four view fields to views found under a source view, and wires
 * the two title-bar buttons to onComplete and onBack through debouncing click listeners. The two
 * clickable views are kept in fields so that unbind can detach their listeners and clear every
 * bound field.
 */
package com.rd.reson8.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class ConstellationActivity_ViewBinding implements Unbinder {
  private ConstellationActivity target;

  private View view2131494643;

  private View view2131494641;

  @UiThread
  public ConstellationActivity_ViewBinding(ConstellationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstellationActivity_ViewBinding(final ConstellationActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitle'", TextView.class);
    // A single lookup feeds both the field and the click handler, so the view must exist and be
    // castable to TextView.
    view = Utils.findRequiredView(source, R.id.btnTitleRight, "field 'mTvTitleRight' and method 'onComplete'");
    target.mTvTitleRight = Utils.castView(view, R.id.btnTitleRight, "field 'mTvTitleRight'", TextView.class);
    view2131494643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplete();
      }
    });
    target.mMainTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_title_bar_layout, "field 'mMainTitleBarLayout'", RelativeLayout.class);
    target.mRvConstellation = Utils.findRequiredViewAsType(source, R.id.rvConstellation, "field 'mRvConstellation'", RecyclerView.class);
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
    ConstellationActivity target = this.target;
    // A second call to unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTitleRight = null;
    target.mMainTitleBarLayout = null;
    target.mRvConstellation = null;

    // Detaching the listeners drops the anonymous classes that still reference the activity.
    view2131494643.setOnClickListener(null);
    view2131494643 = null;
    view2131494641.setOnClickListener(null);
    view2131494641 = null;
  }
}
