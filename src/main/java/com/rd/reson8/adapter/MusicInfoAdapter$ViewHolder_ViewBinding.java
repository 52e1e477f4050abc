/*
 * Connects a MusicInfoAdapter.ViewHolder's four view fields to views found in its item layout, and
 * lets them be released again. The constructor fills the fields by id lookup, and unbind, called
 * once, sets them to null.
 */
package com.rd.reson8.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class MusicInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicInfoAdapter.ViewHolder target;

  @UiThread
  public MusicInfoAdapter$ViewHolder_ViewBinding(MusicInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails here rather than at first use.
    target.ivMusicCover = Utils.findRequiredViewAsType(source, R.id.ivMusicCover, "field 'ivMusicCover'", ImageView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tvMusicName, "field 'tvMusicName'", TextView.class);
    target.tvMusicAuthor = Utils.findRequiredViewAsType(source, R.id.tvMusicAuthor, "field 'tvMusicAuthor'", TextView.class);
    target.tvMusicDuration = Utils.findRequiredViewAsType(source, R.id.tvMusicDuration, "field 'tvMusicDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicInfoAdapter.ViewHolder target = this.target;
    // A second unbind reaches this throw because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMusicCover = null;
    target.tvMusicName = null;
    target.tvMusicAuthor = null;
    target.tvMusicDuration = null;
  }
}
