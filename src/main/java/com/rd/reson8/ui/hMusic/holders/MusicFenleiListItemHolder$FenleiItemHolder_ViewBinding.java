/*
 * Fills in FenleiItemHolder's view fields from a row view and clears them again on unbind. Each
 * field is looked up by id under the source view.
 */
package com.rd.reson8.ui.hMusic.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class MusicFenleiListItemHolder$FenleiItemHolder_ViewBinding implements Unbinder {
  private MusicFenleiListItemHolder.FenleiItemHolder target;

  @UiThread
  public MusicFenleiListItemHolder$FenleiItemHolder_ViewBinding(
      MusicFenleiListItemHolder.FenleiItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
    // layout mismatch fails right away.
    target.tvCommomShowTitle = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title, "field 'tvCommomShowTitle'", TextView.class);
    target.tvCommomShowTitleTag = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title_tag, "field 'tvCommomShowTitleTag'", TextView.class);
    target.tvCommomShowMore = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_more, "field 'tvCommomShowMore'", TextView.class);
    // The nested list must be a RecyclerView, because MusicFenleiListItemHolder later sets its
    // layout manager and adapter.
    target.commomHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.commom_horizontal_recyclerview, "field 'commomHorizontalRecyclerview'", RecyclerView.class);
    target.llCommomHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.ll_commom_horizontal_recyclerview, "field 'llCommomHorizontalRecyclerview'", LinearLayout.class);
    // item_line is fetched as a plain View with no type check, since the holder only changes its
    // visibility.
    target.mItemLine = Utils.findRequiredView(source, R.id.item_line, "field 'mItemLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicFenleiListItemHolder.FenleiItemHolder target = this.target;
    // Allowed only once: the first call sets target to null, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's fields are null, so the holder must not be bound again through this
    // binding.
    target.tvCommomShowTitle = null;
    target.tvCommomShowTitleTag = null;
    target.tvCommomShowMore = null;
    target.commomHorizontalRecyclerview = null;
    target.llCommomHorizontalRecyclerview = null;
    target.mItemLine = null;
  }
}
