/*
 * Connects a MusicSearchHolder.ItemViewHolder to its layout. The constructor resolves the search
 * text view and its enclosing layout by id, failing with the field name if either is absent.
 * unbind clears both references.
 */
package com.rd.reson8.ui.hMusic.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class MusicSearchHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private MusicSearchHolder.ItemViewHolder target;

  @UiThread
  public MusicSearchHolder$ItemViewHolder_ViewBinding(MusicSearchHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mEtSearchMusic = Utils.findRequiredViewAsType(source, R.id.etSearchMusic, "field 'mEtSearchMusic'", TextView.class);
    target.mLlSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_layout, "field 'mLlSearchLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicSearchHolder.ItemViewHolder target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearchMusic = null;
    target.mLlSearchLayout = null;
  }
}
