/*
 * Binds an activity's title text and tmpLayout to its fields, routes clicks on both to the
 * activity's handlers, and undoes all of this in unbind. The one-argument constructor searches
 * from the window's decor view. Each view is also kept in a field so unbind can remove its click
 * listener. unbind may run only once.
 */
package com.rd.reson8.ui.hMusic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class MusicListDetailActivity_ViewBinding implements Unbinder {
  private MusicListDetailActivity target;

  private View view2131494642;

  private View view2131493946;

  @UiThread
  public MusicListDetailActivity_ViewBinding(MusicListDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicListDetailActivity_ViewBinding(final MusicListDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvTitleBarTitle, "field 'mTvTitleBarTitle' and method 'onViewClicked'");
    target.mTvTitleBarTitle = Utils.castView(view, R.id.tvTitleBarTitle, "field 'mTvTitleBarTitle'", TextView.class);
    view2131494642 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tmpLayout, "field 'mTmpLayout' and method 'onMTmpLayoutClicked'");
    target.mTmpLayout = Utils.castView(view, R.id.tmpLayout, "field 'mTmpLayout'", RelativeLayout.class);
    view2131493946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTmpLayoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBarTitle = null;
    target.mTmpLayout = null;

    // Listeners are removed through the stored views, because the target's fields were already
    // nulled just above.
    view2131494642.setOnClickListener(null);
    view2131494642 = null;
    view2131493946.setOnClickListener(null);
    view2131493946 = null;
  }
}
