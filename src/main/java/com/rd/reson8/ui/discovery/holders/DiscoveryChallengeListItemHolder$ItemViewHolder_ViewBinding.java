/*
 * Attaches the views of an inflated challenge list item layout to the fields of
 * DiscoveryChallengeListItemHolder.ItemViewHolder, and later detaches them. The constructor finds
 * the title, title tag, "more" link, horizontal RecyclerView and its LinearLayout container by id
 * in the source view. unbind nulls those fields and may succeed only once per binding.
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

public class DiscoveryChallengeListItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only until unbind runs; a null value marks the binding as already cleared.
   */
  private DiscoveryChallengeListItemHolder.ItemViewHolder target;

  @UiThread
  public DiscoveryChallengeListItemHolder$ItemViewHolder_ViewBinding(
      DiscoveryChallengeListItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is missing or the view
    // has another type, so the layout must provide all five ids with these view types.
    target.tvCommomShowTitle = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title, "field 'tvCommomShowTitle'", TextView.class);
    target.tvCommomShowTitleTag = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title_tag, "field 'tvCommomShowTitleTag'", TextView.class);
    target.tvCommomShowMore = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_more, "field 'tvCommomShowMore'", TextView.class);
    target.commomHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.commom_horizontal_recyclerview, "field 'commomHorizontalRecyclerview'", RecyclerView.class);
    target.llCommomHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.ll_commom_horizontal_recyclerview, "field 'llCommomHorizontalRecyclerview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryChallengeListItemHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a repeated unbind reaches the
    // check above and throws.
    this.target = null;

    target.tvCommomShowTitle = null;
    target.tvCommomShowTitleTag = null;
    target.tvCommomShowMore = null;
    target.commomHorizontalRecyclerview = null;
    target.llCommomHorizontalRecyclerview = null;
  }
}
