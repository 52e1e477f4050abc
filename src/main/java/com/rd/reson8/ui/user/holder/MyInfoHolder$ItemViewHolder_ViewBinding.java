/*
 * Looks up each view that MyInfoHolder.ItemViewHolder needs under a source view by its id, stores
 * it in the matching holder field, and clears all those fields again on unbind so the holder stops
 * referencing the views.
 */
package com.rd.reson8.ui.user.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class MyInfoHolder$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it is set in the constructor and set to null by the first
   * unbind call, which is how a second unbind is detected.
   */
  private MyInfoHolder.ItemViewHolder target;

  @UiThread
  public MyInfoHolder$ItemViewHolder_ViewBinding(MyInfoHolder.ItemViewHolder target, View source) {
    this.target = target;

    target.mTvEditorOrFollow = Utils.findRequiredViewAsType(source, R.id.tvEditOrFollow, "field 'mTvEditorOrFollow'", TextView.class);
    target.mTvSettingOrVibing = Utils.findRequiredViewAsType(source, R.id.tvSettingOrVibing, "field 'mTvSettingOrVibing'", TextView.class);
    target.mTvHistoryOrMessage = Utils.findRequiredViewAsType(source, R.id.tvHistoryOrMessage, "field 'mTvHistoryOrMessage'", TextView.class);
    target.mLlFollow = Utils.findRequiredViewAsType(source, R.id.llFollow, "field 'mLlFollow'", LinearLayout.class);
    target.mLlVideos = Utils.findRequiredViewAsType(source, R.id.llVideo, "field 'mLlVideos'", LinearLayout.class);
    target.mLlFans = Utils.findRequiredViewAsType(source, R.id.llFans, "field 'mLlFans'", LinearLayout.class);
    target.mLlFreinds = Utils.findRequiredViewAsType(source, R.id.llFriends, "field 'mLlFreinds'", LinearLayout.class);
    target.mLlLikeVideos = Utils.findRequiredViewAsType(source, R.id.llLikeVideos, "field 'mLlLikeVideos'", LinearLayout.class);
    target.mRgMyWorks = Utils.findRequiredViewAsType(source, R.id.rgMyWorks, "field 'mRgMyWorks'", RadioGroup.class);
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'mIvUserAvatar'", SimpleDraweeView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
    target.mTvFollowCount = Utils.findRequiredViewAsType(source, R.id.tvMeFollowCount, "field 'mTvFollowCount'", TextView.class);
    target.mTvMyVideoCount = Utils.findRequiredViewAsType(source, R.id.tvMyVideoCount, "field 'mTvMyVideoCount'", TextView.class);
    target.mTvFanCount = Utils.findRequiredViewAsType(source, R.id.tvFansCount, "field 'mTvFanCount'", TextView.class);
    target.mTvFriendsCount = Utils.findRequiredViewAsType(source, R.id.tvFriendsCount, "field 'mTvFriendsCount'", TextView.class);
    target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tvLikeCount, "field 'mTvLikeCount'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tvUserSignature, "field 'mTvSignature'", TextView.class);
    target.mLlMyWorks = Utils.findRequiredViewAsType(source, R.id.llMyWorks, "field 'mLlMyWorks'", LinearLayout.class);
    // The view with id rlEmptyText must be a LinearLayout and rlEmptyBottom a RelativeLayout,
    // matching the field types declared in the holder; the cast follows the class argument, not
    // the field name.
    target.rlEmptyText = Utils.findRequiredViewAsType(source, R.id.rlEmptyText, "field 'rlEmptyText'", LinearLayout.class);
    target.rlEmptyBottom = Utils.findRequiredViewAsType(source, R.id.rlEmptyBottom, "field 'rlEmptyBottom'", RelativeLayout.class);
    target.mTvFailedInfo = Utils.findRequiredViewAsType(source, R.id.tvFailedInfo, "field 'mTvFailedInfo'", TextView.class);
    target.mFollowMesure = Utils.findRequiredViewAsType(source, R.id.tvFollowMesure, "field 'mFollowMesure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoHolder.ItemViewHolder target = this.target;
    // Reading target into a local and nulling the field before clearing means a repeated unbind
    // throws here instead of clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so any field added to the holder needs a
    // line in both places.
    target.mTvEditorOrFollow = null;
    target.mTvSettingOrVibing = null;
    target.mTvHistoryOrMessage = null;
    target.mLlFollow = null;
    target.mLlVideos = null;
    target.mLlFans = null;
    target.mLlFreinds = null;
    target.mLlLikeVideos = null;
    target.mRgMyWorks = null;
    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mTvFollowCount = null;
    target.mTvMyVideoCount = null;
    target.mTvFanCount = null;
    target.mTvFriendsCount = null;
    target.mTvLikeCount = null;
    target.mTvSignature = null;
    target.mLlMyWorks = null;
    target.rlEmptyText = null;
    target.rlEmptyBottom = null;
    target.mTvFailedInfo = null;
    target.mFollowMesure = null;
  }
}
