/*
 * Finds the title bar views and the recycler of SelectVideoActivity under a root view and stores
 * them in the activity's fields. It also wires the left title button to the activity's
 * onMBtnTitleLeftClicked through a debouncing click listener. The one-argument constructor uses
 * the window's decor view as the root. unbind clears every field and the listener, and can succeed
 * only once.
 */
package com.rd.reson8.shoot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectVideoActivity_ViewBinding implements Unbinder {
  private SelectVideoActivity target;

  private View view2131624360;

  @UiThread
  public SelectVideoActivity_ViewBinding(SelectVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectVideoActivity_ViewBinding(final SelectVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnTitleLeft, "field 'mBtnTitleLeft' and method 'onMBtnTitleLeftClicked'");
    target.mBtnTitleLeft = Utils.castView(view, R.id.btnTitleLeft, "field 'mBtnTitleLeft'", TextView.class);
    // The button view is kept here so that unbind can still detach its click listener after the
    // activity's own field has been set to null.
    view2131624360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnTitleLeftClicked();
      }
    });
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitleBarTitle'", TextView.class);
    target.mBtnTitleRight = Utils.findRequiredViewAsType(source, R.id.btnTitleRight, "field 'mBtnTitleRight'", TextView.class);
    target.mMainTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_title_bar_layout, "field 'mMainTitleBarLayout'", RelativeLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVideoActivity target = this.target;
    // A null target means the bindings were already cleared, so a second call to unbind throws
    // instead of touching fields that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTitleLeft = null;
    target.mTvTitleBarTitle = null;
    target.mBtnTitleRight = null;
    target.mMainTitleBarLayout = null;
    target.mRecycler = null;

    view2131624360.setOnClickListener(null);
    view2131624360 = null;
  }
}
