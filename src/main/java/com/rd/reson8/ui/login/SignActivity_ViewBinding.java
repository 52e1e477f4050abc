/*
 * Fills SignActivity's five view fields from the root view and fails fast on a missing or wrongly
 * typed id. Clicks on the title back view go to onViewClicked through a listener that ignores
 * rapid repeat taps. unbind sets the fields to null and removes that listener; it may run only
 * once, and a second call throws.
 */
package com.rd.reson8.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.lib.ui.ExtTextView;
import com.rd.reson8.R;
import com.rd.reson8.web.RdWebView;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View view2131493141;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // The decor view is used as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    // The back view is both a field and a click target. It is looked up once, cast for the field
    // and kept in view2131493141 so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onViewClicked'");
    target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
    view2131493141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", ExtTextView.class);
    target.mTvTitleExtra = Utils.findRequiredViewAsType(source, R.id.tvTitleExtra, "field 'mTvTitleExtra'", TextView.class);
    target.mRlCommonPublicTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_public_title_bar, "field 'mRlCommonPublicTitleBar'", RelativeLayout.class);
    target.mRdWebView = Utils.findRequiredViewAsType(source, R.id.rdWebView, "field 'mRdWebView'", RdWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // Clearing target before the fields makes any repeat unbind throw instead of acting on views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBack = null;
    target.mTvTitleName = null;
    target.mTvTitleExtra = null;
    target.mRlCommonPublicTitleBar = null;
    target.mRdWebView = null;

    view2131493141.setOnClickListener(null);
    view2131493141 = null;
  }
}
