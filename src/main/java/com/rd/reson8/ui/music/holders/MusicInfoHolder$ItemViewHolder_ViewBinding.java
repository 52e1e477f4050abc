/*
 * Binds the seven views of one music list row into the fields of a MusicInfoHolder.ItemViewHolder
 * and clears them again. The constructor looks up each view id in the source view and casts it to
 * the field's type, so a layout lacking any of these ids fails right at creation. unbind nulls the
 * same seven fields and may be called only once per binding.
 */
package com.rd.reson8.ui.music.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class MusicInfoHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private MusicInfoHolder.ItemViewHolder target;

  @UiThread
  public MusicInfoHolder$ItemViewHolder_ViewBinding(MusicInfoHolder.ItemViewHolder target, View source) {
    this.target = target;

    target.ivMusicCover = Utils.findRequiredViewAsType(source, R.id.ivMusicCover, "field 'ivMusicCover'", SimpleDraweeView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tvMusicName, "field 'tvMusicName'", TextView.class);
    target.tvMusicAuthor = Utils.findRequiredViewAsType(source, R.id.tvMusicAuthor, "field 'tvMusicAuthor'", TextView.class);
    target.tvMusicDuration = Utils.findRequiredViewAsType(source, R.id.tvMusicDuration, "field 'tvMusicDuration'", TextView.class);
    target.ivMusicCollect = Utils.findRequiredViewAsType(source, R.id.ivMusicCollect, "field 'ivMusicCollect'", ImageView.class);
    // The field rlSelectedBottom is filled from the view with id rlMusicSelectedStatus, so the
    // field name and the layout id differ here.
    target.rlSelectedBottom = Utils.findRequiredViewAsType(source, R.id.rlMusicSelectedStatus, "field 'rlSelectedBottom'", RelativeLayout.class);
    target.mIvMusicStatus = Utils.findRequiredViewAsType(source, R.id.ivMusicStatus, "field 'mIvMusicStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicInfoHolder.ItemViewHolder target = this.target;
    // A second call finds target already null and throws, so every binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so the binding is marked as used even if a
    // later step fails.
    this.target = null;

    target.ivMusicCover = null;
    target.tvMusicName = null;
    target.tvMusicAuthor = null;
    target.tvMusicDuration = null;
    target.ivMusicCollect = null;
    target.rlSelectedBottom = null;
    target.mIvMusicStatus = null;
  }
}
