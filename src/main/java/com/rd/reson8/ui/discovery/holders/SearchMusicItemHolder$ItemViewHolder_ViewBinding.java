/*
 * Wires the four views of a music search row into a SearchMusicItemHolder.ItemViewHolder by
 * looking each one up by id in the source view, and clears them again in unbind. The constructor
 * fills the fields. unbind may then run once, since a second call finds target already null and
 * throws.
 */
package com.rd.reson8.ui.discovery.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class SearchMusicItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchMusicItemHolder.ItemViewHolder target;

  @UiThread
  public SearchMusicItemHolder$ItemViewHolder_ViewBinding(SearchMusicItemHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails at construction.
    // The quoted field name goes into that error so the failing view can be identified.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", SimpleDraweeView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvMusicUserNames = Utils.findRequiredViewAsType(source, R.id.tv_music_user_names, "field 'tvMusicUserNames'", TextView.class);
    target.tvMusicUsedNum = Utils.findRequiredViewAsType(source, R.id.tv_music_used_num, "field 'tvMusicUsedNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMusicItemHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAvatar = null;
    target.tvMusicName = null;
    target.tvMusicUserNames = null;
    target.tvMusicUsedNum = null;
  }
}
