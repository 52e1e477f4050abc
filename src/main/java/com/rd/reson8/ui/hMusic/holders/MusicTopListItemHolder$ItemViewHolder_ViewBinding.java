/*
 * Connects the holder's one RecyclerView field to the rvMusicType view inside the given root and
 * releases it on unbind. The lookup throws IllegalStateException if the view is absent or is not a
 * RecyclerView.
 */
package com.rd.reson8.ui.hMusic.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class MusicTopListItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private MusicTopListItemHolder.ItemViewHolder target;

  @UiThread
  public MusicTopListItemHolder$ItemViewHolder_ViewBinding(MusicTopListItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mRvMusicType = Utils.findRequiredViewAsType(source, R.id.rvMusicType, "field 'mRvMusicType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicTopListItemHolder.ItemViewHolder target = this.target;
    // The target is dropped on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMusicType = null;
  }
}
