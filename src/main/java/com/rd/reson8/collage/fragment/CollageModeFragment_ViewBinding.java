/*
 * Connects CollageModeFragment's view fields to the views of its inflated layout and routes clicks
 * on the sure button to two handlers in a fixed order. The constructor looks up each required view
 * by id and type; unbind clears those fields and the click listener, and may run only once.
 */
package com.rd.reson8.collage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.lib.ui.ExtButton;
import com.rd.reson8.collage.R;
import com.rd.reson8.shoot.ui.InterceptRelative;

public class CollageModeFragment_ViewBinding implements Unbinder {
  private CollageModeFragment target;

  /**
   * Keeps the sure button so unbind can remove its listener after the target's fields are cleared.
   */
  private View view2131624371;

  @UiThread
  public CollageModeFragment_ViewBinding(final CollageModeFragment target, View source) {
    this.target = target;

    View view;
    target.mRv2ScreenMode = Utils.findRequiredViewAsType(source, R.id.rv2ScreenMode, "field 'mRv2ScreenMode'", RecyclerView.class);
    target.mModeLayout = Utils.findRequiredViewAsType(source, R.id.mode_layout, "field 'mModeLayout'", InterceptRelative.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // One lookup serves the field and both click handlers; the quoted text names all three in the
    // error if the view is missing.
    view = Utils.findRequiredView(source, R.id.sure, "field 'mSure', method 'onViewClicked', and method 'onMSureClicked'");
    target.mSure = Utils.castView(view, R.id.sure, "field 'mSure'", ExtButton.class);
    view2131624371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The order matters: onViewClicked records the checked mode before onMSureClicked asks the
        // host to go back.
        target.onViewClicked();
        target.onMSureClicked();
      }
    });
    target.mRgScreenCount = Utils.findRequiredViewAsType(source, R.id.rgScreenCount, "field 'mRgScreenCount'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollageModeFragment target = this.target;
    // A second unbind throws; the fragment nulls its unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv2ScreenMode = null;
    target.mModeLayout = null;
    target.mTvTitle = null;
    target.mSure = null;
    target.mRgScreenCount = null;

    // The listener is removed so the button no longer calls the fragment after unbinding.
    view2131624371.setOnClickListener(null);
    view2131624371 = null;
  }
}
