/*
 * Connects DoodleFragment's seven annotated view fields and six click methods to views in its
 * inflated layout. Each view is looked up by id and the lookup fails if it is absent; the complete
 * and sure views fill a field and also get a click handler, while the text, paint, withdraw and
 * back views only get click handlers. Every clickable view is kept in a field so unbind can remove
 * its listener after nulling the fragment's fields, and unbind may run only once.
 */
package com.rd.reson8.shoot.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.ui.ColorPicker;
import com.rd.reson8.shoot.ui.PaintView;

public class DoodleFragment_ViewBinding implements Unbinder {
  private DoodleFragment target;

  private View view2131624195;

  private View view2131624194;

  private View view2131624196;

  private View view2131624197;

  private View view2131624198;

  private View view2131624193;

  @UiThread
  public DoodleFragment_ViewBinding(final DoodleFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is absent or the view is not a ColorPicker.
    target.mCpDoodleColor = Utils.findRequiredViewAsType(source, R.id.cpDoodleColor, "field 'mCpDoodleColor'", ColorPicker.class);
    view = Utils.findRequiredView(source, R.id.tvTextComplete, "field 'mTvComplete' and method 'onAddComplete'");
    target.mTvComplete = Utils.castView(view, R.id.tvTextComplete, "field 'mTvComplete'", TextView.class);
    view2131624195 = view;
    // Clicks go through a debouncing listener, which filters rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddComplete();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDoodleSure, "field 'mIvSure' and method 'onSure'");
    target.mIvSure = Utils.castView(view, R.id.ivDoodleSure, "field 'mIvSure'", ImageView.class);
    view2131624194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSure();
      }
    });
    target.mLinearWords = Utils.findRequiredViewAsType(source, R.id.linear_words, "field 'mLinearWords'", FrameLayout.class);
    target.mDoodlePaint = Utils.findRequiredViewAsType(source, R.id.paintDoodle, "field 'mDoodlePaint'", PaintView.class);
    target.mDoodleParent = Utils.findRequiredViewAsType(source, R.id.doodleParent, "field 'mDoodleParent'", PreviewFrameLayout.class);
    target.mFragmentPlayerPreviewFrame = Utils.findRequiredViewAsType(source, R.id.fragmentPlayerPreviewFrame, "field 'mFragmentPlayerPreviewFrame'", PreviewFrameLayout.class);
    // Only a click method is bound to this view; the reference is kept solely so unbind can detach
    // it.
    view = Utils.findRequiredView(source, R.id.ivDoodleText, "method 'onText'");
    view2131624196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onText();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDoodlePaint, "method 'onPaint'");
    view2131624197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaint();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDoodleWithdraw, "method 'onWithdraw'");
    view2131624198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithdraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDoodleBack, "method 'onBack'");
    view2131624193 = view;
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
    DoodleFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already cleared view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCpDoodleColor = null;
    target.mTvComplete = null;
    target.mIvSure = null;
    target.mLinearWords = null;
    target.mDoodlePaint = null;
    target.mDoodleParent = null;
    target.mFragmentPlayerPreviewFrame = null;

    // Each of the six clickable views loses its listener and its reference.
    view2131624195.setOnClickListener(null);
    view2131624195 = null;
    view2131624194.setOnClickListener(null);
    view2131624194 = null;
    view2131624196.setOnClickListener(null);
    view2131624196 = null;
    view2131624197.setOnClickListener(null);
    view2131624197 = null;
    view2131624198.setOnClickListener(null);
    view2131624198 = null;
    view2131624193.setOnClickListener(null);
    view2131624193 = null;
  }
}
