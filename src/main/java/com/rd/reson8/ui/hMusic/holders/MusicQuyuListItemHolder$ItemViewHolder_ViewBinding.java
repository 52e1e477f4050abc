/*
 * Connects a MusicQuyuListItemHolder.ItemViewHolder to its row layout. The constructor resolves
 * six views by id under the source view and assigns them to the holder's fields, and unbind sets
 * them to null again. The ButterKnife.bind call in the holder's constructor creates this object.
 * That constructor then hides mItemLine and wires tvCommomShowMore, so those fields must already
 * be set.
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

public class MusicQuyuListItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private MusicQuyuListItemHolder.ItemViewHolder target;

  @UiThread
  public MusicQuyuListItemHolder$ItemViewHolder_ViewBinding(MusicQuyuListItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvCommomShowTitle = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title, "field 'tvCommomShowTitle'", TextView.class);
    target.tvCommomShowTitleTag = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title_tag, "field 'tvCommomShowTitleTag'", TextView.class);
    target.tvCommomShowMore = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_more, "field 'tvCommomShowMore'", TextView.class);
    target.commomHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.commom_horizontal_recyclerview, "field 'commomHorizontalRecyclerview'", RecyclerView.class);
    target.llCommomHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.ll_commom_horizontal_recyclerview, "field 'llCommomHorizontalRecyclerview'", LinearLayout.class);
    // item_line is stored as a plain View, so no type check or cast is done.
    target.mItemLine = Utils.findRequiredView(source, R.id.item_line, "field 'mItemLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicQuyuListItemHolder.ItemViewHolder target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommomShowTitle = null;
    target.tvCommomShowTitleTag = null;
    target.tvCommomShowMore = null;
    target.commomHorizontalRecyclerview = null;
    target.llCommomHorizontalRecyclerview = null;
    target.mItemLine = null;
  }
}
