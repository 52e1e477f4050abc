/*
 * Connects DiscoveryArtistChallengeActivity's fields and back-button click to its layout views,
 * and clears them again in unbind, which may run only once.
 */
package com.rd.reson8.ui.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class DiscoveryArtistChallengeActivity_ViewBinding implements Unbinder {
  private DiscoveryArtistChallengeActivity target;

  private View tvTitleBackView;

  @UiThread
  public DiscoveryArtistChallengeActivity_ViewBinding(DiscoveryArtistChallengeActivity target) {
    // Looks up every view under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoveryArtistChallengeActivity_ViewBinding(final DiscoveryArtistChallengeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws with this description. The back button view is kept so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onTitleBack'");
    target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
    tvTitleBackView = view;
    // Debounced, so repeat taps that land before the first one is handled do not call onTitleBack
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBack();
      }
    });
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
    target.mllCommomFatherLayout = Utils.findRequiredViewAsType(source, R.id.ll_commom_father_layout, "field 'mllCommomFatherLayout'", LinearLayout.class);
    // The divider is bound as a plain View, so no type cast is checked.
    target.mTitleDivider = Utils.findRequiredView(source, R.id.titleDivider, "field 'mTitleDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryArtistChallengeActivity target = this.target;
    // A second unbind fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBack = null;
    target.mTvTitleName = null;
    target.mllCommomFatherLayout = null;
    target.mTitleDivider = null;

    tvTitleBackView.setOnClickListener(null);
    tvTitleBackView = null;
  }
}
