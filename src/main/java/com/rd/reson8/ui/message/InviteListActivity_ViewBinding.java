/*
 * Binds an InviteListActivity's fields to views found by id, checking each view's class. It hooks
 * the back title view to onViewClicked through a debounced listener. unbind undoes this by nulling
 * each bound field and removing the listener, and it throws if called a second time.
 */
package com.rd.reson8.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class InviteListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  private InviteListActivity target;

  /**
   * Kept apart from the activity's field so the listener can still be removed after unbind has
   * nulled mTvTitleBack.
   */
  private View mTvTitleBackView;

  @UiThread
  public InviteListActivity_ViewBinding(InviteListActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteListActivity_ViewBinding(final InviteListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong class, throws immediately with the field named in the
    // message.
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
    target.mTvTitleExtra = Utils.findRequiredViewAsType(source, R.id.tvTitleExtra, "field 'mTvTitleExtra'", TextView.class);
    target.mRlCommonPublicTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_public_title_bar, "field 'mRlCommonPublicTitleBar'", RelativeLayout.class);
    target.mLoadingBackImageview = Utils.findRequiredViewAsType(source, R.id.loading_back_imageview, "field 'mLoadingBackImageview'", ImageView.class);
    target.mNoNetworkImageview = Utils.findRequiredViewAsType(source, R.id.no_network_imageview, "field 'mNoNetworkImageview'", ImageView.class);
    target.mInitializeLoadingProgressbar = Utils.findRequiredViewAsType(source, R.id.initialize_loading_progressbar, "field 'mInitializeLoadingProgressbar'", MaterialProgressBar.class);
    target.mLoadingTextviewBaseFrag = Utils.findRequiredViewAsType(source, R.id.loading_textview_base_frag, "field 'mLoadingTextviewBaseFrag'", TextView.class);
    target.mLoadingStatusRelayout = Utils.findRequiredViewAsType(source, R.id.loading_status_relayout, "field 'mLoadingStatusRelayout'", RelativeLayout.class);
    target.mRecyclerviewBase = Utils.findRequiredViewAsType(source, R.id.recyclerview_base, "field 'mRecyclerviewBase'", RecyclerView.class);
    target.mSwipeLayoutBase = Utils.findRequiredViewAsType(source, R.id.swipe_layout_base, "field 'mSwipeLayoutBase'", SwipeRefreshLayout.class);
    target.mLlCommomFatherLayout = Utils.findRequiredViewAsType(source, R.id.ll_commom_father_layout, "field 'mLlCommomFatherLayout'", LinearLayout.class);
    // Looked up as a plain View first so the same instance can be typed into the field, stored for
    // unbind and given the click handler.
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onViewClicked'");
    target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
    mTvTitleBackView = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // been handled, so a double tap triggers one back press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteListActivity target = this.target;
    // Any call after the first lands here, because target was nulled on the first pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleName = null;
    target.mTvTitleExtra = null;
    target.mRlCommonPublicTitleBar = null;
    target.mLoadingBackImageview = null;
    target.mNoNetworkImageview = null;
    target.mInitializeLoadingProgressbar = null;
    target.mLoadingTextviewBaseFrag = null;
    target.mLoadingStatusRelayout = null;
    target.mRecyclerviewBase = null;
    target.mSwipeLayoutBase = null;
    target.mLlCommomFatherLayout = null;
    target.mTvTitleBack = null;

    // Clearing the listener drops the anonymous handler, and with it the handler's captured
    // reference to the activity.
    mTvTitleBackView.setOnClickListener(null);
    mTvTitleBackView = null;
  }
}
