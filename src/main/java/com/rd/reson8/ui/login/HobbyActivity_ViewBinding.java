/*
 * Connects the "next" arrow in a HobbyActivity layout to its onNext method. The click listener
 * ignores rapid repeat taps, and unbind removes the connection again. The one-argument constructor
 * searches the activity's window decor view, so the content view must already be set.
 */
package com.rd.reson8.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class HobbyActivity_ViewBinding implements Unbinder {
  private HobbyActivity target;

  private View view2131493215;

  @UiThread
  public HobbyActivity_ViewBinding(HobbyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HobbyActivity_ViewBinding(final HobbyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivHobbyNext, "method 'onNext'");
    view2131493215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target on the first call makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131493215.setOnClickListener(null);
    view2131493215 = null;
  }
}
