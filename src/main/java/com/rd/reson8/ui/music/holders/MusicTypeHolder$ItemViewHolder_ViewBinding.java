/*
 * Binds the cover and name views of a music category item into a MusicTypeHolder.ItemViewHolder
 * and clears them on unbind. Each view is looked up by id and cast to its field's type, so a
 * missing view fails at creation. A second unbind throws because the target is already cleared.
 */
package com.rd.reson8.ui.music.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class MusicTypeHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private MusicTypeHolder.ItemViewHolder target;

  @UiThread
  public MusicTypeHolder$ItemViewHolder_ViewBinding(MusicTypeHolder.ItemViewHolder target, View source) {
    this.target = target;

    target.ivMusicType = Utils.findRequiredViewAsType(source, R.id.ivMusicType, "field 'ivMusicType'", SimpleDraweeView.class);
    target.tvMusicType = Utils.findRequiredViewAsType(source, R.id.tvMusicType, "field 'tvMusicType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicTypeHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMusicType = null;
    target.tvMusicType = null;
  }
}
