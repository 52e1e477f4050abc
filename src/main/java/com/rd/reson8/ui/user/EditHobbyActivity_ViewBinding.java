/*
 * Connects EditHobbyActivity's title, right button and title-bar layout fields to views under a
 * source view, and wires tvTitleExtra to onComplete and tvTitleBack to onBack with debouncing
 * click listeners. The recycler view is not bound here. unbind clears the three fields and both
 * listeners, and it can run only once.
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

public class EditHobbyActivity_ViewBinding implements Unbinder {
  private EditHobbyActivity target;

  private View view2131493143;

  private View view2131493141;

  @UiThread
  public EditHobbyActivity_ViewBinding(EditHobbyActivity target) {
    // Searches from the window's decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditHobbyActivity_ViewBinding(final EditHobbyActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitle'", TextView.class);
    // A single lookup feeds both mTvTitleRight and the onComplete click handler.
    view = Utils.findRequiredView(source, R.id.tvTitleExtra, "field 'mTvTitleRight' and method 'onComplete'");
    target.mTvTitleRight = Utils.castView(view, R.id.tvTitleExtra, "field 'mTvTitleRight'", TextView.class);
    view2131493143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplete();
      }
    });
    target.mMainTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.rl_common_public_title_bar, "field 'mMainTitleBarLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "method 'onBack'");
    view2131493141 = view;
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
    EditHobbyActivity target = this.target;
    // Guards against a second unbind, which would otherwise act on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTitleRight = null;
    target.mMainTitleBarLayout = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    view2131493143.setOnClickListener(null);
    view2131493143 = null;
    view2131493141.setOnClickListener(null);
    view2131493141 = null;
  }
}
