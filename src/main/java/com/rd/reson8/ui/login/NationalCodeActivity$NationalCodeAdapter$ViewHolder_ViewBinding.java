/*
 * Looks up the five views of one country-list row inside the given item view and stores them in
 * the row holder's fields. It fails fast if any id is missing or has the wrong type. unbind sets
 * the same fields to null so the holder no longer refers to the views.
 */
package com.rd.reson8.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class NationalCodeActivity$NationalCodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NationalCodeActivity.NationalCodeAdapter.ViewHolder target;

  @UiThread
  public NationalCodeActivity$NationalCodeAdapter$ViewHolder_ViewBinding(NationalCodeActivity.NationalCodeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tvCountryName, "field 'tvCountryName'", TextView.class);
    target.tvNationalCode = Utils.findRequiredViewAsType(source, R.id.tvNationalCode, "field 'tvNationalCode'", TextView.class);
    target.llCountry = Utils.findRequiredViewAsType(source, R.id.llCountry, "field 'llCountry'", LinearLayout.class);
    target.llLetters = Utils.findRequiredViewAsType(source, R.id.llLetters, "field 'llLetters'", LinearLayout.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'tvLetter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local, so the holder's fields can still be cleared after this binding
    // has let go of it; a repeat call throws.
    NationalCodeActivity.NationalCodeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountryName = null;
    target.tvNationalCode = null;
    target.llCountry = null;
    target.llLetters = null;
    target.tvLetter = null;
  }
}
