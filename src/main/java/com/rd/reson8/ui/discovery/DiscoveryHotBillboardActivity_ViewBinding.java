/*
 * Wires DiscoveryHotBillboardActivity's title bar fields and back-button click to its views, and
 * clears them again in unbind. Each field gets a required view of the expected type, and the back
 * view also gets a debounced listener that calls onTitleBack.
 */
package com.rd.reson8.ui.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class DiscoveryHotBillboardActivity_ViewBinding implements Unbinder {
  private DiscoveryHotBillboardActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity reference is dropped.
   */
  private View tvTitleBackView;

  @UiThread
  public DiscoveryHotBillboardActivity_ViewBinding(DiscoveryHotBillboardActivity target) {
    // With no root given, lookups start at the window's decor view, which covers the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoveryHotBillboardActivity_ViewBinding(final DiscoveryHotBillboardActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onTitleBack'");
    target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
    tvTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBack();
      }
    });
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
    target.mllCommomFatherLayout = Utils.findRequiredViewAsType(source, R.id.ll_commom_father_layout, "field 'mllCommomFatherLayout'", LinearLayout.class);
    // A plain View lookup with no cast, since the activity only changes the divider's visibility.
    target.mTitleDivider = Utils.findRequiredView(source, R.id.titleDivider, "field 'mTitleDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryHotBillboardActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBack = null;
    target.mTvTitleName = null;
    target.mllCommomFatherLayout = null;
    target.mTitleDivider = null;

    tvTitleBackView.setOnClickListener(null);
    tvTitleBackView = null;
  }
}
