/*
 * Fills a music category cell's cover and name fields from its item view and clears them in
 * unbind(), which throws if called a second time.
 */
package com.rd.reson8.ui.hMusic.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class MusicFenleiItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private MusicFenleiItemHolder.ItemViewHolder target;

  @UiThread
  public MusicFenleiItemHolder$ItemViewHolder_ViewBinding(MusicFenleiItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    // Throws when ivMusicGroupCover is absent from the cell layout or is not a SimpleDraweeView;
    // the description text is used in that error.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivMusicGroupCover, "field 'mIvCover'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvMusicGroupName, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicFenleiItemHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTvName = null;
  }
}
