/*
 * Binds the views of MainFragment's layout into the fragment's fields and sends clicks on the
 * start-record view to onStartRecord. The constructor looks up each view by id in the source view
 * and casts it to the field's type. unbind() undoes this by nulling every field and detaching the
 * one click listener it set. It must run after the constructor and only once: a second call finds
 * target already null and throws IllegalStateException.
 */
package com.rd.reson8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null in unbind, which is how a repeated unbind is
   * detected.
   */
  private MainFragment target;

  /**
   * Keeps the start-record view separately so unbind can still detach its click listener after the
   * fragment's own field has been nulled.
   */
  private View view2131493937;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup finds the view by id in source and casts it; the quoted text names the
    // field in the error raised when the view is absent or of another type.
    target.mMainActivityFragment = Utils.findRequiredViewAsType(source, R.id.MainActivityFragment, "field 'mMainActivityFragment'", FrameLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_main, "field 'mProgressBar'", MaterialProgressBar.class);
    target.mRbHomePage = Utils.findRequiredViewAsType(source, R.id.rbHomePage, "field 'mRbHomePage'", RadioButton.class);
    target.mRbDiscovery = Utils.findRequiredViewAsType(source, R.id.rbDiscovery, "field 'mRbDiscovery'", RadioButton.class);
    target.mPbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'mPbProgress'", ProgressBar.class);
    target.mTvUploadText = Utils.findRequiredViewAsType(source, R.id.tvUploadText, "field 'mTvUploadText'", TextView.class);
    target.mUploadViewLayout = Utils.findRequiredViewAsType(source, R.id.upload_view_layout, "field 'mUploadViewLayout'", FrameLayout.class);
    // Fetched as a plain View first because this one view feeds both a field and a click method;
    // castView then gives the typed field.
    view = Utils.findRequiredView(source, R.id.tvStartRecord, "field 'mTvStartRecord' and method 'onStartRecord'");
    target.mTvStartRecord = Utils.castView(view, R.id.tvStartRecord, "field 'mTvStartRecord'", TextView.class);
    view2131493937 = view;
    // A debouncing listener drops rapid repeat clicks, so onStartRecord is not fired twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartRecord(p0);
      }
    });
    target.mRbMessage = Utils.findRequiredViewAsType(source, R.id.rbMessage, "field 'mRbMessage'", RadioButton.class);
    target.mRbMyPage = Utils.findRequiredViewAsType(source, R.id.rbMyPage, "field 'mRbMyPage'", RadioButton.class);
    target.mRgMainMenu = Utils.findRequiredViewAsType(source, R.id.rgMainActivityFragment, "field 'mRgMainMenu'", RadioGroup.class);
    target.mTvNewMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_new_msg_num, "field 'mTvNewMsgNum'", TextView.class);
    target.mTvNewMyNum = Utils.findRequiredViewAsType(source, R.id.tv_new_my_num, "field 'mTvNewMyNum'", TextView.class);
    target.mFlMainActivityFragment = Utils.findRequiredViewAsType(source, R.id.flMainActivityFragment, "field 'mFlMainActivityFragment'", RelativeLayout.class);
    target.mRlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rlBottomLayout, "field 'mRlBottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind sees null and throws instead of nulling
    // again.
    this.target = null;

    target.mMainActivityFragment = null;
    target.mProgressBar = null;
    target.mRbHomePage = null;
    target.mRbDiscovery = null;
    target.mPbProgress = null;
    target.mTvUploadText = null;
    target.mUploadViewLayout = null;
    target.mTvStartRecord = null;
    target.mRbMessage = null;
    target.mRbMyPage = null;
    target.mRgMainMenu = null;
    target.mTvNewMsgNum = null;
    target.mTvNewMyNum = null;
    target.mFlMainActivityFragment = null;
    target.mRlBottomLayout = null;

    // Detaching the listener drops the anonymous listener's reference to the fragment held by the
    // view.
    view2131493937.setOnClickListener(null);
    view2131493937 = null;
  }
}
