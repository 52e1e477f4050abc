/*
 * Connects CoverFragment's annotated fields and click methods to views in its inflated layout. The
 * constructor looks up each view by id, fails if one is missing, casts it to the field's type and
 * wires clicks through DebouncingOnClickListener. The three clickable views are kept so unbind can
 * detach their listeners after nulling the fragment's fields; unbind may run only once.
 */
package com.rd.reson8.shoot.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.ui.PopThumb;
import com.rd.reson8.shoot.ui.ThumbLine;

public class CoverFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CoverFragment target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View view2131624182;

  private View view2131624183;

  private View view2131624188;

  @UiThread
  public CoverFragment_ViewBinding(final CoverFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the view is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.cover_back, "field 'mCoverBack' and method 'onMCoverBackClicked'");
    target.mCoverBack = Utils.castView(view, R.id.cover_back, "field 'mCoverBack'", ImageView.class);
    view2131624182 = view;
    // The debouncing listener filters rapid repeated taps before calling the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCoverBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_sure, "field 'mCoverSure' and method 'onMCoverSureClicked'");
    target.mCoverSure = Utils.castView(view, R.id.cover_sure, "field 'mCoverSure'", ImageView.class);
    view2131624183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCoverSureClicked();
      }
    });
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mLlThumbnail = Utils.findRequiredViewAsType(source, R.id.ll_thumbnail, "field 'mLlThumbnail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_full_screen, "field 'mRlFullScreen' and method 'onFullScreenClick'");
    target.mRlFullScreen = Utils.castView(view, R.id.rl_full_screen, "field 'mRlFullScreen'", RelativeLayout.class);
    view2131624188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullScreenClick();
      }
    });
    target.mThumbPop = Utils.findRequiredViewAsType(source, R.id.thumb_pop, "field 'mThumbPop'", PopThumb.class);
    target.mViewThumbnail = Utils.findRequiredViewAsType(source, R.id.view_thumbnail, "field 'mViewThumbnail'", ThumbLine.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverFragment target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverBack = null;
    target.mCoverSure = null;
    target.mRelativeLayout = null;
    target.mLlThumbnail = null;
    target.mRlFullScreen = null;
    target.mThumbPop = null;
    target.mViewThumbnail = null;

    // Listeners are removed through the held references, since the fragment's fields are already
    // null at this point.
    view2131624182.setOnClickListener(null);
    view2131624182 = null;
    view2131624183.setOnClickListener(null);
    view2131624183 = null;
    view2131624188.setOnClickListener(null);
    view2131624188 = null;
  }
}
