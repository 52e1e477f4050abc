/*
 * The one-argument constructor searches the activity's decor view, so the content view must
 * already be set. unbind nulls the field, and a second unbind throws.
 */
package com.rd.reson8.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

/**
 * Binds tvSendingCode into UserActivity.
 */
public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(UserActivity target, View source) {
    this.target = target;

    // Throws when no TextView with this id exists under source.
    target.mTvSendingCode = Utils.findRequiredViewAsType(source, R.id.tvSendingCode, "field 'mTvSendingCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail instead of touching the activity again.
    this.target = null;

    target.mTvSendingCode = null;
  }
}
