/*
 * Binds LiveIncomeActivity's six view fields and wires two debounced click handlers: the right
 * title button to goToMyBill and the back button to onBack. unbind nulls every field, detaches
 * both listeners and throws if called again.
 */
package com.rd.reson8.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class LiveIncomeActivity_ViewBinding implements Unbinder {
  private LiveIncomeActivity target;

  /**
   * Holds the right title button so unbind can remove its listener.
   */
  private View view2131494643;

  /**
   * Holds the back button, kept for the same reason.
   */
  private View view2131494641;

  @UiThread
  public LiveIncomeActivity_ViewBinding(LiveIncomeActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveIncomeActivity_ViewBinding(final LiveIncomeActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitle'", TextView.class);
    // This view serves as both a field and a click target, so it is looked up once and the same
    // reference is used for the cast and for the listener.
    view = Utils.findRequiredView(source, R.id.btnTitleRight, "field 'mTvTitleRight' and method 'goToMyBill'");
    // castView checks the type and throws with this field description if the view is not a
    // TextView.
    target.mTvTitleRight = Utils.castView(view, R.id.btnTitleRight, "field 'mTvTitleRight'", TextView.class);
    view2131494643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMyBill();
      }
    });
    target.mMainTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_title_bar_layout, "field 'mMainTitleBarLayout'", RelativeLayout.class);
    target.mIvAvater = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'mIvAvater'", SimpleDraweeView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
    target.mTvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tvTotalIncome, "field 'mTvTotalIncome'", TextView.class);
    // The back button has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.btnTitleLeft, "method 'onBack'");
    view2131494641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveIncomeActivity target = this.target;
    // A second call throws rather than acting on null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTitleRight = null;
    target.mMainTitleBarLayout = null;
    target.mIvAvater = null;
    target.mTvUserName = null;
    target.mTvTotalIncome = null;

    // Both listeners are cleared so the views stop calling into the activity.
    view2131494643.setOnClickListener(null);
    view2131494643 = null;
    view2131494641.setOnClickListener(null);
    view2131494641 = null;
  }
}
