/*
 * Binds the user search fragment's recycler view and title bar from its inflated root into the
 * fragment's fields, and clears them in unbind. Both ids must be present, or construction throws.
 * unbind nulls the target, so a second call throws instead of clearing again.
 */
package com.rd.reson8.ui.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class SearchUserFragment_ViewBinding implements Unbinder {
  private SearchUserFragment target;

  @UiThread
  public SearchUserFragment_ViewBinding(SearchUserFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_base, "field 'mRecyclerview'", RecyclerView.class);
    target.mRlCommonPublicTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_public_title_bar, "field 'mRlCommonPublicTitleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mRlCommonPublicTitleBar = null;
  }
}
