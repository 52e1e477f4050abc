/*
 * Connects the five views of a DiscoveryOpenRelayListItemHolder row holder to its fields and
 * releases them, following ButterKnife's Unbinder contract. The constructor looks up each view by
 * id under the given root. unbind first drops the holder reference and then nulls each field, so
 * it can succeed only once.
 */
package com.rd.reson8.ui.discovery.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class DiscoveryOpenRelayListItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private DiscoveryOpenRelayListItemHolder.ItemViewHolder target;

  @UiThread
  public DiscoveryOpenRelayListItemHolder$ItemViewHolder_ViewBinding(
      DiscoveryOpenRelayListItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the error
    // message names the field.
    target.tvCommomShowTitle = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title, "field 'tvCommomShowTitle'", TextView.class);
    target.tvCommomShowTitleTag = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title_tag, "field 'tvCommomShowTitleTag'", TextView.class);
    target.tvCommomShowMore = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_more, "field 'tvCommomShowMore'", TextView.class);
    target.commomHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.commom_horizontal_recyclerview, "field 'commomHorizontalRecyclerview'", RecyclerView.class);
    target.llCommomHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.ll_commom_horizontal_recyclerview, "field 'llCommomHorizontalRecyclerview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryOpenRelayListItemHolder.ItemViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise run on a null holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommomShowTitle = null;
    target.tvCommomShowTitleTag = null;
    target.tvCommomShowMore = null;
    target.commomHorizontalRecyclerview = null;
    target.llCommomHorizontalRecyclerview = null;
  }
}
