/*
 * Connects SelectMusicActivity's cancel view to its onViewClicked handler and undoes that
 * connection on unbind. The one-argument constructor searches from the window's decor view. The
 * two-argument constructor finds the view and attaches a debouncing click listener that calls the
 * activity.
 */
package com.rd.reson8.ui.hMusic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class SelectMusicActivity_ViewBinding implements Unbinder {
  private SelectMusicActivity target;

  private View rlSelectMusicCancelView;

  @UiThread
  public SelectMusicActivity_ViewBinding(SelectMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMusicActivity_ViewBinding(final SelectMusicActivity target, View source) {
    this.target = target;

    View view;
    // Throws when R.id.rlSelectMusicCancel is absent from the layout, so the layout must contain
    // that view.
    view = Utils.findRequiredView(source, R.id.rlSelectMusicCancel, "method 'onViewClicked'");
    rlSelectMusicCancelView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled.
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
    SelectMusicActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rlSelectMusicCancelView.setOnClickListener(null);
    rlSelectMusicCancelView = null;
  }
}
