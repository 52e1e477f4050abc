/*
 * Connects MixRecorderFragment's view fields and click handlers to a root view, and disconnects
 * them on unbind. The constructor looks up each required view by id and casts it to the field's
 * type. For clickable views it keeps a reference and installs a DebouncingOnClickListener that
 * forwards to the matching fragment method. unbind nulls the fragment's fields and removes the
 * listeners; it may run only once per binding.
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

public class MixRecorderFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; null after unbind marks the bindings as cleared.
   */
  private MixRecorderFragment target;

  /**
   * Views that carry listeners, kept so unbind can detach each one.
   */
  private View view2131624251;
  private View view2131624164;
  private View view2131624166;
  private View view2131624254;
  private View view2131624257;
  private View view2131624160;
  private View view2131624255;

  @UiThread
  public MixRecorderFragment_ViewBinding(final MixRecorderFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with a message naming the field or method if the id is missing from
    // the layout.
    target.mSpeed = Utils.findRequiredViewAsType(source, R.id.mixRecorderSpeed, "field 'mSpeed'", ExtRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btnRecorder, "field 'mBtnRecorder' and method 'onMBtnRecorderClicked'");
    target.mBtnRecorder = Utils.castView(view, R.id.btnRecorder, "field 'mBtnRecorder'", ExtImageView.class);
    view2131624251 = view;
    // The debouncing listener ignores a click that follows too closely on a prior one, so a rapid
    // double tap does not toggle recording twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnRecorderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRecorderSpeed, "field 'mIvRecorderSpeed' and method 'onMIvRecorderSpeedClicked'");
    target.mIvRecorderSpeed = Utils.castView(view, R.id.ivRecorderSpeed, "field 'mIvRecorderSpeed'", ExtButton.class);
    view2131624164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvRecorderSpeedClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRecorderBeautify, "field 'mIvRecorderBeautify' and method 'onMIvRecorderBeautifyClicked'");
    target.mIvRecorderBeautify = Utils.castView(view, R.id.ivRecorderBeautify, "field 'mIvRecorderBeautify'", ExtButton.class);
    view2131624166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvRecorderBeautifyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRecorderModeList, "field 'mIvRecorderModeList' and method 'onMIvRecorderModeListClicked'");
    target.mIvRecorderModeList = Utils.castView(view, R.id.ivRecorderModeList, "field 'mIvRecorderModeList'", ExtButton.class);
    view2131624254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvRecorderModeListClicked();
      }
    });
    target.mMenuRight1 = Utils.findRequiredViewAsType(source, R.id.menu_right_1, "field 'mMenuRight1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivRecorderCancel, "field 'mIvRecorderCancel' and method 'onMIvRecorderCancelClicked'");
    target.mIvRecorderCancel = Utils.castView(view, R.id.ivRecorderCancel, "field 'mIvRecorderCancel'", ExtButton.class);
    view2131624257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvRecorderCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'mBtnNext' and method 'onMBtnNextClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btnNext, "field 'mBtnNext'", ExtButton.class);
    view2131624160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnNextClicked();
      }
    });
    target.mMenuRight2 = Utils.findRequiredViewAsType(source, R.id.menu_right_2, "field 'mMenuRight2'", LinearLayout.class);
    target.mSpeedParent = Utils.findRequiredViewAsType(source, R.id.speedParent, "field 'mSpeedParent'", InterceptRelative.class);
    // The invite view gets only a click listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.ivRecorderInvite, "method 'onMIvRecorderInviteClicked'");
    view2131624255 = view;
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
    MixRecorderFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing each listener drops the anonymous classes that reference the fragment through
    // target.
    view2131624251.setOnClickListener(null);
    view2131624251 = null;
    view2131624164.setOnClickListener(null);
    view2131624164 = null;
    view2131624166.setOnClickListener(null);
    view2131624166 = null;
    view2131624254.setOnClickListener(null);
    view2131624254 = null;
    view2131624257.setOnClickListener(null);
    view2131624257 = null;
    view2131624160.setOnClickListener(null);
    view2131624160 = null;
    view2131624255.setOnClickListener(null);
    view2131624255 = null;
  }
}
