/*
 * Connects the views of a RelayPartActivity layout to that activity's fields and sends clicks on
 * four of them to its handler methods, using Butter Knife. The constructor finds each view by id
 * under a source view and casts it to the field's type. When an id is missing, the quoted field
 * and method names appear in the error. unbind undoes every field assignment and removes the
 * listeners. A second unbind throws, so each instance serves one bind and one unbind.
 */
package com.rd.reson8.ui.relay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.lib.ui.ExtButton;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;
import com.rd.reson8.widget.RdCloudVideoView;

public class RelayPartActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Clearing it there is what makes any later unbind call throw.
   */
  private RelayPartActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor. The same holds for
   * the three view fields below.
   */
  private View btnTitleLeftView;

  private View btnTitleRightView;

  private View relaySureView;

  private View btnRandomView;

  @UiThread
  public RelayPartActivity_ViewBinding(RelayPartActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelayPartActivity_ViewBinding(final RelayPartActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnTitleLeft, "field 'mBtnTitleLeft' and method 'onMBtnTitleLeftClicked'");
    target.mBtnTitleLeft = Utils.castView(view, R.id.btnTitleLeft, "field 'mBtnTitleLeft'", TextView.class);
    btnTitleLeftView = view;
    // DebouncingOnClickListener ignores a click that comes while an earlier debounced click is
    // still pending, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnTitleLeftClicked();
      }
    });
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitleBarTitle'", TextView.class);
    // One click on the right title button calls two handlers on every click,
    // onMBtnTitleRightClicked first and then onBtnRightClick.
    view = Utils.findRequiredView(source, R.id.btnTitleRight, "field 'mBtnTitleRight', method 'onMBtnTitleRightClicked', and method 'onBtnRightClick'");
    target.mBtnTitleRight = Utils.castView(view, R.id.btnTitleRight, "field 'mBtnTitleRight'", TextView.class);
    btnTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnTitleRightClicked();
        target.onBtnRightClick();
      }
    });
    target.mMainTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_title_bar_layout, "field 'mMainTitleBarLayout'", RelativeLayout.class);
    // mRelayRecycleView and mRelaySelected are both RecyclerViews under different ids, so each id
    // must resolve to a RecyclerView or the cast fails.
    target.mRelayRecycleView = Utils.findRequiredViewAsType(source, R.id.relayRecycleView, "field 'mRelayRecycleView'", RecyclerView.class);
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mPlayer'", RdCloudVideoView.class);
    target.mPreviewFrame = Utils.findRequiredViewAsType(source, R.id.previewFrame, "field 'mPreviewFrame'", PreviewFrameLayout.class);
    target.mRelayCheckedSize = Utils.findRequiredViewAsType(source, R.id.relayCheckedSize, "field 'mRelayCheckedSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relaySure, "field 'mRelaySure' and method 'onMRelaySureClicked'");
    target.mRelaySure = Utils.castView(view, R.id.relaySure, "field 'mRelaySure'", ExtButton.class);
    relaySureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMRelaySureClicked();
      }
    });
    target.mRelaySelected = Utils.findRequiredViewAsType(source, R.id.relaySelected, "field 'mRelaySelected'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnRandom, "field 'mBtnRandom' and method 'onViewClicked'");
    target.mBtnRandom = Utils.castView(view, R.id.btnRandom, "field 'mBtnRandom'", ImageView.class);
    btnRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRelayVideoCount = Utils.findRequiredViewAsType(source, R.id.relay_video_count, "field 'mRelayVideoCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelayPartActivity target = this.target;
    // A repeated call throws here, before it touches fields or views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is set back to null, so the activity keeps no reference
    // to its views after unbind.
    target.mBtnTitleLeft = null;
    target.mTvTitleBarTitle = null;
    target.mBtnTitleRight = null;
    target.mMainTitleBarLayout = null;
    target.mRelayRecycleView = null;
    target.mPlayer = null;
    target.mPreviewFrame = null;
    target.mRelayCheckedSize = null;
    target.mRelaySure = null;
    target.mRelaySelected = null;
    target.mBtnRandom = null;
    target.mRelayVideoCount = null;

    // The anonymous listeners capture the activity as target, so clearing them drops each view's
    // reference to it before the view fields are nulled.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnTitleRightView.setOnClickListener(null);
    btnTitleRightView = null;
    relaySureView.setOnClickListener(null);
    relaySureView = null;
    btnRandomView.setOnClickListener(null);
    btnRandomView = null;
  }
}
