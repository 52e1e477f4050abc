/*
 * Binds the title-bar views of MusicChallenageActivity and wires the back and start-record clicks
 * to onBack and startRecord. It keeps the clicked views so unbind can detach them. Each view is
 * looked up by id, and binding fails if one is absent. unbind clears the fields and listeners and
 * may run only once.
 */
package com.rd.reson8.ui.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class MusicChallenageActivity_ViewBinding implements Unbinder {
  private MusicChallenageActivity target;

  private View view2131493141;

  private View view2131493313;

  @UiThread
  public MusicChallenageActivity_ViewBinding(MusicChallenageActivity target) {
    // With no source view given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicChallenageActivity_ViewBinding(final MusicChallenageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mBtnLeft' and method 'onBack'");
    target.mBtnLeft = Utils.castView(view, R.id.tvTitleBack, "field 'mBtnLeft'", TextView.class);
    view2131493141 = view;
    // DebouncingOnClickListener drops clicks that follow another too quickly before calling the
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.tvTitleExtra, "field 'mBtnRight'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitle'", TextView.class);
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_public_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvMusicStartRecord, "method 'startRecord'");
    view2131493313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicChallenageActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mTvTitle = null;
    target.mRlTitleBar = null;

    // Listeners are removed so the views stop calling into the activity.
    view2131493141.setOnClickListener(null);
    view2131493141 = null;
    view2131493313.setOnClickListener(null);
    view2131493313 = null;
  }
}
