package com.rd.reson8.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.rd.reson8.R;

/**
 * Wires CodeLoginFragment's six annotated view fields to views in the inflated layout and sends
 * debounced clicks on the next, resend and cancel views to the fragment. The fragment keeps this
 * object as its Unbinder and calls unbind in onDestroyView, which nulls every field and detaches
 * the three listeners.
 */
public class CodeLoginFragment_ViewBinding implements Unbinder {
  private CodeLoginFragment target;

  private View viewBtnNext;

  private View viewTvReSend;

  private View viewBtnCancel;

  @UiThread
  public CodeLoginFragment_ViewBinding(final CodeLoginFragment target, View source) {
    this.target = target;

    View view;
    target.mEdCheckCode = Utils.findRequiredViewAsType(source, R.id.edCheckCode, "field 'mEdCheckCode'", PinEntryEditText.class);
    target.mTvCheckCodeCountdown = Utils.findRequiredViewAsType(source, R.id.tv_check_code_countdown, "field 'mTvCheckCodeCountdown'", TextView.class);
    target.mTvCheckCodeSendInfo = Utils.findRequiredViewAsType(source, R.id.tv_fastlogin_code_send_info, "field 'mTvCheckCodeSendInfo'", TextView.class);
    // btnNext is both a field and a click target, so the same view is cast for the field and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'mIvNext' and method 'onViewClicked'");
    target.mIvNext = Utils.castView(view, R.id.btnNext, "field 'mIvNext'", ImageView.class);
    viewBtnNext = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps does not run confirm
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBottomAlert = Utils.findRequiredViewAsType(source, R.id.tvBottomAlert, "field 'mTvBottomAlert'", TextView.class);
    target.mLlResend = Utils.findRequiredViewAsType(source, R.id.llReSend, "field 'mLlResend'", LinearLayout.class);
    // Resend and cancel have no fields; their views are kept only so unbind can remove the
    // listeners.
    view = Utils.findRequiredView(source, R.id.tvReSend, "method 'resend'");
    viewTvReSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resend();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeLoginFragment target = this.target;
    // A second call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, and its null checks rely on that.
    target.mEdCheckCode = null;
    target.mTvCheckCodeCountdown = null;
    target.mTvCheckCodeSendInfo = null;
    target.mIvNext = null;
    target.mTvBottomAlert = null;
    target.mLlResend = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvReSend.setOnClickListener(null);
    viewTvReSend = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
