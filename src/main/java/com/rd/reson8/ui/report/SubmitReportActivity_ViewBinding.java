/*
 * Connects SubmitReportActivity's annotated view fields and click handlers to the views of its
 * layout, and undoes that on unbind. The constructor looks up every view under the given root,
 * failing at once if one is missing or has the wrong type. It also wires the back and submit
 * buttons to onTitleBack and submitReport. unbind nulls each field and detaches both listeners so
 * the views stop holding the activity.
 */
package com.rd.reson8.ui.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class SubmitReportActivity_ViewBinding implements Unbinder {
  private SubmitReportActivity target;

  private View titleBackView;
  private View titleExtraView;

  /**
   * Searches from the window's decor view, so the content view must be set before binding.
   */
  @UiThread
  public SubmitReportActivity_ViewBinding(SubmitReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitReportActivity_ViewBinding(final SubmitReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onTitleBack'");
    target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
    // Kept only so unbind can detach the listener later.
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBack();
      }
    });
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTitleExtra, "field 'mTvTitleExtra' and method 'submitReport'");
    target.mTvTitleExtra = Utils.castView(view, R.id.tvTitleExtra, "field 'mTvTitleExtra'", TextView.class);
    titleExtraView = view;
    // Debouncing ignores a tap that arrives before the main thread re-enables clicks after the
    // previous one, which limits repeat calls to submitReport from a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitReport();
      }
    });
    target.tvReportReasonTitleTip = Utils.findRequiredViewAsType(source, R.id.tvReportReasonTitleTip, "field 'tvReportReasonTitleTip'", TextView.class);
    target.tvReportReasonTitle = Utils.findRequiredViewAsType(source, R.id.tvReportReasonTitle, "field 'tvReportReasonTitle'", TextView.class);
    target.tvReportDescribeTip = Utils.findRequiredViewAsType(source, R.id.tvReportDescribeTip, "field 'tvReportDescribeTip'", TextView.class);
    target.tvReportDescribeMaxLengthTip = Utils.findRequiredViewAsType(source, R.id.tvReportDescribeMaxLengthTip, "field 'tvReportDescribeMaxLengthTip'", TextView.class);
    target.etCreateNewChallengeDescribe = Utils.findRequiredViewAsType(source, R.id.etCreateNewChallengeDescribe, "field 'etCreateNewChallengeDescribe'", EditText.class);
    target.tvCreateNewChallenge = Utils.findRequiredViewAsType(source, R.id.tvCreateNewChallenge, "field 'tvCreateNewChallenge'", TextView.class);
    target.llCommomFatherLayout = Utils.findRequiredViewAsType(source, R.id.ll_commom_father_layout, "field 'llCommomFatherLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitReportActivity target = this.target;
    // A second unbind throws, which is why the activity clears its Unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBack = null;
    target.mTvTitleName = null;
    target.mTvTitleExtra = null;
    target.tvReportReasonTitleTip = null;
    target.tvReportReasonTitle = null;
    target.tvReportDescribeTip = null;
    target.tvReportDescribeMaxLengthTip = null;
    target.etCreateNewChallengeDescribe = null;
    target.tvCreateNewChallenge = null;
    target.llCommomFatherLayout = null;

    // The anonymous listeners capture target, so detaching them stops a view that outlives the
    // activity from keeping it reachable.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleExtraView.setOnClickListener(null);
    titleExtraView = null;
  }
}
