/*
 * Binds the five views of ChallengeListItemHolder's item view holder, a header row with title, tag
 * and a more link above a horizontal list, and nulls them in unbind. unbind drops the target
 * reference first, so a second call throws rather than clearing again.
 */
package com.rd.reson8.ui.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class ChallengeListItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private ChallengeListItemHolder.ItemViewHolder target;

  @UiThread
  public ChallengeListItemHolder$ItemViewHolder_ViewBinding(
      ChallengeListItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    target.mTvCommomShowTitle = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title, "field 'mTvCommomShowTitle'", TextView.class);
    target.mTvCommomShowTitleTag = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title_tag, "field 'mTvCommomShowTitleTag'", TextView.class);
    // The more-link field is bound from the tv_commom_show_more id, so the field name and the id
    // do not match; renaming either one needs the other checked.
    target.mTvMainHomePageShowMoreArtist = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_more, "field 'mTvMainHomePageShowMoreArtist'", TextView.class);
    // The RecyclerView and its LinearLayout container are separate fields: the holder makes the
    // container visible and sets up the list inside it.
    target.mHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.commom_horizontal_recyclerview, "field 'mHorizontalRecyclerview'", RecyclerView.class);
    target.mllHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.ll_commom_horizontal_recyclerview, "field 'mllHorizontalRecyclerview'", LinearLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeListItemHolder.ItemViewHolder target = this.target;
    // A repeated unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCommomShowTitle = null;
    target.mTvCommomShowTitleTag = null;
    target.mTvMainHomePageShowMoreArtist = null;
    target.mHorizontalRecyclerview = null;
    target.mllHorizontalRecyclerview = null;


  }
}
