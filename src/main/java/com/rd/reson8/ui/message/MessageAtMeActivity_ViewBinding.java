/*
 * Wires the at-me message screen's title bar views into MessageAtMeActivity fields and routes taps
 * on the back view to its onBack method. The constructor looks each view up by ID under a source
 * view, by default the window's decor view. unbind reverses every assignment and detaches the
 * click listener, so it may be called only once per binding; a second call throws.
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

public class MessageAtMeActivity_ViewBinding implements Unbinder {
  private MessageAtMeActivity target;

  /**
   * Kept apart from the target so unbind can still detach the click listener after the target
   * reference has been cleared.
   */
  private View tvTitleBackView;

  @UiThread
  public MessageAtMeActivity_ViewBinding(MessageAtMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageAtMeActivity_ViewBinding(final MessageAtMeActivity target, View source) {
    this.target = target;

    View view;
    // A missing view raises an exception whose message names both the field and the handler that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onBack'");
    target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
    tvTitleBackView = view;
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
    MessageAtMeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBack = null;
    target.mTvTitleName = null;
    target.tvTitleExtra = null;
    target.mllCommomFatherLayout = null;
    target.mTitleDivider = null;

    tvTitleBackView.setOnClickListener(null);
    tvTitleBackView = null;
  }
}
