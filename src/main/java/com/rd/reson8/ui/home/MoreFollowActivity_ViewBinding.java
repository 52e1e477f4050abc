/*
 * Binds MoreFollowActivity's back text, title text and container layout from a root view into the
 * activity's fields, and sends taps on the back text to onTitleBack; unbind undoes both. The
 * one-argument constructor searches the window's decor view, so the activity's layout must already
 * be set. The clickable view is kept in a field only so unbind can remove its listener.
 */
package com.rd.reson8.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class MoreFollowActivity_ViewBinding implements Unbinder {
  private MoreFollowActivity target;

  private View view2131493141;

  @UiThread
  public MoreFollowActivity_ViewBinding(MoreFollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreFollowActivity_ViewBinding(final MoreFollowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onTitleBack'");
    target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
    view2131493141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBack();
      }
    });
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
    target.mllCommomFatherLayout = Utils.findRequiredViewAsType(source, R.id.ll_commom_father_layout, "field 'mllCommomFatherLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFollowActivity target = this.target;
    // Because the target is cleared first, a second unbind call fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBack = null;
    target.mTvTitleName = null;
    target.mllCommomFatherLayout = null;

    view2131493141.setOnClickListener(null);
    view2131493141 = null;
  }
}
