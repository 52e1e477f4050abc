/*
 * Looks up each view field of MineHeaderLayout.ItemViewHolder in an inflated header item and later
 * releases those references. The constructor resolves thirty ids against source through
 * Utils.findRequiredViewAsType, which fails with an exception when a view is absent or has the
 * wrong type, and writes each result into the holder. unbind clears the same thirty fields. The
 * holder is kept in target between the two calls, so unbind can succeed only once per binding.
 */
package com.rd.reson8.ui.user.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.rd.lib.ui.ExtTextView;
import com.rd.reson8.R;
import com.rd.reson8.ui.user.MarqueeRadioButton;

public class MineHeaderLayout$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It stays non-null from construction until the first unbind, and unbind
   * uses the null value to detect a second call.
   */
  private MineHeaderLayout.ItemViewHolder target;

  /**
   * source is the root of the inflated item, and every lookup searches under it. The lookups are
   * independent of each other, so their order has no effect; the first missing or mistyped view
   * aborts construction with the remaining fields unset.
   */
  @UiThread
  public MineHeaderLayout$ItemViewHolder_ViewBinding(MineHeaderLayout.ItemViewHolder target, View source) {
    this.target = target;

    // The quoted field description is used only to build the error message when the id cannot be
    // resolved or cast.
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
    target.mTvFollowCount = Utils.findRequiredViewAsType(source, R.id.tvMeFollowCount, "field 'mTvFollowCount'", TextView.class);
    target.mTvMyVideoCount = Utils.findRequiredViewAsType(source, R.id.tvMyVideoCount, "field 'mTvMyVideoCount'", TextView.class);
    target.mTvFanCount = Utils.findRequiredViewAsType(source, R.id.tvFansCount, "field 'mTvFanCount'", TextView.class);
    target.mTvFriendsCount = Utils.findRequiredViewAsType(source, R.id.tvFriendsCount, "field 'mTvFriendsCount'", TextView.class);
    target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tvLikeCount, "field 'mTvLikeCount'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tvUserSignature, "field 'mTvSignature'", TextView.class);
    target.mLlMyWorks = Utils.findRequiredViewAsType(source, R.id.llMyWorks, "field 'mLlMyWorks'", LinearLayout.class);
    target.rlEmptyText = Utils.findRequiredViewAsType(source, R.id.rlEmptyText, "field 'rlEmptyText'", LinearLayout.class);
    target.rlEmptyBottom = Utils.findRequiredViewAsType(source, R.id.rlEmptyBottom, "field 'rlEmptyBottom'", RelativeLayout.class);
    target.mTvFailedInfo = Utils.findRequiredViewAsType(source, R.id.tvFailedInfo, "field 'mTvFailedInfo'", TextView.class);
    target.mFollowMesure = Utils.findRequiredViewAsType(source, R.id.tvFollowMesure, "field 'mFollowMesure'", TextView.class);
    target.mLlUserJifen = Utils.findRequiredViewAsType(source, R.id.ll_user_jifen, "field 'mLlUserJifen'", LinearLayout.class);
    target.mTvUserJifen = Utils.findRequiredViewAsType(source, R.id.tvUserJifen, "field 'mTvUserJifen'", TextView.class);
    target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexboxLayout, "field 'mFlexboxLayout'", FlexboxLayout.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'mIvVip'", ImageView.class);
    // This view must really be a MarqueeRadioButton in the layout, because the lookup casts to
    // that class and rejects any other RadioButton.
    target.mRbMeShenhe = Utils.findRequiredViewAsType(source, R.id.rbMeShenhe, "field 'mRbMeShenhe'", MarqueeRadioButton.class);
    target.mTvTitleBack = Utils.findRequiredViewAsType(source, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
    // The title view must likewise be an ExtTextView, not a plain TextView, for this lookup to
    // succeed.
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", ExtTextView.class);
    target.mTvTitleExtra = Utils.findRequiredViewAsType(source, R.id.tvTitleExtra, "field 'mTvTitleExtra'", TextView.class);
    target.mRlCommonPublicTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_public_title_bar, "field 'mRlCommonPublicTitleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and the field is cleared before the views are released, so a
    // repeated call fails fast instead of nulling an already released holder.
    MineHeaderLayout.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the view tree, so after unbinding the
    // holder no longer keeps those views reachable.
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
    target.mLlUserJifen = null;
    target.mTvUserJifen = null;
    target.mFlexboxLayout = null;
    target.mIvVip = null;
    target.mRbMeShenhe = null;
    target.mTvTitleBack = null;
    target.mTvTitleName = null;
    target.mTvTitleExtra = null;
    target.mRlCommonPublicTitleBar = null;
  }
}
