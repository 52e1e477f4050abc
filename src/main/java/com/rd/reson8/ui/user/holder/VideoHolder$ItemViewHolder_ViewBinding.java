/*
 * Connects the view fields of VideoHolder.ItemViewHolder to the views of one inflated item layout,
 * and later disconnects them. The constructor looks up each of eight ids in the source view and
 * stores the typed result on the target. unbind clears the same fields and can run only once per
 * binding.
 */
package com.rd.reson8.ui.user.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class VideoHolder$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind and is null afterwards, which marks the binding as
   * cleared.
   */
  private VideoHolder.ItemViewHolder target;

  @UiThread
  public VideoHolder$ItemViewHolder_ViewBinding(VideoHolder.ItemViewHolder target, View source) {
    this.target = target;

    // A required lookup fails with an exception quoting the field description when the id is
    // missing from source or the view has another type, so the layout must keep all eight ids with
    // these view types.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ivVideoConver, "field 'mImageView'", SimpleDraweeView.class);
    target.mTvPassTimeOrDuration = Utils.findRequiredViewAsType(source, R.id.tvPassTimeOrDuration, "field 'mTvPassTimeOrDuration'", TextView.class);
    target.mIvVideoTag = Utils.findRequiredViewAsType(source, R.id.ivVideoTag, "field 'mIvVideoTag'", ImageView.class);
    target.mCbVictorVideo = Utils.findRequiredViewAsType(source, R.id.cbVictorVideo, "field 'mCbVictorVideo'", CheckBox.class);
    target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tvOrder, "field 'mTvOrder'", TextView.class);
    target.mUndoneDel = Utils.findRequiredViewAsType(source, R.id.undone_del, "field 'mUndoneDel'", ImageButton.class);
    target.mBtnSimi = Utils.findRequiredViewAsType(source, R.id.btnSimi, "field 'mBtnSimi'", ImageButton.class);
    target.mBtnSimiVictor = Utils.findRequiredViewAsType(source, R.id.btnSimiVictor, "field 'mBtnSimiVictor'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoHolder.ItemViewHolder target = this.target;
    // A second unbind ends here, because the first one nulls the field before it clears the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTvPassTimeOrDuration = null;
    target.mIvVideoTag = null;
    target.mCbVictorVideo = null;
    target.mTvOrder = null;
    target.mUndoneDel = null;
    target.mBtnSimi = null;
    target.mBtnSimiVictor = null;
  }
}
