/*
 * Fills NationalCodeActivity's annotated view fields from the given root view and fails fast on a
 * missing or wrongly typed id. It routes clicks on the search icon and the title back button to
 * searchCountry and onBack, and both listeners ignore rapid repeat taps. unbind reverses all of
 * this: it sets the seven view fields to null and removes both listeners. The two clickable views
 * are kept in fields only so their listeners can be removed.
 */
package com.rd.reson8.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class NationalCodeActivity_ViewBinding implements Unbinder {
  private NationalCodeActivity target;

  private View view2131493330;

  private View view2131494641;

  @UiThread
  public NationalCodeActivity_ViewBinding(NationalCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NationalCodeActivity_ViewBinding(final NationalCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mRvNationalCode = Utils.findRequiredViewAsType(source, R.id.rvNationalCode, "field 'mRvNationalCode'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitle'", TextView.class);
    target.mMainTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_title_bar_layout, "field 'mMainTitleBarLayout'", RelativeLayout.class);
    // The search icon is both a field and a click target. It is looked up once as a plain View,
    // then cast for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.ivSearchCountry, "field 'mIvSearchCountry' and method 'searchCountry'");
    target.mIvSearchCountry = Utils.castView(view, R.id.ivSearchCountry, "field 'mIvSearchCountry'", ImageView.class);
    view2131493330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchCountry();
      }
    });
    target.mEtSearchCountry = Utils.findRequiredViewAsType(source, R.id.etSearchCountry, "field 'mEtSearchCountry'", EditText.class);
    target.mTvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'mTvLetter'", TextView.class);
    target.mLetterIndexBar = Utils.findRequiredViewAsType(source, R.id.letterIndexBar, "field 'mLetterIndexBar'", SideIndexBar.class);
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
    NationalCodeActivity target = this.target;
    // Clearing target first makes a repeat call throw instead of touching fields that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvNationalCode = null;
    target.mTvTitle = null;
    target.mMainTitleBarLayout = null;
    target.mIvSearchCountry = null;
    target.mEtSearchCountry = null;
    target.mTvLetter = null;
    target.mLetterIndexBar = null;

    view2131493330.setOnClickListener(null);
    view2131493330 = null;
    view2131494641.setOnClickListener(null);
    view2131494641 = null;
  }
}
