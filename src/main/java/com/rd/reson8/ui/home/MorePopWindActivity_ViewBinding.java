/*
 * Wires MorePopWindActivity's eleven view fields from a root view, and attaches click listeners to
 * the back text and to the user, challenge and music tab labels, each routed to its own activity
 * method. Each clickable view is also held in its own field so unbind can detach that listener
 * later. unbind clears the target first, so a second call throws IllegalStateException. It then
 * nulls all eleven fields and removes the four listeners.
 */
package com.rd.reson8.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class MorePopWindActivity_ViewBinding implements Unbinder {
  private MorePopWindActivity target;

  private View view2131493141;

  private View view2131493166;

  private View view2131493167;

  private View view2131493168;

  @UiThread
  public MorePopWindActivity_ViewBinding(MorePopWindActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must be set before this
    // runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MorePopWindActivity_ViewBinding(final MorePopWindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the text names the field and
    // the method for that error.
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onBack'");
    // castView checks the type and fails with the field name if the view is not a TextView.
    target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
    view2131493141 = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables, so a double
    // tap on a tab does not run two fragment replacements.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // Each tab label is both a bound field and a click target, so it is looked up once and reused
    // for the cast and the listener.
    view = Utils.findRequiredView(source, R.id.tvUser, "field 'mTvUser' and method 'onSelectUserFragment'");
    target.mTvUser = Utils.castView(view, R.id.tvUser, "field 'mTvUser'", TextView.class);
    view2131493166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectUserFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChallenge, "field 'mTvChallenge' and method 'onSelectChallengeFragment'");
    target.mTvChallenge = Utils.castView(view, R.id.tvChallenge, "field 'mTvChallenge'", TextView.class);
    view2131493167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectChallengeFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMusic, "field 'mTvMusic' and method 'onSelectMusicFragment'");
    target.mTvMusic = Utils.castView(view, R.id.tvMusic, "field 'mTvMusic'", TextView.class);
    view2131493168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectMusicFragment();
      }
    });
    // The remaining views get no listener, so findRequiredViewAsType handles the lookup and the
    // cast in one step.
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
    target.tvTitleExtra = Utils.findRequiredViewAsType(source, R.id.tvTitleExtra, "field 'tvTitleExtra'", TextView.class);
    target.rlCommonPublicTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_public_title_bar, "field 'rlCommonPublicTitleBar'", RelativeLayout.class);
    // viewLine and viewLine2 are plain View fields and need no cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llDiscoverySearchFragment = Utils.findRequiredViewAsType(source, R.id.llDiscoverySearchFragment, "field 'llDiscoverySearchFragment'", LinearLayout.class);
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    target.flDiscoverySearch = Utils.findRequiredViewAsType(source, R.id.fl_discovery_search, "field 'flDiscoverySearch'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MorePopWindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind fails the check above.
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbind; code that uses them
    // afterwards will get null.
    target.mTvTitleBack = null;
    target.mTvUser = null;
    target.mTvChallenge = null;
    target.mTvMusic = null;
    target.mTvTitleName = null;
    target.tvTitleExtra = null;
    target.rlCommonPublicTitleBar = null;
    target.viewLine = null;
    target.llDiscoverySearchFragment = null;
    target.viewLine2 = null;
    target.flDiscoverySearch = null;

    // Each stored click view loses its listener, and the anonymous listener that holds the
    // activity goes with it. The view fields are then dropped.
    view2131493141.setOnClickListener(null);
    view2131493141 = null;
    view2131493166.setOnClickListener(null);
    view2131493166 = null;
    view2131493167.setOnClickListener(null);
    view2131493167 = null;
    view2131493168.setOnClickListener(null);
    view2131493168 = null;
  }
}
