/*
 * Connects a MusicInfoHolder.ItemViewHolder to its inflated row. The constructor looks up eight
 * views by id under the given source view and stores each one in the matching holder field, and
 * unbind later clears them. The ButterKnife.bind call in the holder's constructor creates this
 * object, so every field is filled before any bind method reads it. A missing id or a view of the
 * wrong type makes Utils throw during construction, and the message names the field.
 */
package com.rd.reson8.ui.hMusic.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class MusicInfoHolder$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields are filled. unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  private MusicInfoHolder.ItemViewHolder target;

  @UiThread
  public MusicInfoHolder$ItemViewHolder_ViewBinding(MusicInfoHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    target.ivMusicCover = Utils.findRequiredViewAsType(source, R.id.ivMusicCover, "field 'ivMusicCover'", SimpleDraweeView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tvMusicName, "field 'tvMusicName'", TextView.class);
    target.tvMusicAuthor = Utils.findRequiredViewAsType(source, R.id.tvMusicAuthor, "field 'tvMusicAuthor'", TextView.class);
    target.tvMusicDuration = Utils.findRequiredViewAsType(source, R.id.tvMusicDuration, "field 'tvMusicDuration'", TextView.class);
    target.ivMusicCollect = Utils.findRequiredViewAsType(source, R.id.ivMusicCollect, "field 'ivMusicCollect'", ImageView.class);
    target.mIvMusicStatus = Utils.findRequiredViewAsType(source, R.id.ivMusicStatus, "field 'mIvMusicStatus'", ImageView.class);
    target.mTvItemBeUsed = Utils.findRequiredViewAsType(source, R.id.tvItemBeUsed, "field 'mTvItemBeUsed'", TextView.class);
    target.mIvUseStatus = Utils.findRequiredViewAsType(source, R.id.ivUseStatus, "field 'mIvUseStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicInfoHolder.ItemViewHolder target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMusicCover = null;
    target.tvMusicName = null;
    target.tvMusicAuthor = null;
    target.tvMusicDuration = null;
    target.ivMusicCollect = null;
    target.mIvMusicStatus = null;
    target.mTvItemBeUsed = null;
    target.mIvUseStatus = null;
  }
}
