/*
 * Binds VideoReportActivity's title views and root layout, wires the back button to onTitleBack,
 * and releases all of them on unbind; a lookup fails at once if a required view is missing or has
 * another type.
 */
package com.rd.reson8.ui.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class VideoReportActivity_ViewBinding implements Unbinder {
  private VideoReportActivity target;

  private View titleBackView;

  /**
   * Searches from the decor view, so the content view must already be set.
   */
  @UiThread
  public VideoReportActivity_ViewBinding(VideoReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoReportActivity_ViewBinding(final VideoReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onTitleBack'");
    target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBack();
      }
    });
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
    target.mllCommomFatherLayout = Utils.findRequiredViewAsType(source, R.id.ll_commom_father_layout, "field 'mllCommomFatherLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoReportActivity target = this.target;
    // A second unbind throws, which the activity avoids by nulling its Unbinder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBack = null;
    target.mTvTitleName = null;
    target.mllCommomFatherLayout = null;

    // Removing the listener drops the captured activity reference held by the back view.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
