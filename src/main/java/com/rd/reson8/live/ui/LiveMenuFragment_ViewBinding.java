/*
 * Connects a LiveMenuFragment to the views inside a given root view. The constructor looks up each
 * required view by id, stores typed references in the fragment's fields, and attaches click
 * listeners that call the fragment's handler methods. Thirteen views get listeners, and this
 * object keeps their View references in its own fields so that unbind can detach them later.
 * unbind reverses the work once: it clears the fragment's view fields, removes each listener it
 * attached and drops its own references. A second call throws.
 */
package com.rd.reson8.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.ExtButton;
import com.rd.lib.ui.ExtTextView;
import com.rd.reson8.common.widget.ClickLayout;
import com.rd.reson8.live.R;

public class LiveMenuFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private LiveMenuFragment target;

  /**
   * Views that received a click listener are kept here only so unbind can detach those listeners.
   * The addidol, comment, back, share, gift and cover views have no field on the fragment at all.
   */
  private View flashModeCtrlView;

  private View switchCameraView;

  private View releaseView;

  private View recorderSoundView;

  private View recorderBeautyView;

  private View recorderFilterMenubtnView;

  private View recorderFaceView;

  private View addidolView;

  private View commentView;

  private View backView;

  private View liveShareView;

  private View sendGiftView;

  private View releaseCoverView;

  @UiThread
  public LiveMenuFragment_ViewBinding(final LiveMenuFragment target, View source) {
    this.target = target;

    target.mLeftTitleLayout = Utils.findRequiredView(source, R.id.ll_live_title_left_layout, "field 'mLeftTitleLayout'");
    target.mAnchorAvatarImage = Utils.findRequiredViewAsType(source, R.id.anchorAvatarImage, "field 'mAnchorAvatarImage'", SimpleDraweeView.class);
    target.mAnchorName = Utils.findRequiredViewAsType(source, R.id.anchorName, "field 'mAnchorName'", TextView.class);
    target.mRoomNum = Utils.findRequiredViewAsType(source, R.id.roomInfo, "field 'mRoomNum'", TextView.class);
    // One local is reused for every view that gets a listener: it is found, cast for the fragment
    // field where there is one, saved in this object's field, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btnFlashModeCtrl, "field 'mBtnFlashModeCtrl' and method 'onMBtnFlashModeCtrlClicked'");
    target.mBtnFlashModeCtrl = Utils.castView(view, R.id.btnFlashModeCtrl, "field 'mBtnFlashModeCtrl'", TextView.class);
    flashModeCtrlView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous dispatch has been
    // reset on the main thread, so rapid taps fire the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnFlashModeCtrlClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSwitchCamera, "field 'mBtnSwitchCamera' and method 'onMBtnSwitchCameraClicked'");
    target.mBtnSwitchCamera = Utils.castView(view, R.id.btnSwitchCamera, "field 'mBtnSwitchCamera'", TextView.class);
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnSwitchCameraClicked();
      }
    });
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tvRecordTime, "field 'mTvRecordTime'", TextView.class);
    target.mLiveMessageLV = Utils.findRequiredViewAsType(source, R.id.liveMessageLV, "field 'mLiveMessageLV'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_release, "field 'mBtnRelease' and method 'onStartLiveClicked'");
    target.mBtnRelease = Utils.castView(view, R.id.btn_release, "field 'mBtnRelease'", ExtButton.class);
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike most handlers here, onStartLiveClicked receives the clicked view as its argument.
        target.onStartLiveClicked(p0);
      }
    });
    target.mLlPublishView = Utils.findRequiredViewAsType(source, R.id.ll_publish_view, "field 'mLlPublishView'", ClickLayout.class);
    target.mMenuTitleRightLayout = Utils.findRequiredView(source, R.id.live_menu_title_right_layout, "field 'mMenuTitleRightLayout'");
    target.mBtnRecorderSpecailMusic = Utils.findRequiredViewAsType(source, R.id.btnRecorderSpecailMusic, "field 'mBtnRecorderSpecailMusic'", ExtTextView.class);
    view = Utils.findRequiredView(source, R.id.btnRecorderSound, "field 'mBtnRecorderSound' and method 'onMBtnRecorderSoundClicked'");
    target.mBtnRecorderSound = Utils.castView(view, R.id.btnRecorderSound, "field 'mBtnRecorderSound'", ExtTextView.class);
    recorderSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnRecorderSoundClicked();
      }
    });
    target.mBtnRecorderMusic = Utils.findRequiredViewAsType(source, R.id.btnRecorderMusic, "field 'mBtnRecorderMusic'", ExtTextView.class);
    view = Utils.findRequiredView(source, R.id.btnRecorderBeauty, "field 'mBtnRecorderBeauty' and method 'onMBtnRecorderBeautyClicked'");
    target.mBtnRecorderBeauty = Utils.castView(view, R.id.btnRecorderBeauty, "field 'mBtnRecorderBeauty'", ExtTextView.class);
    recorderBeautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnRecorderBeautyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecorderFilterMenubtn, "field 'mBtnRecorderFilterMenubtn' and method 'onMBtnRecorderFilterMenubtnClicked'");
    target.mBtnRecorderFilterMenubtn = Utils.castView(view, R.id.btnRecorderFilterMenubtn, "field 'mBtnRecorderFilterMenubtn'", ExtTextView.class);
    recorderFilterMenubtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnRecorderFilterMenubtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecorderFace, "field 'mBtnRecorderFace' and method 'onMBtnRecorderFaceClicked'");
    target.mBtnRecorderFace = Utils.castView(view, R.id.btnRecorderFace, "field 'mBtnRecorderFace'", ExtTextView.class);
    recorderFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnRecorderFaceClicked();
      }
    });
    // From here on the views are bound to methods only; no fragment field receives them, so only
    // this object's fields refer to them.
    view = Utils.findRequiredView(source, R.id.addidol, "method 'onAddidolClicked'");
    addidolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddidolClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLiveComment, "method 'onCommentClicked'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onMBtnBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLiveShare, "method 'onMBtnLiveShareClicked'");
    liveShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnLiveShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSendGift, "method 'onMBtnSendGiftClicked'");
    sendGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnSendGiftClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.release_cover, "method 'onSetLiveCoverClicked'");
    releaseCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, like the release button's handler.
        target.onSetLiveCoverClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes the method one-shot: a second
    // call finds null and throws IllegalStateException.
    LiveMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the fragment with no references to views from the unbound
    // hierarchy.
    target.mLeftTitleLayout = null;
    target.mAnchorAvatarImage = null;
    target.mAnchorName = null;
    target.mRoomNum = null;
    target.mBtnFlashModeCtrl = null;
    target.mBtnSwitchCamera = null;
    target.mTvRecordTime = null;
    target.mLiveMessageLV = null;
    target.mBtnRelease = null;
    target.mLlPublishView = null;
    target.mMenuTitleRightLayout = null;
    target.mBtnRecorderSpecailMusic = null;
    target.mBtnRecorderSound = null;
    target.mBtnRecorderMusic = null;
    target.mBtnRecorderBeauty = null;
    target.mBtnRecorderFilterMenubtn = null;
    target.mBtnRecorderFace = null;

    // Each listener captures the fragment through the constructor's final parameter, so it is
    // removed before the view reference is dropped. These calls rely on the constructor having
    // completed, so that every view field is set.
    flashModeCtrlView.setOnClickListener(null);
    flashModeCtrlView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    recorderSoundView.setOnClickListener(null);
    recorderSoundView = null;
    recorderBeautyView.setOnClickListener(null);
    recorderBeautyView = null;
    recorderFilterMenubtnView.setOnClickListener(null);
    recorderFilterMenubtnView = null;
    recorderFaceView.setOnClickListener(null);
    recorderFaceView = null;
    addidolView.setOnClickListener(null);
    addidolView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    backView.setOnClickListener(null);
    backView = null;
    liveShareView.setOnClickListener(null);
    liveShareView = null;
    sendGiftView.setOnClickListener(null);
    sendGiftView = null;
    releaseCoverView.setOnClickListener(null);
    releaseCoverView = null;
  }
}
