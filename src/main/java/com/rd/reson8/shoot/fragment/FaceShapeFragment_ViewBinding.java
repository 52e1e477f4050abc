/*
 * Fills the fragment's three package-visible view fields from the inflated layout without adding
 * listeners; unbind sets them to null and throws if it is called again.
 */
package com.rd.reson8.shoot.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.ui.InterceptRelative;

public class FaceShapeFragment_ViewBinding implements Unbinder {
  private FaceShapeFragment target;

  @UiThread
  public FaceShapeFragment_ViewBinding(FaceShapeFragment target, View source) {
    this.target = target;

    // Throws if an id is missing or its view is not of the given class; the quoted string names
    // the field in that error message.
    target.mFragmentFaceshapeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_faceshape_layout, "field 'mFragmentFaceshapeLayout'", InterceptRelative.class);
    target.mShapeStrengthLayout = Utils.findRequiredViewAsType(source, R.id.shape_strength_layout, "field 'mShapeStrengthLayout'", LinearLayout.class);
    target.mFaceshapeGroup = Utils.findRequiredViewAsType(source, R.id.faceshape_group, "field 'mFaceshapeGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceShapeFragment target = this.target;
    // target is set to null before the fields are cleared, so a repeated unbind is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentFaceshapeLayout = null;
    target.mShapeStrengthLayout = null;
    target.mFaceshapeGroup = null;
  }
}
