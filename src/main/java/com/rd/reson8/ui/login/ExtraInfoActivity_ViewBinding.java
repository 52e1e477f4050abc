package com.rd.reson8.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

/**
 * Connects ExtraInfoActivity's three annotated view fields to views in its window and sends
 * debounced clicks on the next arrow to onNext; unbind clears the fields and that listener.
 */
public class ExtraInfoActivity_ViewBinding implements Unbinder {
  private ExtraInfoActivity target;

  private View viewIvExtraNext;

  @UiThread
  public ExtraInfoActivity_ViewBinding(ExtraInfoActivity target) {
    // Uses the window's decor view as root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtraInfoActivity_ViewBinding(final ExtraInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // and the fields must match.
    target.mRgGender = Utils.findRequiredViewAsType(source, R.id.rgGender, "field 'mRgGender'", RadioGroup.class);
    target.mRvConstellation = Utils.findRequiredViewAsType(source, R.id.gvConstellation, "field 'mRvConstellation'", RecyclerView.class);
    target.mTvAgeRange = Utils.findRequiredViewAsType(source, R.id.tvAgeRange, "field 'mTvAgeRange'", TextView.class);
    // The next arrow has no field; its view is kept only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ivExtraNext, "method 'onNext'");
    viewIvExtraNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the first one nulls target.
    ExtraInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgGender = null;
    target.mRvConstellation = null;
    target.mTvAgeRange = null;

    viewIvExtraNext.setOnClickListener(null);
    viewIvExtraNext = null;
  }
}
