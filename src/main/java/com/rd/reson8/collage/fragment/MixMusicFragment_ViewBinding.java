/*
 * Connects MixMusicFragment's view fields and its onFold click handler to the views of an inflated
 * layout, and disconnects them again. The constructor looks up each view by id, failing if one is
 * missing or of the wrong type. unbind sets the same fields to null and may be called only once.
 */
package com.rd.reson8.collage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.collage.R;
import com.rd.reson8.shoot.ui.CropView;
import com.rd.reson8.shoot.ui.CropViewBg;
import com.rd.reson8.shoot.ui.CropViewText;
import com.rd.reson8.shoot.ui.ExtHorizontalScrollView;
import com.rd.reson8.shoot.ui.ExtRangeSeekbarPlus;
import com.rd.reson8.shoot.ui.InterceptRelative;

public class MixMusicFragment_ViewBinding implements Unbinder {
  private MixMusicFragment target;

  /**
   * Kept so that unbind can remove the click listener set on the ivMusicNext view.
   */
  private View view2131624334;

  @UiThread
  public MixMusicFragment_ViewBinding(final MixMusicFragment target, View source) {
    this.target = target;

    View view;
    target.mCropMusic = Utils.findRequiredViewAsType(source, R.id.mCropMusic, "field 'mCropMusic'", CropView.class);
    target.mCropMusicBg = Utils.findRequiredViewAsType(source, R.id.mCropMusicBg, "field 'mCropMusicBg'", CropViewBg.class);
    target.mHorScrollView = Utils.findRequiredViewAsType(source, R.id.mHorScrollView, "field 'mHorScrollView'", ExtHorizontalScrollView.class);
    target.mMusicLayout = Utils.findRequiredViewAsType(source, R.id.musicContentLayout, "field 'mMusicLayout'", LinearLayout.class);
    target.mMCropMusicText = Utils.findRequiredViewAsType(source, R.id.mCropMusicText, "field 'mMCropMusicText'", CropViewText.class);
    target.mSeekbarTrimVideo = Utils.findRequiredViewAsType(source, R.id.esbTrimMusic, "field 'mSeekbarTrimVideo'", ExtRangeSeekbarPlus.class);
    target.mFragmentMixMusicLayout = Utils.findRequiredViewAsType(source, R.id.fragment_mix_music_layout, "field 'mFragmentMixMusicLayout'", InterceptRelative.class);
    view = Utils.findRequiredView(source, R.id.ivMusicNext, "method 'onFold'");
    view2131624334 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so one
    // quick double tap calls onFold only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFold();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MixMusicFragment target = this.target;
    // A second call throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropMusic = null;
    target.mCropMusicBg = null;
    target.mHorScrollView = null;
    target.mMusicLayout = null;
    target.mMCropMusicText = null;
    target.mSeekbarTrimVideo = null;
    target.mFragmentMixMusicLayout = null;

    // Removing the listener drops its reference to the fragment.
    view2131624334.setOnClickListener(null);
    view2131624334 = null;
  }
}
