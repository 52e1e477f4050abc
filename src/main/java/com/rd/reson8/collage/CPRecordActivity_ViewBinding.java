/*
 * Binds the views and click handlers of CPRecordActivity using ButterKnife. The constructor finds
 * each required view in the source view by resource id, stores it in the activity's fields, and
 * attaches a debouncing click listener to six of those views. Each listener forwards the click to
 * a handler method on the activity. The six clickable views are also kept in this object's own
 * fields so that unbind() can later detach their listeners. unbind() nulls all thirteen activity
 * fields, removes the listeners, and may run only once per binding.
 */
package com.rd.reson8.collage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.lib.ui.ExtButton;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.shoot.ui.ExtProgressBar;
import com.rd.vecore.VirtualVideoView;

public class CPRecordActivity_ViewBinding implements Unbinder {
  private CPRecordActivity target;

  /**
   * These six view references exist only so that unbind() can reach the clickable views after the
   * activity's fields have been nulled; each is set in the constructor at the same time as its
   * listener.
   */
  private View btnBackView;

  private View btnRecorderSwitchCameraView;

  private View ivRecorderSpeedView;

  private View ivRecorderFilterView;

  private View ivRecorderBeautifyView;

  private View btnRecorderDelayView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs, or the lookups will not find their ids.
   */
  @UiThread
  public CPRecordActivity_ViewBinding(CPRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each ButterKnife Utils lookup throws if the id is absent from source or the view has the wrong
   * type; the description string is only used in that error message. The activity therefore gets a
   * binding in which every field is non-null, or no binding at all.
   */
  @UiThread
  public CPRecordActivity_ViewBinding(final CPRecordActivity target, View source) {
    this.target = target;

    View view;
    target.player = Utils.findRequiredViewAsType(source, R.id.mixPlayer, "field 'player'", VirtualVideoView.class);
    target.playerParent = Utils.findRequiredViewAsType(source, R.id.playerParent, "field 'playerParent'", FrameLayout.class);
    target.mRlDelayLayout = Utils.findRequiredViewAsType(source, R.id.delayLayout, "field 'mRlDelayLayout'", RelativeLayout.class);
    target.mIvCountDown = Utils.findRequiredViewAsType(source, R.id.delayImg, "field 'mIvCountDown'", ImageView.class);
    target.sbar = Utils.findRequiredViewAsType(source, R.id.sbar_recorder, "field 'sbar'", ExtProgressBar.class);
    target.mPreviewFrame = Utils.findRequiredViewAsType(source, R.id.previewFrame, "field 'mPreviewFrame'", PreviewFrameLayout.class);
    // This single back view backs one field and two handlers, so it is looked up once with
    // findRequiredView and then cast separately for the field.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'mBtnBack', method 'onMBtnBackClicked', and method 'onBtnBackClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btnBack, "field 'mBtnBack'", ImageView.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap triggers the handlers
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both handlers run on every click, in this order: onMBtnBackClicked first, then
        // onBtnBackClicked.
        target.onMBtnBackClicked();
        target.onBtnBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecorderSwitchCamera, "field 'mBtnRecorderSwitchCamera' and method 'onMBtnRecorderSwitchCameraClicked'");
    target.mBtnRecorderSwitchCamera = Utils.castView(view, R.id.btnRecorderSwitchCamera, "field 'mBtnRecorderSwitchCamera'", TextView.class);
    btnRecorderSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnRecorderSwitchCameraClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRecorderSpeed, "field 'mIvRecorderSpeed' and method 'onMIvRecorderSpeedClicked'");
    target.mIvRecorderSpeed = Utils.castView(view, R.id.ivRecorderSpeed, "field 'mIvRecorderSpeed'", ExtButton.class);
    ivRecorderSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvRecorderSpeedClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRecorderFilter, "field 'mIvRecorderFilter' and method 'onMIvRecorderFilterClicked'");
    target.mIvRecorderFilter = Utils.castView(view, R.id.ivRecorderFilter, "field 'mIvRecorderFilter'", ExtButton.class);
    ivRecorderFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvRecorderFilterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRecorderBeautify, "field 'mIvRecorderBeautify' and method 'onMIvRecorderBeautifyClicked'");
    target.mIvRecorderBeautify = Utils.castView(view, R.id.ivRecorderBeautify, "field 'mIvRecorderBeautify'", ExtButton.class);
    ivRecorderBeautifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvRecorderBeautifyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecorderDelay, "field 'mBtnRecorderDelay' and method 'onMBtnRecorderDelayClicked'");
    target.mBtnRecorderDelay = Utils.castView(view, R.id.btnRecorderDelay, "field 'mBtnRecorderDelay'", TextView.class);
    btnRecorderDelayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnRecorderDelayClicked();
      }
    });
    // This layout is bound as a field only and gets no listener, so unbind() clears its field but
    // has no stored view for it.
    target.mCpMenuLayout = Utils.findRequiredViewAsType(source, R.id.cp_menu_layout, "field 'mCpMenuLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CPRecordActivity target = this.target;
    // A second unbind() call fails here instead of dereferencing the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that, from this point on, this binding no longer holds the
    // activity even if a later step throws.
    this.target = null;

    target.player = null;
    target.playerParent = null;
    target.mRlDelayLayout = null;
    target.mIvCountDown = null;
    target.sbar = null;
    target.mPreviewFrame = null;
    target.mBtnBack = null;
    target.mBtnRecorderSwitchCamera = null;
    target.mIvRecorderSpeed = null;
    target.mIvRecorderFilter = null;
    target.mIvRecorderBeautify = null;
    target.mBtnRecorderDelay = null;
    target.mCpMenuLayout = null;

    // Clearing each listener drops the anonymous class's reference to the activity, which would
    // otherwise stay reachable through the view hierarchy.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnRecorderSwitchCameraView.setOnClickListener(null);
    btnRecorderSwitchCameraView = null;
    ivRecorderSpeedView.setOnClickListener(null);
    ivRecorderSpeedView = null;
    ivRecorderFilterView.setOnClickListener(null);
    ivRecorderFilterView = null;
    ivRecorderBeautifyView.setOnClickListener(null);
    ivRecorderBeautifyView = null;
    btnRecorderDelayView.setOnClickListener(null);
    btnRecorderDelayView = null;
  }
}
