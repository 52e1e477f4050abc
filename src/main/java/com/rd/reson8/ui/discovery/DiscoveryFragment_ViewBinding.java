/*
 * Connects DiscoveryFragment's bound fields and its search click to the views under a given root,
 * and undoes that in unbind. The constructor fills each field with a required view of the expected
 * type and attaches a debounced listener that forwards taps to onSearchActivity.
 */
package com.rd.reson8.ui.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  private DiscoveryFragment target;

  /**
   * Held apart from the fragment's field so unbind can still detach the listener after the fields
   * are nulled.
   */
  private View tvTitleExtraView;

  @UiThread
  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTitleExtra, "field 'mTvTitleExtra' and method 'onSearchActivity'");
    target.mTvTitleExtra = Utils.castView(view, R.id.tvTitleExtra, "field 'mTvTitleExtra'", TextView.class);
    tvTitleExtraView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap does not start the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchActivity();
      }
    });
    target.mVerticalRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_base, "field 'mVerticalRecyclerview'", RecyclerView.class);
    target.mllCommomFatherLayout = Utils.findRequiredViewAsType(source, R.id.ll_commom_father_layout, "field 'mllCommomFatherLayout'", LinearLayout.class);
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_public_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryFragment target = this.target;
    // A second unbind fails here, which is why the fragment nulls its Unbinder after use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleName = null;
    target.mTvTitleExtra = null;
    target.mVerticalRecyclerview = null;
    target.mllCommomFatherLayout = null;
    target.mRlTitleBar = null;

    tvTitleExtraView.setOnClickListener(null);
    tvTitleExtraView = null;
  }
}
