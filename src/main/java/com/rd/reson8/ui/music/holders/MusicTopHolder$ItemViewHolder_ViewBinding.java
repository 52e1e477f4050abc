/*
 * Binds the two views of the music list header into a MusicTopHolder.ItemViewHolder and clears
 * them on unbind. Each view is looked up by id and cast to its field's type, so a missing view
 * fails at creation. A second unbind throws because the target is already cleared.
 */
package com.rd.reson8.ui.music.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class MusicTopHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private MusicTopHolder.ItemViewHolder target;

  @UiThread
  public MusicTopHolder$ItemViewHolder_ViewBinding(MusicTopHolder.ItemViewHolder target, View source) {
    this.target = target;

    target.mRvMusicType = Utils.findRequiredViewAsType(source, R.id.rvMusicType, "field 'mRvMusicType'", RecyclerView.class);
    // The field mRgCollect is filled from the view with id rgMusicGroup, so the field name and the
    // layout id differ.
    target.mRgCollect = Utils.findRequiredViewAsType(source, R.id.rgMusicGroup, "field 'mRgCollect'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicTopHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMusicType = null;
    target.mRgCollect = null;
  }
}
