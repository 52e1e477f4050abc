/*
 * Connects RelayHostDetailInfoHolder.ViewHolder to its layout. The constructor finds seven
 * required child views by id and type and stores them in the holder's fields, and unbind sets each
 * one back to null. A layout that lacks one of these ids, or holds a view of another class under
 * it, fails at construction. unbind can run only once, because the cleared target makes a second
 * call throw IllegalStateException.
 */
package com.rd.reson8.ui.relay.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class RelayHostDetailInfoHolder$ViewHolder_ViewBinding implements Unbinder {
  private RelayHostDetailInfoHolder.ViewHolder target;

  @UiThread
  public RelayHostDetailInfoHolder$ViewHolder_ViewBinding(RelayHostDetailInfoHolder.ViewHolder target,
      View source) {
    this.target = target;

    target.mAuchorAvatar = Utils.findRequiredViewAsType(source, R.id.auchorAvatar, "field 'mAuchorAvatar'", SimpleDraweeView.class);
    target.mAnchorName = Utils.findRequiredViewAsType(source, R.id.anchorName, "field 'mAnchorName'", TextView.class);
    target.mTvPassTime = Utils.findRequiredViewAsType(source, R.id.tv_pass_time, "field 'mTvPassTime'", TextView.class);
    target.mMusicName = Utils.findRequiredViewAsType(source, R.id.musicName, "field 'mMusicName'", TextView.class);
    target.mAddidol = Utils.findRequiredViewAsType(source, R.id.addidol, "field 'mAddidol'", TextView.class);
    // mAnchorInfo is cast to RelativeLayout, so the view under this id must be a RelativeLayout or
    // a subclass of it.
    target.mAnchorInfo = Utils.findRequiredViewAsType(source, R.id.anchorInfo, "field 'mAnchorInfo'", RelativeLayout.class);
    target.mCollageDesc = Utils.findRequiredViewAsType(source, R.id.collage_desc, "field 'mCollageDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelayHostDetailInfoHolder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuchorAvatar = null;
    target.mAnchorName = null;
    target.mTvPassTime = null;
    target.mMusicName = null;
    target.mAddidol = null;
    target.mAnchorInfo = null;
    target.mCollageDesc = null;
  }
}
