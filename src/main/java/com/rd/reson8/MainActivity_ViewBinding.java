/*
 * Stores the view with id mainPager, cast to ExtViewPager, in MainActivity.mMainPager, and sets
 * that field back to null on unbind.
 */
package com.rd.reson8;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.widget.ExtViewPager;

/**
 * Binds MainActivity's pager into its field; unbind may be called only once per instance.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws if the layout has no mainPager view or that view is not an ExtViewPager.
    target.mMainPager = Utils.findRequiredViewAsType(source, R.id.mainPager, "field 'mMainPager'", ExtViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw.
    this.target = null;

    target.mMainPager = null;
  }
}
