/*
 * Butter Knife view binding for OpenCollageListActivity: it looks up the four title-bar views,
 * stores them in the activity's fields and routes clicks on the back view to onViewClicked through
 * a debouncing listener. unbind clears the fields and that listener, and may run only once.
 */
package com.rd.reson8.ui.collage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class OpenCollageListActivity_ViewBinding implements Unbinder {
  private OpenCollageListActivity target;

  private View titleLeftView;

  @UiThread
  public OpenCollageListActivity_ViewBinding(OpenCollageListActivity target) {
    // With only the activity given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenCollageListActivity_ViewBinding(final OpenCollageListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mBtnTitleLeft' and method 'onViewClicked'");
    target.mBtnTitleLeft = Utils.castView(view, R.id.tvTitleBack, "field 'mBtnTitleLeft'", TextView.class);
    // Kept so unbind can detach the click listener.
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleBarTitle'", TextView.class);
    target.mBtnTitleRight = Utils.findRequiredViewAsType(source, R.id.tvTitleExtra, "field 'mBtnTitleRight'", TextView.class);
    target.mMainTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.rl_common_public_title_bar, "field 'mMainTitleBarLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenCollageListActivity target = this.target;
    // A second unbind throws IllegalStateException; target is cleared before the fields, which
    // marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTitleLeft = null;
    target.mTvTitleBarTitle = null;
    target.mBtnTitleRight = null;
    target.mMainTitleBarLayout = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
