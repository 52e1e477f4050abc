/*
 * Connects AnchorInfoFragment's view fields to the views of its inflated layout and routes clicks
 * on the follow button to onViewClicked. The constructor looks up each required view by id and
 * type; unbind clears those fields and the click listener, and may run only once.
 */
package com.rd.reson8.collage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.collage.R;

public class AnchorInfoFragment_ViewBinding implements Unbinder {
  private AnchorInfoFragment target;

  /**
   * Keeps the follow button so unbind can remove its listener after the target's fields are
   * cleared.
   */
  private View view2131624144;

  @UiThread
  public AnchorInfoFragment_ViewBinding(final AnchorInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mAuchorAvatar = Utils.findRequiredViewAsType(source, R.id.auchorAvatar, "field 'mAuchorAvatar'", SimpleDraweeView.class);
    target.mAnchorName = Utils.findRequiredViewAsType(source, R.id.anchorName, "field 'mAnchorName'", TextView.class);
    target.mTvPassTime = Utils.findRequiredViewAsType(source, R.id.tv_pass_time, "field 'mTvPassTime'", TextView.class);
    target.mMusicName = Utils.findRequiredViewAsType(source, R.id.musicName, "field 'mMusicName'", TextView.class);
    // The follow button is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.addidol, "field 'mAddidol' and method 'onViewClicked'");
    target.mAddidol = Utils.castView(view, R.id.addidol, "field 'mAddidol'", TextView.class);
    view2131624144 = view;
    // The debouncing listener ignores rapid repeat clicks, so one quick double tap triggers one
    // follow request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mAnchorInfo = Utils.findRequiredViewAsType(source, R.id.anchorInfo, "field 'mAnchorInfo'", RelativeLayout.class);
    target.mCollageDesc = Utils.findRequiredViewAsType(source, R.id.collage_desc, "field 'mCollageDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorInfoFragment target = this.target;
    // A second unbind throws; the fragment calls it once per destroyed view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so any later call hits the check above.
    this.target = null;

    target.mAuchorAvatar = null;
    target.mAnchorName = null;
    target.mTvPassTime = null;
    target.mMusicName = null;
    target.mAddidol = null;
    target.mAnchorInfo = null;
    target.mCollageDesc = null;

    view2131624144.setOnClickListener(null);
    view2131624144 = null;
  }
}
