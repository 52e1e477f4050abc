/*
 * Connects SelectMusicActivity's view fields to views in its layout, routes clicks on four of them
 * to activity methods, and undoes all of it in unbind. The constructor looks up each view by id
 * and throws with a message naming the field if a view is missing or has another type. unbind
 * clears the fields and listeners and may run only once per binding.
 */
package com.rd.reson8.ui.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class SelectMusicActivity_ViewBinding implements Unbinder {
  private SelectMusicActivity target;

  /**
   * Keeps the btnTitleLeft view so unbind can remove its click listener. The next three fields do
   * the same for btnTitleRight, rlSelectMusicCancel and tvSearchOrCancel.
   */
  private View view2131494641;

  private View view2131494643;

  private View view2131493369;

  private View view2131493367;

  @UiThread
  public SelectMusicActivity_ViewBinding(SelectMusicActivity target) {
    // Binds against the window's decor view, so views anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMusicActivity_ViewBinding(final SelectMusicActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and the description string names
    // both so a missing view reports each.
    view = Utils.findRequiredView(source, R.id.btnTitleLeft, "field 'mBtnLeft' and method 'uploadVideo'");
    target.mBtnLeft = Utils.castView(view, R.id.btnTitleLeft, "field 'mBtnLeft'", TextView.class);
    view2131494641 = view;
    // DebouncingOnClickListener ignores further clicks until a posted reset runs on the main
    // thread, so a quick double tap calls uploadVideo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTitleRight, "field 'mBtnRight' and method 'directShoot'");
    target.mBtnRight = Utils.castView(view, R.id.btnTitleRight, "field 'mBtnRight'", TextView.class);
    view2131494643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.directShoot();
      }
    });
    // These four views only fill fields and get no listener.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitle'", TextView.class);
    target.mEtSearchMusic = Utils.findRequiredViewAsType(source, R.id.etSearchMusic, "field 'mEtSearchMusic'", EditText.class);
    target.mRlSearchFragment = Utils.findRequiredViewAsType(source, R.id.rlSearchFragment, "field 'mRlSearchFragment'", RelativeLayout.class);
    target.mMainTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_title_bar_layout, "field 'mMainTitleBarLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlSelectMusicCancel, "field 'mRlCancel' and method 'onCancel'");
    target.mRlCancel = Utils.castView(view, R.id.rlSelectMusicCancel, "field 'mRlCancel'", RelativeLayout.class);
    view2131493369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearchOrCancel, "field 'mTvSearchOrCancel' and method 'searchOrCancel'");
    target.mTvSearchOrCancel = Utils.castView(view, R.id.tvSearchOrCancel, "field 'mTvSearchOrCancel'", TextView.class);
    view2131493367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchOrCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMusicActivity target = this.target;
    // A second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mTvTitle = null;
    target.mEtSearchMusic = null;
    target.mRlSearchFragment = null;
    target.mMainTitleBarLayout = null;
    target.mRlCancel = null;
    target.mTvSearchOrCancel = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which
    // reference the activity.
    view2131494641.setOnClickListener(null);
    view2131494641 = null;
    view2131494643.setOnClickListener(null);
    view2131494643 = null;
    view2131493369.setOnClickListener(null);
    view2131493369 = null;
    view2131493367.setOnClickListener(null);
    view2131493367 = null;
  }
}
