/*
 * Connects ReleaseTrimFragment's annotated view fields to the views in an inflated layout, wires
 * the confirm button to onMusicSureClicked, and unbind reverses all of it. Every lookup uses a
 * required-view call, which throws if an id is missing or the view has a different type.
 */
package com.rd.reson8.shoot.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.lib.ui.RotateImageView;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.ui.CropView;
import com.rd.reson8.shoot.ui.CropViewBg;
import com.rd.reson8.shoot.ui.CropViewText;
import com.rd.reson8.shoot.ui.ExtHorizontalScrollView;
import com.rd.reson8.shoot.ui.ExtRangeSeekbarPlus;
import com.rd.reson8.shoot.ui.InterceptRelative;

public class ReleaseTrimFragment_ViewBinding implements Unbinder {
  private ReleaseTrimFragment target;

  private View view2131624453;

  @UiThread
  public ReleaseTrimFragment_ViewBinding(final ReleaseTrimFragment target, View source) {
    this.target = target;

    View view;
    target.mLinearCropLayout = Utils.findRequiredViewAsType(source, R.id.linearCropLayout, "field 'mLinearCropLayout'", LinearLayout.class);
    target.mCropMusic = Utils.findRequiredViewAsType(source, R.id.mCropMusic, "field 'mCropMusic'", CropView.class);
    target.mCropMusicBg = Utils.findRequiredViewAsType(source, R.id.mCropMusicBg, "field 'mCropMusicBg'", CropViewBg.class);
    // The button is found once and used both for the field and for the click handler, which calls
    // onMusicSureClicked through a debouncing listener so rapid repeat taps trigger it once.
    view = Utils.findRequiredView(source, R.id.btnRecorderMusicSure, "field 'btnMusicSure' and method 'onMusicSureClicked'");
    target.btnMusicSure = Utils.castView(view, R.id.btnRecorderMusicSure, "field 'btnMusicSure'", RotateImageView.class);
    // Kept so unbind can detach the click listener.
    view2131624453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMusicSureClicked();
      }
    });
    target.mHorScrollView = Utils.findRequiredViewAsType(source, R.id.mHorScrollView, "field 'mHorScrollView'", ExtHorizontalScrollView.class);
    target.mMusicLayout = Utils.findRequiredViewAsType(source, R.id.musicContentLayout, "field 'mMusicLayout'", LinearLayout.class);
    target.intercepMusic = Utils.findRequiredViewAsType(source, R.id.intercepMusic, "field 'intercepMusic'", InterceptRelative.class);
    target.mMCropMusicText = Utils.findRequiredViewAsType(source, R.id.mCropMusicText, "field 'mMCropMusicText'", CropViewText.class);
    target.mSeekbarTrimVideo = Utils.findRequiredViewAsType(source, R.id.esbTrimMusic, "field 'mSeekbarTrimVideo'", ExtRangeSeekbarPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseTrimFragment target = this.target;
    // A second unbind throws; the fragment calls it once per view, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why onDestroyView finishes its view
    // cleanup before calling unbind.
    target.mLinearCropLayout = null;
    target.mCropMusic = null;
    target.mCropMusicBg = null;
    target.btnMusicSure = null;
    target.mHorScrollView = null;
    target.mMusicLayout = null;
    target.intercepMusic = null;
    target.mMCropMusicText = null;
    target.mSeekbarTrimVideo = null;

    view2131624453.setOnClickListener(null);
    view2131624453 = null;
  }
}
