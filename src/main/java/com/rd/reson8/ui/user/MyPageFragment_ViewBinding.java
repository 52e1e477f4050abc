/*
 * Binds MyPageFragment's title bar with ButterKnife. The constructor finds four required views by
 * id, casts each into a fragment field, and routes clicks on two of them to inviteFriends and
 * onExtra through debounced listeners. unbind may run once; it nulls the four fields and removes
 * both listeners.
 */
package com.rd.reson8.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class MyPageFragment_ViewBinding implements Unbinder {
  private MyPageFragment target;

  private View tvTitleBackView;
  private View tvTitleExtraView;

  @UiThread
  public MyPageFragment_ViewBinding(final MyPageFragment target, View source) {
    this.target = target;

    View view;
    // Clicks on tvTitleBack call inviteFriends. If the id is missing, the exception message quotes
    // this description.
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'inviteFriends'");
    target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
    tvTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteFriends();
      }
    });
    // The title text and the title bar container are bound as plain fields with no click handling.
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTitleExtra, "field 'mTvTitleExtra' and method 'onExtra'");
    target.mTvTitleExtra = Utils.castView(view, R.id.tvTitleExtra, "field 'mTvTitleExtra'", TextView.class);
    tvTitleExtraView = view;
    // Debouncing drops a repeat tap that arrives before the main thread has processed the previous
    // click, so onExtra is not entered twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtra();
      }
    });
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_public_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageFragment target = this.target;
    // Throws on a second call, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBack = null;
    target.mTvTitleName = null;
    target.mTvTitleExtra = null;
    target.mRlTitleBar = null;

    // Removing the listeners releases their captured reference to the fragment.
    tvTitleBackView.setOnClickListener(null);
    tvTitleBackView = null;
    tvTitleExtraView.setOnClickListener(null);
    tvTitleExtraView = null;
  }
}
