/*
 * Connects TrimFragment's view fields and click methods to views in its inflated layout, and
 * detaches them again. The constructor looks up each required view, fails if one is missing,
 * stores it on the fragment, and routes the back, confirm and rotate clicks through
 * DebouncingOnClickListener. That listener drops a click that follows another too closely. The
 * clicked views are also kept here so unbind can remove their listeners and clear the fragment's
 * fields.
 */
package com.rd.reson8.shoot.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.ui.ExtRadioGroup;
import com.rd.reson8.shoot.ui.ExtRangeSeekbarPlus;
import com.rd.reson8.shoot.ui.ThumbNailLine;
import com.rd.reson8.shoot.ui.ThumbnailScrollView;

public class TrimFragment_ViewBinding implements Unbinder {
  private TrimFragment target;

  /**
   * The three clickable views are held here; the confirm and rotate views have no field on the
   * fragment, so this is the only reference unbind has to them.
   */
  private View view2131624279;

  private View view2131624280;

  private View view2131624289;

  @UiThread
  public TrimFragment_ViewBinding(final TrimFragment target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error raised when the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.iv_trim_back, "field 'mIvTrimBack' and method 'onBackClick'");
    target.mIvTrimBack = Utils.castView(view, R.id.iv_trim_back, "field 'mIvTrimBack'", ImageView.class);
    view2131624279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mExtSpeed = Utils.findRequiredViewAsType(source, R.id.extSpeed, "field 'mExtSpeed'", ExtRadioGroup.class);
    target.mThumbNailLine = Utils.findRequiredViewAsType(source, R.id.view_trim_thumbnail, "field 'mThumbNailLine'", ThumbNailLine.class);
    target.mTvTrimDuration = Utils.findRequiredViewAsType(source, R.id.tv_trim_duration, "field 'mTvTrimDuration'", TextView.class);
    target.mExtRangeSeekbarPlus = Utils.findRequiredViewAsType(source, R.id.esb_trim_video, "field 'mExtRangeSeekbarPlus'", ExtRangeSeekbarPlus.class);
    target.mHoriScrollViewThumbnail = Utils.findRequiredViewAsType(source, R.id.hsv_thumbnail, "field 'mHoriScrollViewThumbnail'", ThumbnailScrollView.class);
    target.mTvTrimSrcDuration = Utils.findRequiredViewAsType(source, R.id.tv_trim_src_duration, "field 'mTvTrimSrcDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_trim_sure, "method 'onSureClick'");
    view2131624280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRotateCounterClock, "method 'onViewClicked'");
    view2131624289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrimFragment target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code touching these fields gets null, which is why TrimFragment
    // unbinds last in onDestroyView.
    target.mIvTrimBack = null;
    target.mExtSpeed = null;
    target.mThumbNailLine = null;
    target.mTvTrimDuration = null;
    target.mExtRangeSeekbarPlus = null;
    target.mHoriScrollViewThumbnail = null;
    target.mTvTrimSrcDuration = null;

    // Removing listeners stops late clicks from calling into a fragment whose views are gone.
    view2131624279.setOnClickListener(null);
    view2131624279 = null;
    view2131624280.setOnClickListener(null);
    view2131624280 = null;
    view2131624289.setOnClickListener(null);
    view2131624289 = null;
  }
}
