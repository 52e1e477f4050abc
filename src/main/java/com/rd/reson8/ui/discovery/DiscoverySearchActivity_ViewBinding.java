/*
 * Binds the search activity's views from a root view into the activity's fields and wires four of
 * them to click handlers. The constructor looks up each view by id and assigns it to the target.
 * For each clickable view it also keeps its own reference, so unbind can detach the listener
 * later. unbind may run only once: it clears the target's fields and the listeners, then drops the
 * target.
 */
package com.rd.reson8.ui.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class DiscoverySearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private DiscoverySearchActivity target;

  /**
   * Fields exist only for the clickable views, so their listeners can be removed in unbind; the
   * search box, the fragment container and the line view get no listener and therefore no field.
   */
  private View tvTitleBackView;

  private View mTvUserView;

  private View mTvChallengeView;

  private View mTvMusicView;

  @UiThread
  public DiscoverySearchActivity_ViewBinding(DiscoverySearchActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverySearchActivity_ViewBinding(final DiscoverySearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, and the description string goes into that error message.
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'tvTitleBack' and method 'onBack'");
    target.tvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'tvTitleBack'", TextView.class);
    tvTitleBackView = view;
    // The debouncing listener drops clicks that arrive before the main thread next runs, so a
    // quick double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvUser, "field 'mTvUser' and method 'onSelectUserFragment'");
    target.mTvUser = Utils.castView(view, R.id.tvUser, "field 'mTvUser'", TextView.class);
    mTvUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectUserFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChallenge, "field 'mTvChallenge' and method 'onSelectChallengeFragment'");
    target.mTvChallenge = Utils.castView(view, R.id.tvChallenge, "field 'mTvChallenge'", TextView.class);
    mTvChallengeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectChallengeFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMusic, "field 'mTvMusic' and method 'onSelectMusicFragment'");
    target.mTvMusic = Utils.castView(view, R.id.tvMusic, "field 'mTvMusic'", TextView.class);
    mTvMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectMusicFragment();
      }
    });
    target.mLlDiscoverySearchFragment = Utils.findRequiredViewAsType(source, R.id.llDiscoverySearchFragment, "field 'mLlDiscoverySearchFragment'", LinearLayout.class);
    target.mViewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'mViewLine2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeat call fails at the check above instead
    // of running the cleanup again.
    this.target = null;

    target.tvTitleBack = null;
    target.mEtSearch = null;
    target.mTvUser = null;
    target.mTvChallenge = null;
    target.mTvMusic = null;
    target.mLlDiscoverySearchFragment = null;
    target.mViewLine2 = null;

    // Removing the listeners stops the views' anonymous listeners, which capture target, from
    // keeping the activity reachable after unbind.
    tvTitleBackView.setOnClickListener(null);
    tvTitleBackView = null;
    mTvUserView.setOnClickListener(null);
    mTvUserView = null;
    mTvChallengeView.setOnClickListener(null);
    mTvChallengeView = null;
    mTvMusicView.setOnClickListener(null);
    mTvMusicView = null;
  }
}
