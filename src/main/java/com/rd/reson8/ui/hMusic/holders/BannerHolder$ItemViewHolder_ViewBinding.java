/*
 * Fills the banner row's ViewPager field from its item view and clears it in unbind(), which
 * throws on a second call.
 */
package com.rd.reson8.ui.hMusic.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class BannerHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private BannerHolder.ItemViewHolder target;

  @UiThread
  public BannerHolder$ItemViewHolder_ViewBinding(BannerHolder.ItemViewHolder target, View source) {
    this.target = target;

    // Throws if vpBanner is missing from the row's layout or is not a ViewPager.
    target.mVpBanner = Utils.findRequiredViewAsType(source, R.id.vpBanner, "field 'mVpBanner'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpBanner = null;
  }
}
