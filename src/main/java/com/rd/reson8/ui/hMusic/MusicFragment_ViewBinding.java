/*
 * Connects a MusicFragment's view fields to the views of an inflated layout and later clears them.
 * The constructor looks up each view by id under source, casts it to the field's type and assigns
 * it. unbind nulls the same fields so the fragment no longer holds the views. Call unbind only
 * once per binding, because a second call finds target already cleared and throws.
 */
package com.rd.reson8.ui.hMusic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MusicFragment_ViewBinding implements Unbinder {
  private MusicFragment target;

  @UiThread
  public MusicFragment_ViewBinding(MusicFragment target, View source) {
    this.target = target;

    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btnTitleLeft, "field 'mBtnLeft'", TextView.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btnTitleRight, "field 'mBtnRight'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitle'", TextView.class);
    target.mRlSearchFragment = Utils.findRequiredViewAsType(source, R.id.rlSearchFragment, "field 'mRlSearchFragment'", RelativeLayout.class);
    target.mLoadingBackImageview = Utils.findRequiredViewAsType(source, R.id.loading_back_imageview, "field 'mLoadingBackImageview'", ImageView.class);
    target.mNoNetworkImageview = Utils.findRequiredViewAsType(source, R.id.no_network_imageview, "field 'mNoNetworkImageview'", ImageView.class);
    target.mInitializeLoadingProgressbar = Utils.findRequiredViewAsType(source, R.id.initialize_loading_progressbar, "field 'mInitializeLoadingProgressbar'", MaterialProgressBar.class);
    target.mLoadingTextviewBaseFrag = Utils.findRequiredViewAsType(source, R.id.loading_textview_base_frag, "field 'mLoadingTextviewBaseFrag'", TextView.class);
    target.mLoadingStatusRelayout = Utils.findRequiredViewAsType(source, R.id.loading_status_relayout, "field 'mLoadingStatusRelayout'", RelativeLayout.class);
    target.mRecyclerviewBase = Utils.findRequiredViewAsType(source, R.id.recyclerview_base, "field 'mRecyclerviewBase'", RecyclerView.class);
    target.mSwipeLayoutBase = Utils.findRequiredViewAsType(source, R.id.swipe_layout_base, "field 'mSwipeLayoutBase'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicFragment target = this.target;
    // The stored target also serves as the bound flag, so a repeated unbind fails at once instead
    // of writing into a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here match the ones assigned in the constructor one for one, so a field
    // added there must be cleared here too.
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mTvTitle = null;
    target.mRlSearchFragment = null;
    target.mLoadingBackImageview = null;
    target.mNoNetworkImageview = null;
    target.mInitializeLoadingProgressbar = null;
    target.mLoadingTextviewBaseFrag = null;
    target.mLoadingStatusRelayout = null;
    target.mRecyclerviewBase = null;
    target.mSwipeLayoutBase = null;
  }
}
