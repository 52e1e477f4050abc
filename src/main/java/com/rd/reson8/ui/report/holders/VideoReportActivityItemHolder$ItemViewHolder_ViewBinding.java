/*
 * Wires the five view fields of a report-reason row holder to views found by id inside the row's
 * root view, and clears them again on unbind. The constructor must run before the holder's fields
 * are read, and unbind may be called only once, because a second call finds the target already
 * cleared and throws.
 */
package com.rd.reson8.ui.report.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class VideoReportActivityItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private VideoReportActivityItemHolder.ItemViewHolder target;

  @UiThread
  public VideoReportActivityItemHolder$ItemViewHolder_ViewBinding(
      VideoReportActivityItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here with an
    // exception rather than leaving a null field.
    target.tvSelectReportTheme = Utils.findRequiredViewAsType(source, R.id.tv_select_report_theme, "field 'tvSelectReportTheme'", TextView.class);
    target.ivSelectReportThemeNext = Utils.findRequiredViewAsType(source, R.id.iv_select_report_theme_next, "field 'ivSelectReportThemeNext'", ImageView.class);
    target.tvSelectReportHeaderTip = Utils.findRequiredViewAsType(source, R.id.tv_select_report_header_tip, "field 'tvSelectReportHeaderTip'", TextView.class);
    target.llSelectReportHeaderTip = Utils.findRequiredViewAsType(source, R.id.ll_select_report_header_tip, "field 'llSelectReportHeaderTip'", LinearLayout.class);
    target.llTvSelectReportTheme = Utils.findRequiredViewAsType(source, R.id.ll_tv_select_report_theme, "field 'llTvSelectReportTheme'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoReportActivityItemHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectReportTheme = null;
    target.ivSelectReportThemeNext = null;
    target.tvSelectReportHeaderTip = null;
    target.llSelectReportHeaderTip = null;
    target.llTvSelectReportTheme = null;
  }
}
