/*
 * Binds the chat screen's views and two click handlers for C2CMessageActivity. The one-argument
 * constructor searches the window's decor view. The two-argument constructor looks up each
 * required view by id, assigns it to the activity field, and attaches debounced click listeners
 * that call onBack() and sendMessage(). The two clickable views are kept only so unbind() can
 * remove their listeners. unbind() then nulls every field and throws if it is called a second
 * time.
 */
package com.rd.reson8.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class C2CMessageActivity_ViewBinding implements Unbinder {
  private C2CMessageActivity target;

  private View btnTitleLeftView;

  private View ivSendMessageView;

  @UiThread
  public C2CMessageActivity_ViewBinding(C2CMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public C2CMessageActivity_ViewBinding(final C2CMessageActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitle'", TextView.class);
    // btnTitleLeft serves both a field and a method, so it is found once untyped, then cast for
    // the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.btnTitleLeft, "field 'mTvTitleLeft' and method 'onBack'");
    target.mTvTitleLeft = Utils.castView(view, R.id.btnTitleLeft, "field 'mTvTitleLeft'", TextView.class);
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.mRlMainTitleBar = Utils.findRequiredViewAsType(source, R.id.main_title_bar_layout, "field 'mRlMainTitleBar'", RelativeLayout.class);
    target.mEtSendMessage = Utils.findRequiredViewAsType(source, R.id.etSendMessage, "field 'mEtSendMessage'", EditText.class);
    target.mRvChatContent = Utils.findRequiredViewAsType(source, R.id.rvChatContent, "field 'mRvChatContent'", RecyclerView.class);
    // ivSendMessage is bound only to a method, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.ivSendMessage, "method 'sendMessage'");
    ivSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    C2CMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTitleLeft = null;
    target.mRlMainTitleBar = null;
    target.mEtSendMessage = null;
    target.mRvChatContent = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    ivSendMessageView.setOnClickListener(null);
    ivSendMessageView = null;
  }
}
