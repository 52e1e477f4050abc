/*
 * Binds MessageFansActivity's title bar fields to views found by ID under a source view, which is
 * the window's decor view by default, and routes back-view taps to onBack. unbind clears all four
 * fields and the back listener and is valid only once; after that the target is null and another
 * call throws IllegalStateException.
 */
package com.rd.reson8.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class MessageFansActivity_ViewBinding implements Unbinder {
  private MessageFansActivity target;

  private View tvTitleBackView;

  @UiThread
  public MessageFansActivity_ViewBinding(MessageFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageFansActivity_ViewBinding(final MessageFansActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View because it serves both the field, after a checked cast to
    // TextView, and the click listener.
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onBack'");
    target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
    tvTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
    target.tvTitleExtra = Utils.findRequiredViewAsType(source, R.id.tvTitleExtra, "field 'tvTitleExtra'", TextView.class);
    target.mllCommomFatherLayout = Utils.findRequiredViewAsType(source, R.id.ll_commom_father_layout, "field 'mllCommomFatherLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBack = null;
    target.mTvTitleName = null;
    target.tvTitleExtra = null;
    target.mllCommomFatherLayout = null;

    // The listener is detached as well, since it holds the activity and would keep it reachable
    // from the view.
    tvTitleBackView.setOnClickListener(null);
    tvTitleBackView = null;
  }
}
