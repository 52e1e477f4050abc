/*
 * Wires MessagePrivateLetterActivity's title bar, root layout and no-data text fields to views
 * from its layout, and routes taps on the back text to onBack. The two-argument constructor finds
 * each view by id under a root view and keeps the back view so that unbind can remove its
 * listener. unbind nulls each bound field and may run only once.
 */
package com.rd.reson8.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class MessagePrivateLetterActivity_ViewBinding implements Unbinder {
  private MessagePrivateLetterActivity target;

  private View viewTvTitleBack;

  @UiThread
  public MessagePrivateLetterActivity_ViewBinding(MessagePrivateLetterActivity target) {
    // The decor view root lets the search cover views anywhere in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessagePrivateLetterActivity_ViewBinding(final MessagePrivateLetterActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws here with a message naming the field and method, so a layout change
    // shows up as soon as the activity binds.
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
    target.rlCommonPublicTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_public_title_bar, "field 'rlCommonPublicTitleBar'", RelativeLayout.class);
    target.mllCommomFatherLayout = Utils.findRequiredViewAsType(source, R.id.ll_commom_father_layout, "field 'mllCommomFatherLayout'", LinearLayout.class);
    // tvMessageNoData must exist in the layout, because onChanged and update toggle it without a
    // null check.
    target.mTvMessageNoData = Utils.findRequiredViewAsType(source, R.id.tvMessageNoData, "field 'mTvMessageNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePrivateLetterActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBack = null;
    target.mTvTitleName = null;
    target.tvTitleExtra = null;
    target.rlCommonPublicTitleBar = null;
    target.mllCommomFatherLayout = null;
    target.mTvMessageNoData = null;

    // Removing the listener keeps a later tap from calling onBack after the fields are nulled.
    viewTvTitleBack.setOnClickListener(null);
    viewTvTitleBack = null;
  }
}
