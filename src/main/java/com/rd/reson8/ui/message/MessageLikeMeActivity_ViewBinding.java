/*
 * Wires MessageLikeMeActivity's title bar fields to views from its layout and routes taps on the
 * back text to onBack. The two-argument constructor finds each view by id under a root view and
 * keeps the back view so that unbind can detach its listener. unbind nulls every bound field and
 * may run only once.
 */
package com.rd.reson8.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class MessageLikeMeActivity_ViewBinding implements Unbinder {
  private MessageLikeMeActivity target;

  private View viewTvTitleBack;

  @UiThread
  public MessageLikeMeActivity_ViewBinding(MessageLikeMeActivity target) {
    // Uses the window's decor view as the root, so views are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageLikeMeActivity_ViewBinding(final MessageLikeMeActivity target, View source) {
    this.target = target;

    View view;
    // When the id is absent, findRequiredView throws with a message naming the field and method,
    // so a layout lacking tvTitleBack fails at bind time.
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onBack'");
    target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
    viewTvTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
    target.tvTitleExtra = Utils.findRequiredViewAsType(source, R.id.tvTitleExtra, "field 'tvTitleExtra'", TextView.class);
    target.mllCommomFatherLayout = Utils.findRequiredViewAsType(source, R.id.ll_commom_father_layout, "field 'mllCommomFatherLayout'", LinearLayout.class);
    target.mTitleDivider = Utils.findRequiredView(source, R.id.titleDivider, "field 'mTitleDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageLikeMeActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBack = null;
    target.mTvTitleName = null;
    target.tvTitleExtra = null;
    target.mllCommomFatherLayout = null;
    target.mTitleDivider = null;

    // Detaching the listener stops a later tap from calling onBack on an activity whose fields are
    // now null.
    viewTvTitleBack.setOnClickListener(null);
    viewTvTitleBack = null;
  }
}
