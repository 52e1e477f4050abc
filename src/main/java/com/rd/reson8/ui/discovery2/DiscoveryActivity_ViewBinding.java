/*
 * Looks up the discovery page's search field and back button under a root view and stores them
 * into the activity's fields. Taps on those two views and on the search container all go to the
 * one onViewClicked handler, with the tapped view passed along. unbind() clears the two fields and
 * all three listeners.
 */
package com.rd.reson8.ui.discovery2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

/**
 * Binds the discovery page's back button and search field, and routes clicks on them and on the
 * search container to onViewClicked. unbind() may run only once.
 */
public class DiscoveryActivity_ViewBinding implements Unbinder {
  private DiscoveryActivity target;

  private View viewTvTitleBack;

  private View viewLlSearchMusic;

  private View viewEtSearchMusic;

  @UiThread
  public DiscoveryActivity_ViewBinding(DiscoveryActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoveryActivity_ViewBinding(final DiscoveryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.etSearchMusic, "field 'mEtSearchMusic' and method 'onViewClicked'");
    // castView throws if the view found under etSearchMusic is not a TextView.
    target.mEtSearchMusic = Utils.castView(view, R.id.etSearchMusic, "field 'mEtSearchMusic'", TextView.class);
    viewEtSearchMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onViewClicked'");
    target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
    viewTvTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search container gets a listener but no activity field, so only the reference kept here
    // lets unbind() detach it.
    view = Utils.findRequiredView(source, R.id.ll_search_music, "method 'onViewClicked'");
    viewLlSearchMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only two activity fields are cleared because the container was never stored on the activity.
    target.mEtSearchMusic = null;
    target.mTvTitleBack = null;

    viewEtSearchMusic.setOnClickListener(null);
    viewEtSearchMusic = null;
    viewTvTitleBack.setOnClickListener(null);
    viewTvTitleBack = null;
    viewLlSearchMusic.setOnClickListener(null);
    viewLlSearchMusic = null;
  }
}
