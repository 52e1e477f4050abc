/*
 * Connects the layout's views to CpRecorderFragment's fields and routes their clicks to the
 * fragment's handler methods, then undoes all of it in unbind. The constructor looks up each id in
 * source through ButterKnife's Utils, which throw when a required view is missing or has the wrong
 * type. Each clickable view is kept in a field only so unbind can detach its listener. unbind
 * works once: it clears target first, so a second call throws IllegalStateException.
 */
package com.rd.reson8.collage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.lib.ui.ExtButton;
import com.rd.lib.ui.ExtImageView;
import com.rd.reson8.collage.R;
import com.rd.reson8.shoot.ui.ExtRadioGroup;
import com.rd.reson8.shoot.ui.InterceptRelative;

public class CpRecorderFragment_ViewBinding implements Unbinder {
  private CpRecorderFragment target;

  private View btnRecorderView;
  private View ivRecorderSpeedView;
  private View ivRecorderBeautifyView;
  private View ivRecorderModeListView;
  private View ivRecorderCancelView;
  private View btnNextView;
  private View ivRecorderInviteView;

  @UiThread
  public CpRecorderFragment_ViewBinding(final CpRecorderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines lookup and cast; the quoted description appears in the error
    // raised when the view is missing or mistyped.
    target.mSpeed = Utils.findRequiredViewAsType(source, R.id.mixRecorderSpeed, "field 'mSpeed'", ExtRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btnRecorder, "field 'mBtnRecorder' and method 'onMBtnRecorderClicked'");
    target.mBtnRecorder = Utils.castView(view, R.id.btnRecorder, "field 'mBtnRecorder'", ExtImageView.class);
    btnRecorderView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap on record does not start and then stop.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnRecorderClicked();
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
    view = Utils.findRequiredView(source, R.id.ivRecorderBeautify, "field 'mIvRecorderBeautify' and method 'onMIvRecorderBeautifyClicked'");
    target.mIvRecorderBeautify = Utils.castView(view, R.id.ivRecorderBeautify, "field 'mIvRecorderBeautify'", ExtButton.class);
    ivRecorderBeautifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvRecorderBeautifyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRecorderModeList, "field 'mIvRecorderModeList' and method 'onMIvRecorderModeListClicked'");
    target.mIvRecorderModeList = Utils.castView(view, R.id.ivRecorderModeList, "field 'mIvRecorderModeList'", ExtButton.class);
    ivRecorderModeListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvRecorderModeListClicked();
      }
    });
    // Layout containers get fields only; no click is bound to them.
    target.mMenuRight1 = Utils.findRequiredViewAsType(source, R.id.menu_right_1, "field 'mMenuRight1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivRecorderCancel, "field 'mIvRecorderCancel' and method 'onMIvRecorderCancelClicked'");
    target.mIvRecorderCancel = Utils.castView(view, R.id.ivRecorderCancel, "field 'mIvRecorderCancel'", ExtButton.class);
    ivRecorderCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvRecorderCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'mBtnNext' and method 'onMBtnNextClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btnNext, "field 'mBtnNext'", ExtButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnNextClicked();
      }
    });
    target.mMenuRight2 = Utils.findRequiredViewAsType(source, R.id.menu_right_2, "field 'mMenuRight2'", LinearLayout.class);
    target.mSpeedParent = Utils.findRequiredViewAsType(source, R.id.speedParent, "field 'mSpeedParent'", InterceptRelative.class);
    // The invite view has no fragment field; only its click is bound, so it is kept here for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.ivRecorderInvite, "method 'onMIvRecorderInviteClicked'");
    ivRecorderInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvRecorderInviteClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CpRecorderFragment target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields is what makes its null checks skip view work after
    // onDestroyView.
    target.mSpeed = null;
    target.mBtnRecorder = null;
    target.mIvRecorderSpeed = null;
    target.mIvRecorderBeautify = null;
    target.mIvRecorderModeList = null;
    target.mMenuRight1 = null;
    target.mIvRecorderCancel = null;
    target.mBtnNext = null;
    target.mMenuRight2 = null;
    target.mSpeedParent = null;

    // Removing the listeners stops the views from calling back into the fragment once bindings are
    // cleared.
    btnRecorderView.setOnClickListener(null);
    btnRecorderView = null;
    ivRecorderSpeedView.setOnClickListener(null);
    ivRecorderSpeedView = null;
    ivRecorderBeautifyView.setOnClickListener(null);
    ivRecorderBeautifyView = null;
    ivRecorderModeListView.setOnClickListener(null);
    ivRecorderModeListView = null;
    ivRecorderCancelView.setOnClickListener(null);
    ivRecorderCancelView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivRecorderInviteView.setOnClickListener(null);
    ivRecorderInviteView = null;
  }
}
