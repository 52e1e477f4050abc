/*
 * Looks up the six views the holder needs inside its root view, stores each one in the matching
 * field and clears them all on unbind. Every lookup is required, so a missing ID or a view of
 * another type throws IllegalStateException during construction.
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

public class MusicTuijianListItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private MusicTuijianListItemHolder.ItemViewHolder target;

  @UiThread
  public MusicTuijianListItemHolder$ItemViewHolder_ViewBinding(MusicTuijianListItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvCommomShowTitle = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title, "field 'tvCommomShowTitle'", TextView.class);
    target.tvCommomShowTitleTag = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title_tag, "field 'tvCommomShowTitleTag'", TextView.class);
    target.tvCommomShowMore = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_more, "field 'tvCommomShowMore'", TextView.class);
    target.commomHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.commom_horizontal_recyclerview, "field 'commomHorizontalRecyclerview'", RecyclerView.class);
    target.llCommomHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.ll_commom_horizontal_recyclerview, "field 'llCommomHorizontalRecyclerview'", LinearLayout.class);
    // The divider field is a plain View, so it is found without a type check.
    target.mItemLine = Utils.findRequiredView(source, R.id.item_line, "field 'mItemLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicTuijianListItemHolder.ItemViewHolder target = this.target;
    // A repeat unbind finds the target already dropped and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here must match the ones bound in the constructor; a field bound there but
    // not cleared here keeps its view after unbind.
    target.tvCommomShowTitle = null;
    target.tvCommomShowTitleTag = null;
    target.tvCommomShowMore = null;
    target.commomHorizontalRecyclerview = null;
    target.llCommomHorizontalRecyclerview = null;
    target.mItemLine = null;
  }
}
