/*
 * Wires an InviteFriendsActivity to its layout. The constructor looks up each view by resource id,
 * checks its class, and stores it in the activity's fields. It also attaches debounced click
 * handlers to the left title button, the right title button and the search button. Those three
 * views are also kept in this object's own fields so that unbind can detach their listeners later.
 * unbind reverses the work by nulling every activity field and listener, and it may run only once
 * per binding.
 */
package com.rd.reson8.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.lib.ui.ExtImageView;
import com.rd.reson8.R;
import com.rd.reson8.widget.ExtRadioButtonInviteDuration;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects that it
   * has already run.
   */
  private InviteFriendsActivity target;

  /**
   * Clickable views are held here, apart from the activity's fields, because unbind nulls the
   * activity fields before it removes these listeners.
   */
  private View mBtnLeftView;

  private View mBtnRightView;

  private View mSearchFriendBtnView;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the named
    // class; the quoted string names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitle'", TextView.class);
    // Clickable views are found untyped first so the same View can be cast into the field,
    // remembered for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.btnTitleLeft, "field 'mBtnLeft' and method 'onBack'");
    target.mBtnLeft = Utils.castView(view, R.id.btnTitleLeft, "field 'mBtnLeft'", TextView.class);
    mBtnLeftView = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // been handled, so a fast double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // Same pattern as the left button; here the right title button calls onNext on the activity.
    view = Utils.findRequiredView(source, R.id.btnTitleRight, "field 'mBtnRight' and method 'onNext'");
    target.mBtnRight = Utils.castView(view, R.id.btnTitleRight, "field 'mBtnRight'", TextView.class);
    mBtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    target.mMainTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_title_bar_layout, "field 'mMainTitleBarLayout'", RelativeLayout.class);
    target.mRbInviteFriendTogether = Utils.findRequiredViewAsType(source, R.id.rb_invite_friend_together, "field 'mRbInviteFriendTogether'", RadioButton.class);
    target.mRbInviteFriendByOpen = Utils.findRequiredViewAsType(source, R.id.rb_invite_friend_by_open, "field 'mRbInviteFriendByOpen'", RadioButton.class);
    target.mRbInviteFriendOne = Utils.findRequiredViewAsType(source, R.id.rb_invite_friend_one, "field 'mRbInviteFriendOne'", RadioButton.class);
    target.mRgInviteType = Utils.findRequiredViewAsType(source, R.id.rg_invite_type, "field 'mRgInviteType'", RadioGroup.class);
    target.mInviteFriendContent = Utils.findRequiredViewAsType(source, R.id.invite_friend_content, "field 'mInviteFriendContent'", LinearLayout.class);
    // Bound as a plain View with no class check, so any widget type may carry this id.
    target.mContentShadow = Utils.findRequiredView(source, R.id.content_shadow, "field 'mContentShadow'");
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtSearch'", EditText.class);
    // The search button calls onViewClicked; its field is typed as ExtImageView, so the layout
    // must use that class for this id.
    view = Utils.findRequiredView(source, R.id.searchFriendBtn, "field 'mSearchFriendBtn' and method 'onViewClicked'");
    target.mSearchFriendBtn = Utils.castView(view, R.id.searchFriendBtn, "field 'mSearchFriendBtn'", ExtImageView.class);
    mSearchFriendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mListviewLayout = Utils.findRequiredViewAsType(source, R.id.listview_layout, "field 'mListviewLayout'", FrameLayout.class);
    // The collage-size options up to 15 are plain RadioButtons; only the 30 option bound further
    // down needs a custom class.
    target.mRgCollageMax3 = Utils.findRequiredViewAsType(source, R.id.rg_collage_max_3, "field 'mRgCollageMax3'", RadioButton.class);
    target.mRgCollageMax5 = Utils.findRequiredViewAsType(source, R.id.rg_collage_max_5, "field 'mRgCollageMax5'", RadioButton.class);
    target.mRgCollageMax10 = Utils.findRequiredViewAsType(source, R.id.rg_collage_max_10, "field 'mRgCollageMax10'", RadioButton.class);
    target.mRgCollageMax15 = Utils.findRequiredViewAsType(source, R.id.rg_collage_max_15, "field 'mRgCollageMax15'", RadioButton.class);
    target.mCollageMaxGroup = Utils.findRequiredViewAsType(source, R.id.collage_max_group, "field 'mCollageMaxGroup'", RadioGroup.class);
    // castView-style checking rejects anything other than ExtRadioButtonInviteDuration here, even
    // though the neighbouring options are plain RadioButtons.
    target.mRgCollageMax30 = Utils.findRequiredViewAsType(source, R.id.rg_collage_max_30, "field 'mRgCollageMax30'", ExtRadioButtonInviteDuration.class);
    // These loading, no-network, progress and list ids are also required by InviteListActivity's
    // binding, so each layout that uses either binding must define all of them.
    target.mLoadingBackImageview = Utils.findRequiredViewAsType(source, R.id.loading_back_imageview, "field 'mLoadingBackImageview'", ImageView.class);
    target.mNoNetworkImageview = Utils.findRequiredViewAsType(source, R.id.no_network_imageview, "field 'mNoNetworkImageview'", ImageView.class);
    target.mInitializeLoadingProgressbar = Utils.findRequiredViewAsType(source, R.id.initialize_loading_progressbar, "field 'mInitializeLoadingProgressbar'", MaterialProgressBar.class);
    target.mLoadingTextviewBaseFrag = Utils.findRequiredViewAsType(source, R.id.loading_textview_base_frag, "field 'mLoadingTextviewBaseFrag'", TextView.class);
    target.mLoadingStatusRelayout = Utils.findRequiredViewAsType(source, R.id.loading_status_relayout, "field 'mLoadingStatusRelayout'", RelativeLayout.class);
    target.mRecyclerviewBase = Utils.findRequiredViewAsType(source, R.id.recyclerview_base, "field 'mRecyclerviewBase'", RecyclerView.class);
    target.mSwipeLayoutBase = Utils.findRequiredViewAsType(source, R.id.swipe_layout_base, "field 'mSwipeLayoutBase'", SwipeRefreshLayout.class);
    target.mCollageMaxGroupLayout = Utils.findRequiredViewAsType(source, R.id.collage_max_group_layout, "field 'mCollageMaxGroupLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // Clearing target before touching the fields makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, activity code that reads these fields gets null, so no view access may follow
    // unbind.
    target.mTvTitle = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mMainTitleBarLayout = null;
    target.mRbInviteFriendTogether = null;
    target.mRbInviteFriendByOpen = null;
    target.mRbInviteFriendOne = null;
    target.mRgInviteType = null;
    target.mInviteFriendContent = null;
    target.mContentShadow = null;
    target.mEtSearch = null;
    target.mSearchFriendBtn = null;
    target.mListviewLayout = null;
    target.mRgCollageMax3 = null;
    target.mRgCollageMax5 = null;
    target.mRgCollageMax10 = null;
    target.mRgCollageMax15 = null;
    target.mCollageMaxGroup = null;
    target.mRgCollageMax30 = null;
    target.mLoadingBackImageview = null;
    target.mNoNetworkImageview = null;
    target.mInitializeLoadingProgressbar = null;
    target.mLoadingTextviewBaseFrag = null;
    target.mLoadingStatusRelayout = null;
    target.mRecyclerviewBase = null;
    target.mSwipeLayoutBase = null;
    target.mCollageMaxGroupLayout = null;

    // Removing the listeners drops the anonymous handlers, which capture the activity, from the
    // views.
    mBtnLeftView.setOnClickListener(null);
    mBtnLeftView = null;
    mBtnRightView.setOnClickListener(null);
    mBtnRightView = null;
    mSearchFriendBtnView.setOnClickListener(null);
    mSearchFriendBtnView = null;
  }
}
