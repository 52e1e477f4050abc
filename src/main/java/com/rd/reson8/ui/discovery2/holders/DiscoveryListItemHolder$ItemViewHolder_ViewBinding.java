/*
 * Binds the eight view fields of a DiscoveryListItemHolder row holder to views found by id and
 * sets them back to null on unbind. The fields are the section header and its tag, the more link,
 * the nested horizontal list and its container, a divider, and a bottom menu bar with its title.
 * Construction must come first, and unbind may run once; a repeated call throws because the first
 * call clears the target.
 */
package com.rd.reson8.ui.discovery2.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class DiscoveryListItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private DiscoveryListItemHolder.ItemViewHolder target;

  @UiThread
  public DiscoveryListItemHolder$ItemViewHolder_ViewBinding(DiscoveryListItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvCommomShowTitle = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title, "field 'tvCommomShowTitle'", TextView.class);
    target.tvCommomShowTitleTag = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title_tag, "field 'tvCommomShowTitleTag'", TextView.class);
    target.tvCommomShowMore = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_more, "field 'tvCommomShowMore'", TextView.class);
    target.commomHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.commom_horizontal_recyclerview, "field 'commomHorizontalRecyclerview'", RecyclerView.class);
    target.llCommomHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.ll_commom_horizontal_recyclerview, "field 'llCommomHorizontalRecyclerview'", LinearLayout.class);
    // The divider is fetched as a plain View with no class check, unlike the typed lookups around
    // it, but it must still exist in the layout.
    target.mItemLine = Utils.findRequiredView(source, R.id.item_line, "field 'mItemLine'");
    target.mBottomMenuLayout = Utils.findRequiredViewAsType(source, R.id.bottomMenuLayout, "field 'mBottomMenuLayout'", RelativeLayout.class);
    target.mBottomTvTitle = Utils.findRequiredViewAsType(source, R.id.bottomTvTitle, "field 'mBottomTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryListItemHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target before clearing the fields is what makes a second unbind throw
    // instead of silently running again.
    this.target = null;

    target.tvCommomShowTitle = null;
    target.tvCommomShowTitleTag = null;
    target.tvCommomShowMore = null;
    target.commomHorizontalRecyclerview = null;
    target.llCommomHorizontalRecyclerview = null;
    target.mItemLine = null;
    target.mBottomMenuLayout = null;
    target.mBottomTvTitle = null;
  }
}
