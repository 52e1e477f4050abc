/*
 * Fills the music header holder's cover, text, collect, share and status fields from its item view
 * by id, and nulls them all on unbind.
 */
package com.rd.reson8.ui.music.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class MusicHeaderHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private MusicHeaderHolder.ItemViewHolder target;

  @UiThread
  public MusicHeaderHolder$ItemViewHolder_ViewBinding(MusicHeaderHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is absent or not of the expected type, so
    // a mismatched layout fails as soon as the holder is built.
    target.ivMusicCover = Utils.findRequiredViewAsType(source, R.id.ivMusicCover, "field 'ivMusicCover'", SimpleDraweeView.class);
    target.tvMusicAuthor = Utils.findRequiredViewAsType(source, R.id.tvMusicAuthor, "field 'tvMusicAuthor'", TextView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tvMusicName, "field 'tvMusicName'", TextView.class);
    target.tvUseCount = Utils.findRequiredViewAsType(source, R.id.tvUseCount, "field 'tvUseCount'", TextView.class);
    target.tvMusicCollect = Utils.findRequiredViewAsType(source, R.id.tvMusicCollect, "field 'tvMusicCollect'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    // The ivMusicStatus view fills the field named btnMusicStatus and must be an ImageView.
    target.btnMusicStatus = Utils.findRequiredViewAsType(source, R.id.ivMusicStatus, "field 'btnMusicStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicHeaderHolder.ItemViewHolder target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMusicCover = null;
    target.tvMusicAuthor = null;
    target.tvMusicName = null;
    target.tvUseCount = null;
    target.tvMusicCollect = null;
    target.tvShare = null;
    target.btnMusicStatus = null;
  }
}
