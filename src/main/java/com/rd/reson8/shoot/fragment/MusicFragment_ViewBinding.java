/*
 * Looks up MusicFragment's view fields by id in the inflated layout and routes clicks on the
 * confirm button to onMusicSureClicked through ButterKnife's debouncing listener. unbind reverses
 * this so that the fragment drops its view references.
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
import com.rd.reson8.shoot.ui.InterceptRelative;

/**
 * Returned by ButterKnife.bind in MusicFragment.onCreateView and unbound from its onDestroyView.
 */
public class MusicFragment_ViewBinding implements Unbinder {
  private MusicFragment target;

  /**
   * Keeps the confirm button so unbind can detach its click listener.
   */
  private View view2131624453;

  @UiThread
  public MusicFragment_ViewBinding(final MusicFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type.
    target.mCropMusic = Utils.findRequiredViewAsType(source, R.id.mCropMusic, "field 'mCropMusic'", CropView.class);
    target.mCropMusicBg = Utils.findRequiredViewAsType(source, R.id.mCropMusicBg, "field 'mCropMusicBg'", CropViewBg.class);
    // The button is looked up once and serves both as the field and as the click target.
    view = Utils.findRequiredView(source, R.id.btnRecorderMusicSure, "field 'btnMusicSure' and method 'onMusicSureClicked'");
    target.btnMusicSure = Utils.castView(view, R.id.btnRecorderMusicSure, "field 'btnMusicSure'", RotateImageView.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicFragment target = this.target;
    // A second unbind throws, so the fragment nulls its Unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropMusic = null;
    target.mCropMusicBg = null;
    target.btnMusicSure = null;
    target.mHorScrollView = null;
    target.mMusicLayout = null;
    target.intercepMusic = null;
    target.mMCropMusicText = null;

    view2131624453.setOnClickListener(null);
    view2131624453 = null;
  }
}
